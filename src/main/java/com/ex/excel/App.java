/*
 * Sets up process-wide state when the application starts. Multidex is installed in
 * attachBaseContext, before onCreate runs. onCreate then stores the application as a static
 * context and initializes the ad, swipe-back, HTTP, database, crash-reporting and analytics
 * libraries, in that order. getAppContext returns null until onCreate has assigned the context.
 */
package com.ex.excel;

import android.app.Application;
import android.content.Context;

import com.ex.excel.ads.AdSdkHelper;
import com.ex.excel.util2.NetworkInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class App extends Application {
   public static int launchCount = 0;


    private static Context appContext=null;

    /**
     * Returns the Application instance saved in onCreate, or null if called before that.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /** Where ModifyExcelActivity saves its tables as <name>.xls. */
    public static String getSaveDir() {
        // Builds the public Downloads directory path plus "/lucky/excel". It only builds the
        // string and does not create the folder.
        return android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) + "/lucky/excel";
    }

    private void initAnalytics(){
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY",
                getString(R.string.channel),UMConfigure.DEVICE_TYPE_PHONE,"");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, makes classes in secondary dex files loadable by the
        // time the libraries are initialized.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getAppContext is non-null for every later step of onCreate.
        appContext = this;
        AdSdkHelper.init(this);
        com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager.init(this);
        NetworkInitializer.initHttpClient(this);
        LitePal.initialize(this);
        //初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initAnalytics();
    }


}
