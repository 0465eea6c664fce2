/*
 * Static state shared across the app: the ads switch, counters of ads seen and clicked in this
 * process, store flags set by their setters, and the fixed ad code ids.
 */
package com.lanrelio.calligraphy.dictionary.base;

/**
 * What the config server tells at launch: the ads switch and the store flags, plus the ads shown
 * and clicked in this run.
 */
public final class AppConfig {
    /** True until the config server switches the ads on. */
    public static boolean adDisabled = true;
    /**
     * Raised by BannerAdManager each time an ad reports a show; the shown code never resets it.
     */
    public static int adShowCount;
    /**
     * Raised by BannerAdManager each time an ad reports a click.
     */
    public static int adClickCount;

    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;

    private AppConfig() {
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static void setHuawei(String value) {
        huawei = value;
    }

    public static void setVivo(String value) {
        vivo = value;
    }

    public static void setXiaomi(String value) {
        xiaomi = value;
    }

    public static void setOppo(String value) {
        oppo = value;
    }

    /**
     * The code ids are fixed strings, not values taken from the config server; BannerAdManager
     * puts them into its AdSlot requests.
     */
    public static String getSplashCodeId() {
        return "splash";
    }

    public static String getBannerCodeId() {
        return "banner";
    }

    public static String getInteractionCodeId() {
        return "interaction";
    }
}
