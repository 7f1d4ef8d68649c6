package com.safedk.android.utils;

import android.util.Log;

/** Stand-in for AppLovin SafeDK's Logger (injected by the SafeDK build plugin): writes to the log. */
public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
