package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). Sends nothing: each
 * event and user property is kept in {@link #logged}, in order, and written to the log.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** What the app logged, one line per call, e.g. "event ad_impression Bundle[{value=0.1}]". */
    public static final List<String> logged = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        keep("event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        keep("userProperty " + name + "=" + value);
    }

    private static void keep(String line) {
        logged.add(line);
        Log.d(TAG, line);
    }
}
