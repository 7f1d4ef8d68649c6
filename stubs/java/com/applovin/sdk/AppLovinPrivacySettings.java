package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the AppLovin SDK's privacy settings: keeps the user's consent. */
public final class AppLovinPrivacySettings {
    private static volatile boolean hasUserConsent;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        // Stored but never read.
        hasUserConsent = consent;
        Log.d("AppLovinPrivacySettings", "hasUserConsent=" + consent);
    }
}
