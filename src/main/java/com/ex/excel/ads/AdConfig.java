/*
 * Holds the ad app and placement IDs that the getters return, plus mutable static switches.
 * adEnabled and adBlocked gate requests in InterstitialAdManager, and fullScreenShown with
 * fullScreenLimit drive its interstitial cycle.
 */
package com.ex.excel.ads;

public class AdConfig {
    public static boolean adEnabled = true;
    public static boolean adBlocked = false;
    public static String getAppId() {
        return "5146412";
    }

    public static String getSplashCodeId() {
        return "887440905" ;
    }
    public static String getBannerCodeId() {
        return "945864903";
    }
    public static String getInterstitialCodeId() {
        return "946191119";
    }
    public static String getFullScreenCodeId() {
        return "946191118";
    }

    public static int fullScreenShown = 0;
    public static int fullScreenLimit = 1;
    public static int fullScreenCount = 0;

}
