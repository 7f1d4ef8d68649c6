package com.calsavex.ads.ads.components;

import android.content.Context;
import android.content.pm.PackageManager;

public class SafeWebView {
    /**
     * Whether the device has a WebView to show HTML ads in.
     */
    public static boolean isSupported(Context context) {
        // A null context counts as unsupported rather than throwing.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }
}
