package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for SafeDK's brand-safety hook (bytecode instrumentation in the real build): it only
 * records the ad click in the log.
 */
public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdk) {
        Log.d("SafeDK", "ad click " + sdk + " " + intent);
    }

    public static void detectAdClick(Uri uri, String sdk) {
        Log.d("SafeDK", "ad click " + sdk + " " + uri);
    }
}
