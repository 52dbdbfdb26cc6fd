/*
 * Tests the template screens: the template tab hosted alone in Host, the category list, the detail
 * screen, collections and downloads, all against a StubServer started for each test. Saved
 * templates are MubanEntityVo rows in LitePal, with collectionFlag and downloadFlag; a row with
 * both flags set stays when one flag is cleared. entity and save build and store rows, downloaded
 * reads them back, and detail passes an entity to the detail screen as JSON in the "entity" extra.
 * Every screen is started through start, which records its controller so tearDown can destroy it.
 * itemView lays a RecyclerView out so its row views exist before they are read or clicked.
 */
package com.ex.excel.templates;

import com.ex.excel.TestSupport;
import static com.ex.excel.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.*;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ex.excel.R;
import com.ex.excel.activty.*;
import com.ex.excel.ads.AdConfig;
import com.ex.excel.entity.MubanEntityVo;
import com.ex.excel.fragment.MubanFragment;
import com.ex.excel.stub.StubServer;
import com.ex.excel.util.UserSession;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

import jxl.Workbook;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/** The template tab, list, detail, collections and downloads. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {
    /**
     * Granted through the application shadow when a download should go ahead; the detail screen
     * asks for it when it is missing.
     */
    private static final String STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    /**
     * Controllers in the order start created them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Besides answering requests, its url() builds the preview image URLs that entity() embeds.
     */
    private StubServer server;

    /** MainActivity's page 1 alone. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow adds the fragment during onCreate, so its sections exist when setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MubanFragment()).commitNow();
        }
    }

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        server = StubServer.start();
        RxHttp.init(server.client());
        // Ads are enabled so download goes through the ad dialog, unless a test turns this off;
        // every test starts logged out.
        AdConfig.adEnabled = true;
        AdConfig.adBlocked = false;
        UserSession.getInstance().logout();
    }

    /** Destroys the screens a test started, so none of them answers a later ad event. */
    @After
    public void tearDown() {
        // Walks each screen through pause, stop and destroy, the order the lifecycle requires.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    @Test
    public void templateTabFillsSectionsAndOpensListAndDetail() {
        ViewGroup sections = start(Host.class).findViewById(R.id.container);
        assertEquals(4, sections.getChildCount());
        // The four grids are filled asynchronously; only their combined count of 12 is awaited.
        waitFor(() -> count(grid(sections, 0)) + count(grid(sections, 1)) + count(grid(sections, 2)) + count(grid(sections, 3)) == 12);
        View second = sections.getChildAt(1);
        assertEquals("人事行政", text(second, R.id.tvTitle));
        assertEquals(3, span(grid(sections, 1)));
        // Titles follow entity()'s naming: section 2 holds entities 201 and up, so its third item
        // (index 2) opens entity 203.
        assertEquals("模板2-1", text(itemView(grid(sections, 1), 0), R.id.tv));

        second.findViewById(R.id.tvMore).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MubanListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("人事行政", more.getStringExtra("title"));
        // The extras carry the section's title and its category id as a string.
        assertEquals("2", more.getStringExtra("categoryItemId"));
        itemView(grid(sections, 1), 2).performClick();
        assertEquals(203, openedEntity());
    }

    @Test
    public void listShowsItsCategoryAndOpensDetail() {
        MubanListActivity list = start(MubanListActivity.class, listIntent("3"));
        // Captured right after setup, so this is the loader shown while the list is requested; it
        // must be closed once the rows arrive.
        Dialog loading = ShadowDialog.getLatestDialog();
        RecyclerView grid = list.findViewById(R.id.list);
        waitFor(() -> count(grid) == 3);
        assertFalse(loading.isShowing());
        assertEquals("销售统计", ((QMUITopBarLayout) list.findViewById(R.id.topbar)).getTitleView().getText().toString());
        assertEquals(2, span(grid));
        itemView(grid, 1).performClick();
        assertEquals(302, openedEntity());

        // a failed request dismisses the loader too, and the grid keeps what it had (nothing)
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new java.io.IOException("offline");
        }).build());
        MubanListActivity failed = start(MubanListActivity.class, listIntent("1"));
        Dialog loader = ShadowDialog.getLatestDialog();
        waitFor(() -> !loader.isShowing());
        assertEquals(0, count(failed.findViewById(R.id.list)));
    }

    @Test
    public void detailPreviewsAndDownloadsAfterTheAd() throws Exception {
        // Granted before opening, so the download does not stop to ask for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MubanDetailActivity d = detail(101);
        assertEquals("模板1-1", text(d.getWindow().getDecorView(), R.id.tvDesc));
        SubsamplingScaleImageView image = d.findViewById(R.id.imageView);
        waitFor(image::hasImage);
        // the 200 px wide preview is fitted to the screen's width, and zoom is locked there
        float fit = d.getWindowManager().getDefaultDisplay().getWidth() / 200f;
        assertEquals(fit, image.getMinScale(), 0.001f);
        assertEquals(fit, image.getMaxScale(), 0.001f);

        d.findViewById(R.id.btnDownload).performClick();
        // Pressing showAd in the dialog that the download button opens lets the download go ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.showAd).performClick();
        waitFor(() -> downloaded().size() == 1);
        MubanEntityVo row = downloaded().get(0);
        // Files go to lucky/download/template-<entityId>.xls under the public Downloads folder;
        // the row must store that path and the file's real size.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "lucky/download/template-101.xls");
        assertEquals(file.getPath(), row.getLocalFilePath());
        assertEquals(file.length(), row.getFileSize());
        // jxl opens the saved workbook, whose first cell holds the template's title.
        assertEquals("模板1-1", Workbook.getWorkbook(file).getSheet(0).getCell(0, 0).getContents());
        assertTrue(latestDialogTexts().contains("下载成功"));
    }

    @Test
    public void collectSavesTheRowAndCollectAgainDeletesIt() {
        MubanDetailActivity d = detail(102);
        assertTrue(icon(d, R.mipmap.un_collection));
        d.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(icon(d, R.mipmap.collection_icon));
        // Collecting inserts exactly one row, with the entity's id and collectionFlag 1.
        List<MubanEntityVo> rows = LitePal.findAll(MubanEntityVo.class);
        assertEquals(1, rows.size());
        assertEquals(102, rows.get(0).getEntityId());
        assertEquals(1, rows.get(0).getCollectionFlag());
        // a fresh screen finds the row: its button uncollects, deleting the row
        MubanDetailActivity again = detail(102);
        assertTrue(icon(again, R.mipmap.collection_icon));
        again.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(icon(again, R.mipmap.un_collection));
        assertEquals(0, LitePal.findAll(MubanEntityVo.class).size());

        // collected and downloaded in one row: uncollecting keeps the download
        save(entity(103), 1, 1);
        detail(103).findViewById(R.id.topbar_right_btn).performClick();
        assertEquals(1, downloaded().size());
        assertEquals(0, downloaded().get(0).getCollectionFlag());
    }

    @Test
    public void downloadFailsOnDeniedPermissionOrFailedRequest() {
        MubanDetailActivity d = detail(101);
        // With ads off, the download button goes straight to the permission request.
        AdConfig.adEnabled = false;
        d.findViewById(R.id.btnDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(d).getLastRequestedPermission();
        assertEquals(STORAGE, asked.requestedPermissions[0]);
        d.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latestDialogTexts().contains("下载失败"));

        // granted, but down/addr knows no goods 199
        tearDown();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        detail(199).findViewById(R.id.btnDownload).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A failed address lookup must close the loader, show a failure message and store no
        // download row.
        waitFor(() -> !loading.isShowing());
        assertTrue(latestDialogTexts().contains("下载失败"));
        assertTrue(downloaded().isEmpty());

        // no entity extra: the screen closes
        assertTrue(start(MubanDetailActivity.class).isFinishing());
    }

    @Test
    public void collectionListsOnlyCollectedRows() {
        // Entity 101 is collected only and 102 downloaded only, so the collection shows one row.
        save(entity(101), 1, 0);
        save(entity(102), 0, 1);
        RecyclerView grid = start(CollectionActivity.class).findViewById(R.id.list);
        assertEquals(1, count(grid));
        assertEquals(3, span(grid));
        itemView(grid, 0).performClick();
        assertEquals(101, openedEntity());
    }

    @Test
    public void downloadsShareOrDeleteTheirFiles() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.xls");
        // A 2048-byte file: entity 101 points at it, 102 at a path that does not exist, and 103 is
        // only collected, so the downloads list shows two rows. The size label is 2048 / 1024 =
        // "2.00KB".
        Files.write(file.toPath(), new byte[2048]);
        save(entity(101, file.getPath(), 2048), 0, 1);
        save(entity(102, file.getPath() + ".missing", 0), 0, 1);
        save(entity(103), 1, 0);

        RecyclerView list = start(DownloadActivity.class).findViewById(R.id.list);
        assertEquals(2, count(list));
        assertEquals("模板1-1", text(itemView(list, 0), R.id.tvTitle));
        assertEquals("2.00KB", text(itemView(list, 0), R.id.tvSize));

        // Sharing starts a chooser whose wrapped intent streams the file through the app's
        // FileProvider authority.
        menu(list, 0, 0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ex.excel.fileprovider", uri.getAuthority());
        menu(list, 1, 0);
        assertEquals("分享文件不存在", ShadowToast.getTextOfLatestToast());

        // Deleting row 0 removes the file and its row. Deleting row 0 again removes 102, and only
        // the collected 103 remains in the table.
        menu(list, 0, 1);
        assertFalse(file.exists());
        assertEquals(1, count(list));
        menu(list, 0, 1);
        assertEquals(0, count(list));
        assertEquals(1, LitePal.findAll(MubanEntityVo.class).size());

        // a download that is also collected stays in the collection
        save(entity(104, file.getPath(), 0), 1, 1);
        RecyclerView again = start(DownloadActivity.class).findViewById(R.id.list);
        menu(again, 0, 1);
        assertEquals(0, count(again));
        assertEquals(2, count(start(CollectionActivity.class).findViewById(R.id.list))); // 103 and 104
    }

    private <T extends Activity> T start(Class<T> type, Intent... intent) {
        // Only the first intent is used; with none, the activity starts with a null intent.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.length > 0 ? intent[0] : null).setup();
        started.add(c);
        return c.get();
    }

    private MubanDetailActivity detail(long id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MubanDetailActivity.class);
        // The entity travels as Gson JSON in the "entity" extra, the same form openedEntity reads
        // back.
        return start(MubanDetailActivity.class, i.putExtra("entity", new Gson().toJson(entity(id))));
    }

    private MubanEntityVo entity(long id, Object... pathAndSize) {
        // The JSON uses unquoted names and single quotes, which Gson's fromJson accepts. Titles
        // are "模板" + id / 100 + "-" + id % 100, so 203 gives "模板2-3". A path containing a quote
        // would break the JSON.
        String json = "{entityId:" + id + ",title:'模板" + id / 100 + "-" + id % 100 + "',imgUrl:'" + server.url("/tpl/preview/" + id + ".png") + "'"
                + (pathAndSize.length > 0 ? ",localFilePath:'" + pathAndSize[0] + "',fileSize:" + pathAndSize[1] : "") + "}";
        return new Gson().fromJson(json, MubanEntityVo.class);
    }

    private static void save(MubanEntityVo e, int collected, int downloaded) {
        // Sets both flags before save(), so the row is stored with them.
        e.setCollectionFlag(collected);
        e.setDownloadFlag(downloaded);
        e.save();
    }

    private static List<MubanEntityVo> downloaded() {
        return LitePal.findAll(MubanEntityVo.class).stream().filter(e -> e.getDownloadFlag() == 1).collect(Collectors.toList());
    }

    private static Intent listIntent(String categoryItemId) {
        return new Intent(RuntimeEnvironment.getApplication(), MubanListActivity.class)
                .putExtra("title", "销售统计").putExtra("categoryItemId", categoryItemId);
    }

    /** The entityId of the detail screen just opened. */
    private static long openedEntity() {
        // Starts are read from the application's shadow; a start of any other activity fails the
        // check.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MubanDetailActivity.class.getName(), i.getComponent().getClassName());
        return new Gson().fromJson(i.getStringExtra("entity"), MubanEntityVo.class).getEntityId();
    }

    /** Taps a downloads row and picks an entry of its menu (0 share, 1 delete). */
    private static void menu(RecyclerView list, int row, int entry) {
        itemView(list, row).performClick();
        // Clicks the chosen entry of the row's menu dialog, then idles so the share or delete work
        // runs.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView grid(ViewGroup sections, int i) {
        return sections.getChildAt(i).findViewById(R.id.list);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static int span(RecyclerView list) {
        return ((GridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    private static View itemView(RecyclerView list, int position) {
        // Measured at 1080 px wide and at most 4000 px high, then laid out so the RecyclerView
        // binds its visible rows. A position outside that area has no holder, and the call then
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean icon(Activity a, int mipmap) {
        ImageView button = a.findViewById(R.id.topbar_right_btn);
        // Equal constant states mean both drawables come from the same resource, which tells which
        // icon the button shows.
        return button.getDrawable().getConstantState().equals(a.getDrawable(mipmap).getConstantState());
    }

    private static String latestDialogTexts() {
        StringBuilder out = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // Depth-first; each text is followed by '|', so contains() checks see every text of the
        // dialog.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
