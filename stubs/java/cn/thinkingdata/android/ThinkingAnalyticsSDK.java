package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the ThinkingData analytics SDK (ThinkingAnalyticsSDK), one instance per app id.
 * Sends nothing: it keeps the super properties and adds them to each tracked event, as the real
 * SDK does, and keeps each event, user and login call in {@link #logged}, in order, written to the
 * log too.
 */
public final class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();

    /** What the app sent, one line per call, e.g. "app1 track level_up {"level":3}". */
    public static final List<String> logged = Collections.synchronizedList(new ArrayList<>());

    private final String appId;
    private JSONObject superProperties = new JSONObject();
    private String distinctId = java.util.UUID.randomUUID().toString();

    private ThinkingAnalyticsSDK(String appId) {
        this.appId = appId;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        ThinkingAnalyticsSDK sdk = instances.get(appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(appId);
            instances.put(appId, sdk);
        }
        return sdk;
    }

    public void track(String eventName, JSONObject properties) {
        keep("track " + eventName + " " + withSuperProperties(properties));
    }

    public void track(String eventName, JSONObject properties, Date time) {
        keep("track " + eventName + " " + withSuperProperties(properties) + " at " + time.getTime());
    }

    public void track(String eventName, JSONObject properties, Date time, TimeZone timeZone) {
        keep("track " + eventName + " " + withSuperProperties(properties) + " at " + time.getTime() + " " + timeZone.getID());
    }

    public void flush() {
        keep("flush");
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public synchronized void unsetSuperProperty(String name) {
        superProperties.remove(name);
    }

    public synchronized void clearSuperProperties() {
        superProperties = new JSONObject();
    }

    public void user_set(JSONObject properties) {
        keep("user_set " + properties);
    }

    public void user_setOnce(JSONObject properties) {
        keep("user_setOnce " + properties);
    }

    public void user_add(JSONObject properties) {
        keep("user_add " + properties);
    }

    public void user_delete() {
        keep("user_delete");
    }

    public void login(String accountId) {
        keep("login " + accountId);
    }

    public void logout() {
        keep("logout");
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
        keep("identify " + distinctId);
    }

    /** The id set with identify, else a random one of this install, as the real SDK makes. */
    public String getDistinctId() {
        return distinctId;
    }

    private synchronized JSONObject withSuperProperties(JSONObject properties) {
        JSONObject event = new JSONObject();
        merge(event, superProperties);
        if (properties != null) {
            merge(event, properties);
        }
        return event;
    }

    private static void merge(JSONObject target, JSONObject source) {
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(target, key, source.opt(key));
        }
    }

    private static void put(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "skipped property " + key, e);
        }
    }

    private void keep(String line) {
        String entry = appId + " " + line;
        logged.add(entry);
        Log.d(TAG, entry);
    }
}
