package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/**
 * Stand-in for Facebook App Events (com.facebook.android:facebook-core). Sends nothing: each event
 * and purchase is kept in {@link #logged}, in order, and written to the log.
 */
public final class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    /** What the app logged, one line per call, e.g. "event fb_mobile_purchase 1.5 Bundle[{}]". */
    public static final List<String> logged = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        // Context is ignored; Facebook's logger reads the app id from it.
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        keep("event " + eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        keep("event " + eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        keep("event " + eventName + " " + valueToSum + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        keep("purchase " + purchaseAmount + " " + currency.getCurrencyCode());
    }

    private static void keep(String line) {
        logged.add(line);
        Log.d(TAG, line);
    }
}
