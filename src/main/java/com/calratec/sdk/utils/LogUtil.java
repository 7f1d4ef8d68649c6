package com.calratec.sdk.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import com.calratec.sdk.base.Config;

import codec.StringDecoder;

public class LogUtil {
    public static int logLevel = Config.LOG_LEVEL_INFO;

    /* Setters */
    public static void setLogLevel(int newValue) {
        logLevel = newValue;
    }

    /* IO Functions */
    public static void logTest(String x) {
    }
    public static void logInfo(String x) {
        if (x==null) {
            return;
        }
        if (logLevel <= Config.LOG_LEVEL_INFO) {
            Log.i(StringDecoder.decode("",""), x);
        }
    }

    public static void logInfoFormat(Object ...x) {
        logInfo(formatLogString(x));
    }

    public static void logTestFormat(Object ...x) {
        logTest(formatLogString(x));
    }

    public static void logDebug(String x) {
        if (x==null) {
            return;
        }
        if (logLevel <= Config.LOG_LEVEL_DEBUG) {
            Log.d(StringDecoder.decode("",""), x);
        }
    }

    public static void logDebugFormat(Object ...x) {
        logDebug(formatLogString(x));
    }

    public static void logWarn(String x) {
        if (x==null) {
            return;
        }
        if (logLevel <= Config.LOG_LEVEL_WARNING) {
            Log.w(StringDecoder.decode("",""), x);
        }
    }

    public static void logWarnFormat(Object ...x) {
        logWarn(formatLogString(x));
    }

    public static void logError(String x) {
        if (x==null) {
            return;
        }
        if (logLevel <= Config.LOG_LEVEL_ERROR) {
            Log.e(StringDecoder.decode("",""), x);
        }
    }

    public static void logErrorFormat(Object ...x) {
        logError(formatLogString(x));
    }

    /* Helper functions */
    @NonNull
    public static String formatLogString(Object ...x) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < x.length; ++i) {
            sb.append(x[i]).append(" ");
        }
        return sb.toString();
    }
}
