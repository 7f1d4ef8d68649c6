package com.amazon.device.ads;

import android.content.Context;

/**
 * Stand-in for the Amazon APS registration: keeps the app key and settings; bid requests need the
 * key.
 */
public final class AdRegistration {
    private static AdRegistration instance;

    private final String appKey;
    private static boolean logging;
    private static boolean testing;
    private static boolean geoLocation;
    private static String[] mraidVersions = new String[0];
    private static MRAIDPolicy mraidPolicy;
    private static DTBAdNetworkInfo adNetworkInfo;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new AdRegistration(appKey == null ? "" : appKey);
        }
        return instance;
    }

    static synchronized boolean isRegistered() {
        return instance != null && !instance.appKey.isEmpty();
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    public static void enableTesting(boolean enable) {
        testing = enable;
    }

    public static void useGeoLocation(boolean use) {
        geoLocation = use;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidVersions = versions;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        adNetworkInfo = info;
    }
}
