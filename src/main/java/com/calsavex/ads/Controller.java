package com.calsavex.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;

import ad.provider.AdHost;
import ad.provider.AdSettings;
import ad.provider.AdTheme;
import ad.provider.BannerAd;

import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioErrorCode;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.exceptions.ErrorLevel;
import com.calsavex.ads.listeners.AdResponseHandler;
import com.calsavex.ads.listeners.SdkInitListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK core: init with the app id, the app's placements as the ad server configures them,
 * device info, the full-screen ad lock and the tracking thresholds.
 */
public class Controller {
    private static Controller instance;

    public DeviceInfo deviceInfo;
    private Activity activity;
    private String appId;
    private boolean initialized;
    private boolean adLocked;
    private JSONObject config = new JSONObject();
    private final AdRequester adRequester = new AdRequester();
    private final HashMap<String, AdProvider> placements = new HashMap<>();

    /**
     * Created lazily; synchronized so two first callers share one instance.
     */
    public static synchronized Controller getInstance() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    /**
     * Fetches the app's placements; the listener hears on the main thread when they are ready.
     */
    public void init(Activity activity, String appId, SdkInitListener listener) {
        this.activity = activity;
        this.appId = appId;
        // Uses the application context, so it does not hold on to the activity.
        deviceInfo = new DeviceInfo(activity.getApplicationContext());
        try {
            adRequester.requestConfig(appId, new AdResponseHandler() {
                @Override
                public void onSuccess(JSONObject data) {
                    // Config and placements are replaced as a whole, so a second init drops the
                    // earlier placements and their open requests.
                    config = data;
                    placements.clear();
                    JSONObject list = data.optJSONObject("placements");
                    // A missing "placements" object iterates nothing; init still succeeds, with no
                    // placements.
                    for (Iterator<String> ids = list != null ? list.keys() : new JSONObject().keys(); ids.hasNext(); ) {
                        String id = ids.next();
                        placements.put(id, createPlacement(id, list.optJSONObject(id)));
                    }
                    // Set only on success; an error leaves the earlier state.
                    initialized = true;
                    if (listener != null) listener.onInit();
                }

                @Override
                public void onError(String errorUid, String msg) {
                    if (listener != null) listener.onInitError(new DIOError(DioErrorCode.ErrorMisc, msg));
                }
            });
        } catch (DioSdkInternalException e) {
            // Errors raised before the request starts, such as no server set, reach the listener
            // on the calling thread, not via the main looper.
            if (listener != null) listener.onInitError(new DIOError(DioErrorCode.ErrorMisc, e.getMessage()));
        }
    }

    private static AdProvider createPlacement(String id, JSONObject settings) {
        AdProvider placement;
        // A missing "type" reads as "", so it falls to the plain AdProvider, like any unknown
        // type.
        switch (settings.optString("type")) {
            case "banner": placement = new BannerAd(id); break;
            case "headline": placement = new AdTheme(id); break;
            case "infeed": placement = new AdSettings(id); break;
            case "interscroller": placement = new AdHost(id); break;
            default: placement = new AdProvider(id);
        }
        // Assigned after construction, so constructors still see the empty default settings.
        placement.settings = settings;
        return placement;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getAppId() {
        return appId;
    }

    public AdRequester getAdRequester() {
        return adRequester;
    }

    public DeviceInfo getRequestInfo() {
        return deviceInfo;
    }

    public AdProvider getPlacement(String placementId) throws DioSdkException {
        AdProvider placement = placements.get(placementId);
        if (placement == null) {
            throw new DioSdkException("No placement with id " + placementId);
        }
        return placement;
    }

    public AdProvider getAdHost(String placementId) throws DioSdkException {
        return getPlacement(placementId);
    }

    /**
     * One full-screen ad at a time: the lock is taken by showAd and released when its activity ends.
     */
    public synchronized boolean acquireAdLock() {
        // Test and set run under one monitor, so two callers can never both get the lock.
        if (adLocked) return false;
        adLocked = true;
        return true;
    }

    public synchronized void releaseAdLock() {
        adLocked = false;
    }

    public int getImpressionDelay() {
        // These defaults (0 and 50) apply before init and when the config lacks the key.
        return config.optInt("impressionDelay", 0);
    }

    public int getViewabilityThreshold() {
        return config.optInt("viewabilityThreshold", 50);
    }

    public int getMinExposurePercent() {
        return getViewabilityThreshold();
    }

    public Context getContext() {
        // Null until init has run.
        return activity == null ? null : activity.getApplicationContext();
    }

    public Activity getActivity() {
        return activity;
    }

    public void log(String msg, int level, String tag) {
        // Level is clamped to VERBOSE..ASSERT (2..7); e.g. 0 logs as VERBOSE and 10 as ASSERT.
        Log.println(Math.max(Log.VERBOSE, Math.min(level, Log.ASSERT)), tag, msg);
    }

    public void logMessage(String msg, int level, String tag) {
        log(msg, level, tag);
    }

    public void logError(String msg, String stack, JSONObject metaData, ErrorLevel level) {
        // stack must be non-null; an empty one adds no line.
        Log.e("Controller", level + ": " + msg + (metaData != null ? " " + metaData : "") + (stack.isEmpty() ? "" : "\n" + stack));
    }

    public void logError(String msg, String stack, ErrorLevel level) {
        logError(msg, stack, null, level);
    }

    public void logError(String msg, ErrorLevel level) {
        logError(msg, "", null, level);
    }

    /**
     * Screen and system facts, sent with every ad request.
     */
    public static class DeviceInfo {
        /**
         * Keys w, h, ua, os, osv, lang; toJson wraps this same map.
         */
        private final Map<String, Object> data = new HashMap<>();

        DeviceInfo(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            data.put("w", metrics.widthPixels);
            data.put("h", metrics.heightPixels);
            data.put("ua", WebSettings.getDefaultUserAgent(context));
            data.put("os", "android");
            data.put("osv", Build.VERSION.RELEASE);
            data.put("lang", Locale.getDefault().getLanguage());
        }

        public Map<String, Object> getData() {
            return data;
        }

        public int getScreenWidth() {
            // "w" and "h" are always stored as Integer, so the cast holds.
            return (Integer) data.get("w");
        }

        public int getScreenHeight() {
            return (Integer) data.get("h");
        }

        public int getWidth() {
            return getScreenWidth();
        }

        public int getHeight() {
            return getScreenHeight();
        }

        public JSONObject toJson() {
            return new JSONObject(data);
        }
    }
}
