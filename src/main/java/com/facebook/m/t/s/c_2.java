package com.facebook.m.t.s;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import util.LocalKeyValueStore;

/** Device and preference helpers behind MJSDK and the ad and analytics code. */
public class c_2 {
    /**
     * Made when the class loads, so getInstance never returns null.
     */
    private static final c_2 instance = new c_2();
    /**
     * Volatile because loadGAID writes it on a pool thread while other threads read it.
     */
    private static volatile String gaid = "";
    /**
     * Only casTaP touches this map, and casTaP is synchronized, so the map needs no lock of its
     * own.
     */
    private final Map<String, Object> taProperties = new HashMap<>();

    public static c_2 getInstance() {
        return instance;
    }

    /**
     * Uses the application context so the current activity is not held. The local store's context
     * covers the time before any activity exists.
     */
    private static Context context() {
        Activity activity = MJSDK.currentActivity;
        return activity != null ? activity.getApplicationContext() : LocalKeyValueStore.getInstance().context;
    }

    // Preferences: an int or long under a key of a preferences file
    public static int getSPI(String file, String key) {
        // Hidden (empty) keys of an int and a long share one entry: the other type reads as unset.
        Object value = context().getSharedPreferences(file, 0).getAll().get(key);
        // getAll avoids the ClassCastException that getInt throws when the entry holds another
        // type. No entry, or any value that is not an Integer, reads as 0.
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static void setSPI(String file, String key, int value) {
        // apply writes to disk later, but a read straight after it already sees the new value.
        context().getSharedPreferences(file, 0).edit().putInt(key, value).apply();
    }

    public static long getSPL(String file, String key) {
        Object value = context().getSharedPreferences(file, 0).getAll().get(key);
        // As in getSPI: no entry, or any value that is not a Long, reads as 0.
        return value instanceof Long ? (Long) value : 0L;
    }

    public static void setSPL(String file, String key, long value) {
        context().getSharedPreferences(file, 0).edit().putLong(key, value).apply();
    }

    /** The first network time the engine was told of (0 until then). */
    public static long getFTS() {
        // This is the "fts" entry of the user-info preferences file that gUILFN names.
        return getSPL(h_2.getInstance().gUILFN(), "fts");
    }

    public static String gPN() {
        return context().getPackageName();
    }

    /** The region of the device's locale, e.g. "CN". */
    public static String getLC() {
        return Locale.getDefault().getCountry();
    }

    /** The user's country in upper case: the SIM's, else the network's, else the locale's. */
    public static String getCny() {
        TelephonyManager phone = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String country = phone != null ? phone.getSimCountryIso() : null;
        // Without a SIM the ISO code is "", so the network's country is tried next.
        if (country == null || country.isEmpty()) {
            country = getNetworkCountry();
        }
        if (country.isEmpty()) {
            country = getLC();
        }
        // Locale.ROOT keeps the result from depending on the device language. For example, "cn"
        // becomes "CN" everywhere.
        return country.toUpperCase(Locale.ROOT);
    }

    static String getNetworkCountry() {
        TelephonyManager phone = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        String country = phone != null ? phone.getNetworkCountryIso() : null;
        // Never null, so getCny's isEmpty check cannot throw.
        return country != null ? country : "";
    }

    /** The advertising id, once loadGAID has read it ("" before). */
    public static String getgAID() {
        return gaid;
    }

    /** Reads the advertising id; it blocks, so it runs off the main thread. */
    static void loadGAID(Context context) {
        try {
            // This call blocks and throws when made on the main thread. If it fails, gaid keeps
            // its earlier value.
            gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            LogUtil.logError("advertising id: " + e.getMessage());
        }
    }

    /** The network kind: 0 none, 1 Wi-Fi, 2 mobile, 3 another. */
    public static int iNCn() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        // No active network, or one that is not connected, counts as none.
        if (network == null || !network.isConnected()) {
            return 0;
        }
        if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any other type, such as ethernet, gives 3.
        return network.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /** Whether the app with this package name is installed. */
    public static boolean iIlS(String packageName) {
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean iIneX() {
        LogUtil.logDebug("iIneX: not told by the code");
        return false;
    }

    public boolean isPad() {
        // The size bits of screenLayout are compared, so both LARGE and XLARGE screens count as a
        // pad.
        return (context().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Opens the store page of the app with this package name (the store app, else the web page). */
    public static void MJOpSo(String packageName) {
        Activity activity = MJSDK.currentActivity;
        if (activity == null || packageName == null || packageName.isEmpty()) {
            LogUtil.logError("open store: no package");
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void MJOpSoAAp() {
        // Opens this app's own store page.
        MJOpSo(gPN());
    }

    /** A flat JSON object as a Bundle (numbers as long or double, the rest as strings). */
    public Bundle jsonStringToBundle(String json) {
        // The result is never null: bad JSON gives an empty bundle.
        Bundle bundle = new Bundle();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = object.get(key);
                // JSONObject gives whole numbers as Integer or Long. Both are stored as long, so
                // they always read back with getLong.
                if (value instanceof Integer || value instanceof Long) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else {
                    // Booleans, nested objects and arrays, and JSON null all become their text,
                    // for example "true" or "null".
                    bundle.putString(key, String.valueOf(value));
                }
            }
        } catch (Exception e) {
            LogUtil.logError("not a JSON object: " + json);
        }
        return bundle;
    }

    /**
     * Compares the ThinkingData user properties with those already sent and keeps them: true when
     * nothing changed, so the caller need not send them again.
     */
    public synchronized boolean casTaP(String json) {
        // An empty object gives true. Keys missing from the JSON keep their stored value and do
        // not count as a change.
        boolean same = true;
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = object.get(key);
                // put stores every key, even after a change has been found, so the map always ends
                // with the latest values. A new key returns null and so counts as a change.
                if (!value.equals(taProperties.put(key, value))) {
                    same = false;
                }
            }
        } catch (Exception e) {
            // Unparseable JSON is reported as changed, so the caller sends the properties. The map
            // is left as it was.
            return false;
        }
        return same;
    }
}
