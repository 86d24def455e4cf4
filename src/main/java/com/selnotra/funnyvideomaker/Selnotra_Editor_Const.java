package com.selnotra.funnyvideomaker;

/**
 * Ad switches. MainActivity's banner and interstitial need both isActive_adMob and ADMOB_FETCH_IDS
 * true; with ADMOB_FETCH_IDS false, the buttons open their screens directly.
 */
public class Selnotra_Editor_Const {

    //------Privacy Link here----
    public static String PRIVACY_POLICY = "http:\\/\\/bmob-cdn-22315.b0.upaiyun.com\\/2018\\/11\\/09\\/6b0490704089e8cc805b0d1387e98e89.htm";

    //------AdMob ADS IDS------
    public static boolean isActive_adMob = true;        // enable disable admob ads
    public static boolean ADMOB_FETCH_IDS = false;       // true = load the AdMob banner and interstitial with the ids below

    public static String ADMOB_BANNER_AD = "";         //AdMob Banner Id
    public static String ADMOB_INTER_AD = "";         //AdMob Interstitial Id

    public static String ADMOB_NATIVE_AD = "";        //AdMob Native Id
    public static String ADMOB_APP_ID = "";



}
