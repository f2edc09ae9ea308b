package com.zalvazo.kphcr.mi;

/**
 * These fields are read once. MyPayApplication passes the pay and ad keys to SDK init.
 * MainActivity copies the interstitial and video IDs into its own static finals when it loads, so
 * later changes here don't reach it.
 */
public class Constans {
    /**
     * MI_PAY_APPID 小米APP ID
     * MI_PAY_APPKEY 小米APP KEY
     * MI_PAY_APPSECRET : 小米APPSECRET
     */
    public static String MI_PAY_APPID = "YOUR_MI_APP_ID";
    public static String MI_PAY_APPKEY = "YOUR_MI_APP_KEY";
    public static String MI_PAY_APPSECRET = "YOUR_MI_APP_SECRET";
    /**
     * 小米广告
     * MI_AD_APPID : 小米广告APP ID
     * MI_AD_APP_KEY : 小米广告APP KEY
     * MI_AD_APP_TOKEN : 小米广告token
     */
    public static String MI_AD_APPID = "YOUR_MI_APP_ID";
    public static String MI_AD_APP_KEY = "fake_app_key";
    public static String MI_AD_APP_TOKEN = "fake_app_token";
    public static String MI_Banner_ID = "";
    public static String MI_INTERSTIAL_ID = "YOUR_INTERSTITIAL_AD_ID";
    public static String MI_VIDEO_ID = "YOUR_VIDEO_AD_ID";
    public static String MI_SplashL_ID = "";
}
