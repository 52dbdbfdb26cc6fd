/*
 * Runs the app once from its launcher intent and saves PNG screenshots of the splash and the four
 * main pages. start resolves each activity class from the component of the intent it follows:
 * first the package's launch intent, then the one the splash starts. It agrees to any showing
 * privacy dialog, selects each tab and lets two seconds of real time pass through
 * MainScreensTest.until before drawing the window. The qualifiers fix the screen size and density,
 * and native graphics mode makes draw produce real pixels.
 */
package com.ex.excel.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.ex.excel.R;
import com.ex.excel.TestSupport;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;


/**
 * The start command (README: mvn -B test -Dtest=StartApp): starts the app as Android does, from
 * the manifest's MAIN/LAUNCHER activity, with the stand-in server running and the HTTP client
 * pointing at it; goes through the splash to MainActivity and writes a PNG of the splash and of
 * each of the four pages to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    /**
     * Relative to the working directory; shot creates it on first use.
     */
    private static final File OUT = new File("target/start");
    private static final String[] PAGES = {"1-home", "2-templates", "3-tables", "4-mine"};

    @Test
    public void start() throws Exception {
        TestSupport.useStubServer();
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the activity used is whatever the
        // manifest marks as MAIN/LAUNCHER.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        FrameLayout container = splash.findViewById(R.id.splash_container);
        MainScreensTest.until(() -> container.getChildCount() > 0);
        shot(splash, "0-splash");

        MainScreensTest.until(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Only a showing dialog with btnAgree is answered, so the pages are not covered when shot.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View agree = d.findViewById(R.id.btnAgree);
            if (agree != null && d.isShowing()) agree.performClick();
        }
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < PAGES.length; i++) {
            tabs.selectTab(i);
            long end = System.currentTimeMillis() + 2000;
            // until keeps stepping the looper 100 ms at a time until two seconds of wall time
            // pass, giving network content time to show.
            MainScreensTest.until(() -> System.currentTimeMillis() > end);
            shot(main, PAGES[i]);
        }
        // Each of the five files must exist and be non-empty; a missing file has length 0 and
        // fails with its name.
        for (String name : new String[]{"0-splash", PAGES[0], PAGES[1], PAGES[2], PAGES[3]}) {
            assertTrue(name, new File(OUT, name + ".png").length() > 0);
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Throws if the named class is not an Activity.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; a view not yet laid out would have 0
        // width and make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OUT.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
