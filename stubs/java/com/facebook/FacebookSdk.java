package com.facebook;

import android.util.Log;

/** Stand-in for the Facebook SDK core (com.facebook.android:facebook-core): keeps its settings. */
public final class FacebookSdk {
    private static volatile boolean advertiserIDCollectionEnabled = true;

    private FacebookSdk() {
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIDCollectionEnabled = enabled;
        Log.d("FacebookSdk", "advertiserIDCollectionEnabled=" + enabled);
    }

    public static boolean getAdvertiserIDCollectionEnabled() {
        return advertiserIDCollectionEnabled;
    }
}
