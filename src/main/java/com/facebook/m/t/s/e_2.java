package com.facebook.m.t.s;

import android.content.Context;
import android.os.Bundle;

import builder.JsonBuilder;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import codec.StringDecoder;

import com.calratec.sdk.base.MJSDK;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tenjin.android.TenjinSDK;

import json.JsonMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import sql.render.JsonParser;

import tracker.TrackerRegistry;

import util.IdEncoder;
import util.LocalKeyValueStore;
import util.StringUtils;
import util.TaskScheduler;

public class e_2 {

    public static e_2 instance = new e_2();

    public String tgMainAppId = "";
    public String tgSecondaryAppId = "";
    public boolean tgCountEnabled = true;
    public int tgCacheFlag = -1;
    public List<String> tgEventList = new ArrayList<>();
    public Boolean ouwFlag = true;
    public String mjApId = null;
    public static boolean tenjinEnabled = true;

    public boolean sdkEnabled = false;
    public boolean tjReady = false;
    public boolean fiReady = false;
    public boolean fbEventsReady = false;
    public boolean ymReady = false;

    public JSONObject cachedConfig = null;
    public final Object lock = new Object();
    public Map<String, Integer> pendingCounts = new HashMap<>();

    public static e_2 getInstance() {
        return instance;
    }

    public static boolean getIsFIES() {
        return getInstance().fbEventsReady;
    }

    public static boolean getIsFIS() {
        return getInstance().fiReady;
    }

    public static boolean getIsFiIS() {
        return f_2.getInstance().getFiIS();
    }

    public static boolean getIsTIS() {
        return getIsTjIS();
    }

    public static boolean getIsTjIS() {
        return getInstance().tjReady;
    }

    public static boolean getIsYmIS() {
        return getInstance().ymReady;
    }

    public static boolean getITGCNT() {
        return getInstance().tgCountEnabled;
    }

    public static boolean getOUW() {
        return getInstance().ouwFlag;
    }

    public static void mjoSLgs() {
        if (getInstance().sdkEnabled) {
            TrackerRegistry.setLoggingEnabled(true);
        }
    }

    public static void sRBEs(String key, String eventName, String date) {
        flushTgDailyCounts(key, eventName, date);
    }

    public static void sdATaRp(String key) {
        flushCountsToTg(key);
    }

    public static native void TGAdE(String eventName, String json, boolean countEnabled);

    public static native void TGAdEU(String eventName, String json, long time, boolean countEnabled);

    public static native void TGE(String eventName, String json);

    public static native String TGNtFtE();

    public static native void aDClLl();

    public static native void aDStLl();

    public static native boolean cFC();

    public static native void gLFi();

    public static native String gfbFEM();

    public static native boolean iTGESVD();

    public static native void nFhLl(int value);

    public static native void nInnlSTAs();

    public static native void nSAInEn(String json);

    public static native void nSPLl();

    public static native void nSdAsEet(String eventName, String json);

    public static native void nStAsUePt(String json);

    public static native void nStLl(int value);

    public static native void nlgiMjTG(String userId);

    public static native void sTaFbUP(String json);

    public static native void sTaGCUPes(String json);

    public static native void sTaGgUP(String json);

    public static native void saAp();

    public static void tgFiTANRDE(String json) {
        if (!StringUtils.isEmpty(json)) {
            try {
                fiE(StringDecoder.decode("", ""), json);
                MJSDK.TGE(StringDecoder.decode("", ""), json);
            } catch (Exception e) {
            }
        }
    }

    public static void tgFiTCBPE(long time, String json) {
    }

    public static void logEmbraceBreadFunc(String eventName) {
    }

    public static void logEmbraceBreadcrumb(String eventName) {
    }

    public static void setEmbraceUserid(String userId) {
    }

    public static void setFUP(String param) {
    }


    // -------------------------------------------------------------------------
    // Core logging
    // -------------------------------------------------------------------------

    public static void fiESc(String eventName, String json) {
        logFirebaseWithParams(eventName, json);
    }

    public static void fiE(String eventName, String json) {
        TaskScheduler.worker.runDelayed(() -> logFirebaseWithParams(eventName, json), 0L);
    }

    public static void fiE(String eventName) {
        fiE(eventName, "");
    }

    public static void logFirebaseWithParams(String eventName, String json) {
        if (!MJSDK.getIsUseFiA() || eventName == null || eventName.isEmpty()) return;
        Context activity = MJSDK.currentActivity;
        if (activity == null) return;
        if (!getIsFiIS()) {
            TaskScheduler.getDefault().postDelayed(() -> logFirebaseWithParams(eventName, json), 2000L);
            return;
        }
        if (json != null && !json.isEmpty()) {
            FirebaseAnalytics.getInstance(activity.getApplicationContext())
                    .logEvent(eventName, c_2.getInstance().jsonStringToBundle(json));
        } else {
            FirebaseAnalytics.getInstance(activity.getApplicationContext())
                    .logEvent(eventName, new Bundle());
        }
    }

    public static void fiSUP(String key, String value) {
        TaskScheduler.worker.runDelayed(() -> {
            if (!MJSDK.getIsUseFiA() || key == null || value == null || key.isEmpty() || value.isEmpty()) return;
            if (!getIsFiIS()) {
                TaskScheduler.getDefault().postDelayed(() -> fiSUP(key, value), 2000L);
                return;
            }
            Context activity = MJSDK.currentActivity;
            if (activity == null) return;
            FirebaseAnalytics.getInstance(activity.getApplicationContext()).setUserProperty(key, value);
        }, 0L);
    }

    public static void fiTPE(long time, String json) {
        Context activity = MJSDK.currentActivity;
        if (activity == null) return;
        activity.getApplicationContext();
    }

    public static void fiTPEC(Context context, long time, String json) {
    }

    private void incrementPendingCount(String eventName, String param) {
        synchronized (this.lock) {
            if (this.pendingCounts.isEmpty()) {
                this.scheduleFlushDelayed();
            }
            String key = eventName;
            if (!StringUtils.isEmpty(param)) {
                key += StringDecoder.decode("", "") + param;
            }
            Integer count = 0;
            for (Map.Entry<String, Integer> entry : this.pendingCounts.entrySet()) {
                String[] split = entry.getKey().split(StringDecoder.decode("", ""));
                if (split[0].contentEquals(eventName)) {
                    count = entry.getValue();
                    this.pendingCounts.remove(entry.getKey());
                    break;
                }
            }
            this.pendingCounts.put(key, count + 1);
            LocalKeyValueStore.getInstance().putString(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    new JsonMap(this.pendingCounts).toJson());
        }
    }


    private void loadPendingCounts() {
        synchronized (this.lock) {
            String saved = LocalKeyValueStore.getInstance().getString(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    "");
            if (!StringUtils.isEmpty(saved)) {
                this.pendingCounts = (Map) JsonParser.parse(Map.class, saved);
                this.scheduleFlushDelayed();
            }
        }
    }

    public final void loadPendingCountsAsync() {
        TaskScheduler.worker.run(this::loadPendingCounts);
    }

    private void flushPendingCounts() {
        synchronized (this.lock) {
            for (Map.Entry<String, Integer> entry : this.pendingCounts.entrySet()) {
                String[] parts = entry.getKey().split(StringDecoder.decode("", ""));
                JsonMap map;
                if (parts.length > 1) {
                    map = JsonParser.parseMap(parts[1]);
                } else {
                    map = new JsonMap();
                }
                map.map.put(
                        StringDecoder.decode("", ""),
                        entry.getValue());
                fiE(parts[0], map.toJson());
            }
            this.pendingCounts.clear();
            LocalKeyValueStore.getInstance().putString(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    "");
        }
    }

    public final void scheduleFlushDelayed() {
        TaskScheduler.worker.runDelayed(this::schedulePendingFlush, 180000L);
    }

    private void schedulePendingFlush() {
        TaskScheduler.worker.run(this::flushPendingCounts);
    }

    private void incrementCountKey(String eventName, String param) {
        synchronized (this.lock) {
            if (this.pendingCounts.isEmpty()) {
                this.scheduleFlushDelayed();
            }
            String key = eventName;
            if (!StringUtils.isEmpty(param)) {
                key += StringDecoder.decode("", "") + param;
            }
            Integer count = this.pendingCounts.get(key);
            if (count == null) count = 0;
            this.pendingCounts.put(key, count + 1);
            LocalKeyValueStore.getInstance().putString(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    new JsonMap(this.pendingCounts).toJson());
        }
    }

    public final void incrementCountAsync(String eventName, String param) {
        TaskScheduler.worker.run(() -> this.incrementCountKey(eventName, param));
    }

    public final void incrementPendingAsync(String eventName, String param) {
        TaskScheduler.worker.run(() -> this.incrementPendingCount(eventName, param));
    }

    public void fiEBtOd(String eventName, String param) {
        this.incrementPendingAsync(eventName, param);
    }

    public static void fiEBt(String eventName, String param) {
        getInstance().incrementCountAsync(eventName, param);
    }

    public void rfiEBt() {
        loadPendingCountsAsync();
    }

    // -------------------------------------------------------------------------
    // Route TG event
    // -------------------------------------------------------------------------

    private void routeTgEvent(String eventName, String json) {
        final boolean inTgList;
        if (this.tgEventList.isEmpty()) {
            List<String> list = Arrays.asList(TGNtFtE().split(StringDecoder.decode("", "")));
            this.tgEventList = list;
        }
        inTgList = this.tgEventList.contains(eventName) &&
                !c_2.getLC().equalsIgnoreCase(StringDecoder.decode("", ""));

        if (!MJSDK.getIsUseTG()) return;
        if (!inTgList && !this.shouldUseTg()) return;

        if (eventName.equalsIgnoreCase(StringDecoder.decode("", "")) ||
                eventName.equalsIgnoreCase(StringDecoder.decode("", ""))) {
            JsonMap props = new JsonMap();
            if (!json.isEmpty()) {
                props = JsonParser.parseMap(json);
            }
            String key = StringDecoder.decode("", "");
            Boolean fiIsReady = f_2.getInstance().getFiIS();
            props.map.put(key, fiIsReady);
            TGER(eventName, props.toJson());
        } else {
            TGER(eventName, json);
        }
    }

    public static void TGER(String eventName, String json) {
        TaskScheduler.worker.runDelayed(() -> {
            try {
                Context activity = MJSDK.currentActivity;
                if (activity == null) return;
                if (json != null && !json.isEmpty()) {
                    JSONObject obj = new JSONObject(json);
                    ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgMainAppId).track(eventName, obj);
                } else {
                    JSONObject obj = new JSONObject();
                    ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgMainAppId).track(eventName, obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, 0L);
    }

    public final void routeTgEventAsync(String eventName, String json) {
        TaskScheduler.worker.runDelayed(() -> this.routeTgEvent(eventName, json), 0L);
    }

    public final boolean shouldUseTg() {
        if (-1 != this.tgCacheFlag) {
            return this.tgCacheFlag > 0;
        }
        if (h_2.getInstance().gsLdLbS()) {
            boolean enabled = cFC();
            this.tgCacheFlag = enabled ? 1 : 0;
            return enabled;
        }
        return true;
    }

    // -------------------------------------------------------------------------
    // Trackers
    // -------------------------------------------------------------------------

    public static void TGEwNN(String eventName, String json) {
        if (h_2.getInstance().gsLdLbS()) {
            getInstance().routeTgEventAsync(eventName, json);
        } else {
            TaskScheduler.worker.runDelayed(() -> TGEwNN(eventName, json), 2000L);
        }
    }

    public static void TGAdE(String eventName, String json) {
        TaskScheduler.worker.runDelayed(() -> TGAdE(eventName, json, getInstance().tgCountEnabled), 0L);
    }

    public static void TGAdER(String eventName, String json) {
        TaskScheduler.worker.runDelayed(() -> trackTgEventAt(eventName, json, 0L), 0L);
    }

    public static void TGAdERMs(String eventName, String json, long millis) {
        TaskScheduler.worker.runDelayed(() -> trackTgEventAt(eventName, json, millis), 0L);
    }

    public static void TGAdERSc(String eventName, String json) {
        trackTgEventAt(eventName, json, 0L);
    }

    public static void TGAdE(String eventName) {
        TGAdE(eventName, "");
    }

    public static void TGAdEU(String eventName, String json, long timeMs) {
        TaskScheduler.worker.runDelayed(() -> TGAdEU(eventName, json, timeMs, getInstance().tgCountEnabled), 0L);
    }

    public static void TGAdEUR(String eventName, String json, long timeSec) {
        TaskScheduler.worker.runDelayed(() -> {
            String appId = getInstance().tgMainAppId;
            if (!getInstance().tgSecondaryAppId.isEmpty()) {
                appId = getInstance().tgSecondaryAppId;
            }
            try {
                Context activity = MJSDK.currentActivity;
                if (activity == null) return;
                JSONObject obj;
                if (json != null && !json.isEmpty()) {
                    obj = new JSONObject(json);
                } else {
                    obj = new JSONObject();
                }
                obj.put(StringDecoder.decode("", ""), h_2.getRNtUTS());
                obj.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                obj.put(StringDecoder.decode("", ""), IdEncoder.encode(c_2.getgAID()));
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timeSec * 1000L);
                cal.add(Calendar.MILLISECOND, -(cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)));
                Date date = new Date(cal.getTimeInMillis());
                ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), appId)
                        .track(eventName, obj, date);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, 0L);
    }

    public static void trackTgEventAt(String eventName, String json, long timeMillis) {
        String appId = getInstance().tgMainAppId;
        if (!getInstance().tgSecondaryAppId.isEmpty()) {
            appId = getInstance().tgSecondaryAppId;
        }
        try {
            Context activity = MJSDK.currentActivity;
            if (activity == null) return;
            JSONObject obj;
            if (json != null && !json.isEmpty()) {
                obj = new JSONObject(json);
            } else {
                obj = new JSONObject();
            }
            obj.put(StringDecoder.decode("", ""), h_2.getRNtUTS());
            obj.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            obj.put(StringDecoder.decode("", ""), IdEncoder.encode(c_2.getgAID()));
            if (0L == timeMillis) {
                ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), appId)
                        .track(eventName, obj);
            } else {
                ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), appId)
                        .track(eventName, obj, new Date(timeMillis), TimeZone.getDefault());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void TGFlu() {
        TaskScheduler.worker.runDelayed(() -> {
            Context activity = MJSDK.currentActivity;
            if (activity == null) return;
            if (MJSDK.getIsUseTG()) {
                ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgMainAppId).flush();
            }
            if (StringUtils.isEmpty(getInstance().mjApId) || !getInstance().sdkEnabled) return;
            TrackerRegistry.get(StringDecoder.decode("", "")).flush();
            TrackerRegistry.get(StringDecoder.decode("", "")).flush();
        }, 0L);
    }

    public static void YAMAUP(String param) {
    }

    public static void YAMSUP(String param) {
    }

    public static void YAME(String param, String value) {
    }

    public static void aTaRP(String key, String json) {
        try {
            JSONObject obj = new JSONObject(json);
            accumulateValues(key, obj);
        } catch (Exception e) {
        }
    }

    // Adds each numeric value of the JSON object to the float stored under the same name.
    public static void accumulateValues(String key, JSONObject values) {
        TaskScheduler.worker.runDelayed(() -> {
            try {
                HashMap stored = LocalKeyValueStore.getInstance().getAll(key);
                Iterator<String> names = values.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    Object value = values.get(name);
                    double amount = value instanceof Double ? ((Double) values.get(name)).doubleValue()
                            : value instanceof Integer ? ((Integer) values.get(name)).intValue()
                            : value instanceof Float ? ((Float) values.get(name)).floatValue()
                            : value instanceof Long ? ((Long) values.get(name)).longValue() : 0.0;
                    Object current = stored.get(name);
                    float total = current != null ? ((Float) current).floatValue() : 0.0F;
                    LocalKeyValueStore.getInstance().putFloat(key, name, total + (float) amount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0L);
    }

    // -------------------------------------------------------------------------
    // MJ analytics
    // -------------------------------------------------------------------------

    public static void AoDAHE(String eventName, String json) {
        if (StringUtils.isEmpty(eventName) || StringUtils.isEmpty(getInstance().mjApId)) {
            return;
        }
        String covIds = f_2.getFiCS(StringDecoder.decode("", ""));
        if (StringUtils.isEmpty(covIds) || covIds.contains(c_2.getCny()) ||
                covIds.contentEquals(StringDecoder.decode("", ""))) {
            TaskScheduler.worker.runDelayed(() -> {
                try {
                    if (MJSDK.currentActivity == null) return;
                    if (getInstance().sdkEnabled) {
                        if (json != null && !json.isEmpty()) {
                            JSONObject obj = new JSONObject(json);
                            TrackerRegistry.get(StringDecoder.decode("", "")).track(eventName, obj);
                        } else {
                            JSONObject obj = new JSONObject();
                            TrackerRegistry.get(StringDecoder.decode("", "")).track(eventName, obj);
                        }
                    } else {
                        TaskScheduler.getDefault().postDelayed(() -> AoDAHE(eventName, json), 2000L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, 0L);
        }
    }

    public static void AoDE(String eventName, String json) {
        if (StringUtils.isEmpty(eventName) || StringUtils.isEmpty(getInstance().mjApId)) {
            return;
        }
        String covIds = f_2.getFiCS(StringDecoder.decode("", ""));
        if (StringUtils.isEmpty(covIds) || covIds.contains(c_2.getCny()) ||
                covIds.contentEquals(StringDecoder.decode("", ""))) {
            TaskScheduler.worker.runDelayed(() -> sendMjEventJsonNow(eventName, json), 0L);
        }
    }

    public static void AoDESc(String eventName, String json) {
        if (StringUtils.isEmpty(eventName) || StringUtils.isEmpty(getInstance().mjApId)) {
            return;
        }
        String covIds = f_2.getFiCS(StringDecoder.decode("", ""));
        if (StringUtils.isEmpty(covIds) || covIds.contains(c_2.getCny()) ||
                covIds.contentEquals(StringDecoder.decode("", ""))) {
            sendMjEventJsonNow(eventName, json);
        }
    }

    public static void AoDEtT(String eventName, String json, long delayMs) {
        sendMjEventDelayed(eventName, json, delayMs);
    }

    public static void AoDPEPr(String json) {
        if (StringUtils.isEmpty(json) || StringUtils.isEmpty(getInstance().mjApId)) {
            return;
        }
        String covIds = f_2.getFiCS(StringDecoder.decode("", ""));
        if (StringUtils.isEmpty(covIds) || covIds.contains(c_2.getCny()) ||
                covIds.contentEquals(StringDecoder.decode("", ""))) {
            TaskScheduler.worker.runDelayed(() -> {
                try {
                    if (MJSDK.currentActivity == null) return;
                    if (getInstance().sdkEnabled) {
                        if (json != null && !json.isEmpty()) {
                            JSONObject obj = new JSONObject(json);
                            TrackerRegistry.get(StringDecoder.decode("", "")).setEventProperties(obj);
                            TrackerRegistry.get(StringDecoder.decode("", "")).setEventProperties(obj);
                        } else {
                            JSONObject obj = new JSONObject();
                            TrackerRegistry.get(StringDecoder.decode("", "")).setEventProperties(obj);
                            TrackerRegistry.get(StringDecoder.decode("", "")).setEventProperties(obj);
                        }
                    } else {
                        TaskScheduler.getDefault().postDelayed(() -> AoDPEPr(json), 2000L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, 0L);
        }
    }

    public static void AoDSrEPr(String json) {
        if (StringUtils.isEmpty(json) || StringUtils.isEmpty(getInstance().mjApId)) {
            return;
        }
        String covIds = f_2.getFiCS(StringDecoder.decode("", ""));
        if (StringUtils.isEmpty(covIds) || covIds.contains(c_2.getCny()) ||
                covIds.contentEquals(StringDecoder.decode("", ""))) {
            TaskScheduler.worker.runDelayed(() -> {
                try {
                    if (MJSDK.currentActivity == null) return;
                    if (getInstance().sdkEnabled) {
                        if (json != null && !json.isEmpty()) {
                            JSONObject obj = new JSONObject(json);
                            TrackerRegistry.get(StringDecoder.decode("", "")).setSecondaryProperties(obj);
                            TrackerRegistry.get(StringDecoder.decode("", "")).setSecondaryProperties(obj);
                        }
                    } else {
                        TaskScheduler.getDefault().postDelayed(() -> AoDSrEPr(json), 2000L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, 0L);
        }
    }

    public static void AoDUPr(String json) {
        if (StringUtils.isEmpty(json) || StringUtils.isEmpty(getInstance().mjApId)) {
            return;
        }
        String covIds = f_2.getFiCS(StringDecoder.decode("", ""));
        if (StringUtils.isEmpty(covIds) || covIds.contains(c_2.getCny()) ||
                covIds.contentEquals(StringDecoder.decode("", ""))) {
            TaskScheduler.worker.runDelayed(() -> {
                try {
                    if (MJSDK.currentActivity == null) return;
                    if (getInstance().sdkEnabled) {
                        if (json != null && !json.isEmpty()) {
                            JSONObject obj = new JSONObject(json);
                            TrackerRegistry.get(StringDecoder.decode("", "")).setUserProperties(obj);
                        } else {
                            JSONObject obj = new JSONObject();
                            TrackerRegistry.get(StringDecoder.decode("", "")).setUserProperties(obj);
                        }
                    } else {
                        TaskScheduler.getDefault().postDelayed(() -> AoDUPr(json), 2000L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, 0L);
        }
    }

    public static void AoDCrPEPr(String keys) {
        if (StringUtils.isEmpty(keys) || StringUtils.isEmpty(getInstance().mjApId)) {
            return;
        }
        String covIds = f_2.getFiCS(StringDecoder.decode("", ""));
        if (StringUtils.isEmpty(covIds) || covIds.contains(c_2.getCny()) ||
                covIds.contentEquals(StringDecoder.decode("", ""))) {
            TaskScheduler.worker.runDelayed(() -> {
                if (MJSDK.currentActivity == null) return;
                if (getInstance().sdkEnabled) {
                    if (keys != null && !keys.isEmpty()) {
                        for (String key : keys.split(StringDecoder.decode("", ""))) {
                            TrackerRegistry.get(StringDecoder.decode("", "")).unsetEventProperty(key);
                            TrackerRegistry.get(StringDecoder.decode("", "")).unsetEventProperty(key);
                        }
                    } else {
                        TrackerRegistry.get(StringDecoder.decode("", "")).clearEventProperties();
                        TrackerRegistry.get(StringDecoder.decode("", "")).clearEventProperties();
                    }
                } else {
                    TaskScheduler.getDefault().postDelayed(() -> AoDCrPEPr(keys), 2000L);
                }
            }, 0L);
        }
    }

    public static void AoDCrSrEPr(String keys) {
        if (StringUtils.isEmpty(keys) || StringUtils.isEmpty(getInstance().mjApId)) {
            return;
        }
        String covIds = f_2.getFiCS(StringDecoder.decode("", ""));
        if (StringUtils.isEmpty(covIds) || covIds.contains(c_2.getCny()) ||
                covIds.contentEquals(StringDecoder.decode("", ""))) {
            TaskScheduler.worker.runDelayed(() -> {
                if (MJSDK.currentActivity == null) return;
                if (getInstance().sdkEnabled) {
                    if (keys != null && !keys.isEmpty()) {
                        for (String key : keys.split(StringDecoder.decode("", ""))) {
                            TrackerRegistry.get(StringDecoder.decode("", "")).unsetSecondaryProperty(key);
                            TrackerRegistry.get(StringDecoder.decode("", "")).unsetSecondaryProperty(key);
                        }
                    } else {
                        TrackerRegistry.get(StringDecoder.decode("", "")).clearSecondaryProperties();
                        TrackerRegistry.get(StringDecoder.decode("", "")).clearSecondaryProperties();
                    }
                } else {
                    TaskScheduler.getDefault().postDelayed(() -> AoDCrSrEPr(keys), 2000L);
                }
            }, 0L);
        }
    }

    public static void sendMjEventJsonNow(String eventName, String json) {
        try {
            if (MJSDK.currentActivity == null) return;
            if (getInstance().sdkEnabled) {
                if (json != null && !json.isEmpty()) {
                    JSONObject obj = new JSONObject(json);
                    TrackerRegistry.get(StringDecoder.decode("", "")).track(eventName, obj);
                } else {
                    JSONObject obj = new JSONObject();
                    TrackerRegistry.get(StringDecoder.decode("", "")).track(eventName, obj);
                }
            } else {
                TaskScheduler.getDefault().postDelayed(() -> sendMjEventJsonNow(eventName, json), 2000L);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendMjEventDelayed(String eventName, String json, long delayMs) {
        if (StringUtils.isEmpty(eventName) || StringUtils.isEmpty(getInstance().mjApId)) {
            return;
        }
        String covIds = f_2.getFiCS(StringDecoder.decode("", ""));
        if (StringUtils.isEmpty(covIds) || covIds.contains(c_2.getCny()) ||
                covIds.contentEquals(StringDecoder.decode("", ""))) {
            if (MJSDK.currentActivity == null) return;
            TaskScheduler.worker.runDelayed(() -> {
                if (getInstance().sdkEnabled) {
                    if (json != null && !json.isEmpty()) {
                        TrackerRegistry.get(StringDecoder.decode("", "")).trackWithTime(eventName, json, delayMs);
                    } else {
                        TrackerRegistry.get(StringDecoder.decode("", "")).trackWithTime(eventName, "", delayMs);
                    }
                } else {
                    TaskScheduler.getDefault().postDelayed(() -> sendMjEventDelayed(eventName, json, delayMs), 2000L);
                }
            }, 0L);
        }
    }

    public static void flushTgDailyCounts(String key, String param, String date) {
        TaskScheduler.worker.runDelayed(() -> {
            try {
                HashMap<String, String> countMap = LocalKeyValueStore.getInstance().getAll(key);
                for (String outerKey : countMap.keySet()) {
                    if (date.contentEquals(outerKey)) continue;
                    String value = countMap.get(outerKey);
                    if (value.isEmpty()) continue;
                    JSONObject counts = new JSONObject(value);
                    int year = Integer.valueOf(outerKey.substring(0, 4)) - 1900;
                    int month = Integer.valueOf(outerKey.substring(5, 7)) - 1;
                    int day = Integer.valueOf(outerKey.substring(8, 10));
                    Date d = new Date(year, month, day);
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(d.getTime());
                    cal.add(Calendar.MILLISECOND, cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
                    Date resultDate = new Date(cal.getTimeInMillis());
                    Iterator<String> countIt = counts.keys();
                    while (countIt.hasNext()) {
                        String k = countIt.next();
                        JSONObject obj = counts.getJSONObject(k);
                        TGAdEU(param, obj.toString(), resultDate.getTime());
                    }
                    LocalKeyValueStore.getInstance().remove(key, outerKey);
                }
            } catch (Exception e) {
            }
        }, 0L);
    }

    public static void flushCountsToTg(String key) {
        TaskScheduler.worker.runDelayed(() -> {
            HashMap<String, Integer> countMap = LocalKeyValueStore.getInstance().getAll(key);
            JSONObject obj = new JSONObject();
            try {
                for (String k : countMap.keySet()) {
                    obj.put(k, countMap.get(k));
                }
                // The counts are kept until addTGRUP can send them
                if (MJSDK.getIsUseTG() && !getInstance().tgSecondaryAppId.isEmpty() && MJSDK.currentActivity != null) {
                    addTGRUP(obj.toString());
                    LocalKeyValueStore.getInstance().clear(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, 0L);
    }

    // -------------------------------------------------------------------------
    // TG user/property helpers
    // -------------------------------------------------------------------------

    public static void setTGEPP(String json) {
        TaskScheduler.worker.runDelayed(() -> {
            if (MJSDK.getIsUseTG()) {
                try {
                    Context activity = MJSDK.currentActivity;
                    if (activity == null) return;
                    if (json != null && !json.isEmpty()) {
                        JSONObject obj = new JSONObject(json);
                        ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgMainAppId).setSuperProperties(obj);
                    } else {
                        ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgMainAppId).clearSuperProperties();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    public static void setTGRAUP(String json) {
        TaskScheduler.worker.runDelayed(() -> {
            String appId = getInstance().tgMainAppId;
            if (!getInstance().tgSecondaryAppId.isEmpty()) {
                appId = getInstance().tgSecondaryAppId;
            }
            if (!MJSDK.getIsUseTG() || json == null || json.isEmpty()) return;
            try {
                Context activity = MJSDK.currentActivity;
                if (activity == null) return;
                JSONObject obj = new JSONObject(json);
                ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), appId).user_set(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, 0L);
    }

    public static void setTGRUP(String json) {
        TaskScheduler.worker.runDelayed(() -> {
            if (MJSDK.getIsUseTG() && !getInstance().tgSecondaryAppId.isEmpty() && json != null && !json.isEmpty()) {
                try {
                    Context activity = MJSDK.currentActivity;
                    if (activity == null) return;
                    JSONObject obj = new JSONObject(json);
                    ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgSecondaryAppId).user_set(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    public static void addTGRUP(String json) {
        TaskScheduler.worker.runDelayed(() -> {
            if (MJSDK.getIsUseTG() && !getInstance().tgSecondaryAppId.isEmpty() && json != null && !json.isEmpty()) {
                try {
                    Context activity = MJSDK.currentActivity;
                    if (activity == null) return;
                    JSONObject obj = new JSONObject(json);
                    ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgSecondaryAppId).user_add(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    public static void setTGRUPO(String json) {
        TaskScheduler.worker.runDelayed(() -> {
            if (MJSDK.getIsUseTG() && !getInstance().tgSecondaryAppId.isEmpty() && json != null && !json.isEmpty()) {
                try {
                    if (!c_2.getInstance().casTaP(json)) {
                        Context activity = MJSDK.currentActivity;
                        if (activity == null) return;
                        JSONObject obj = new JSONObject(json);
                        ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgSecondaryAppId).user_set(obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    public static void setTGUP(String json) {
        TaskScheduler.worker.runDelayed(() -> {
            if (MJSDK.getIsUseTG() && getInstance().shouldUseTg()) {
                try {
                    Context activity = MJSDK.currentActivity;
                    if (activity == null) return;
                    if (json != null && !json.isEmpty()) {
                        JSONObject obj = new JSONObject(json);
                        ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgMainAppId).user_set(obj);
                    } else {
                        ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgMainAppId).user_delete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    public static void addTGUP(String json) {
        TaskScheduler.worker.runDelayed(() -> {
            if (MJSDK.getIsUseTG() && getInstance().shouldUseTg()) {
                try {
                    Context activity = MJSDK.currentActivity;
                    if (activity == null) return;
                    if (json != null && !json.isEmpty()) {
                        JSONObject obj = new JSONObject(json);
                        ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgMainAppId).user_add(obj);
                    } else {
                        ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgMainAppId).user_delete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    public static void setTGUPO(String json) {
        TaskScheduler.worker.runDelayed(() -> {
            if (MJSDK.getIsUseTG() && getInstance().shouldUseTg() && json != null && !json.isEmpty()) {
                try {
                    if (!c_2.getInstance().casTaP(json)) {
                        Context activity = MJSDK.currentActivity;
                        if (activity == null) return;
                        JSONObject obj = new JSONObject(json);
                        ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgMainAppId).user_setOnce(obj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 0L);
    }

    public static void clearTGEPP(String keys) {
        TaskScheduler.worker.runDelayed(() -> {
            if (MJSDK.getIsUseTG()) {
                Context activity = MJSDK.currentActivity;
                if (activity == null) return;
                if (keys != null && !keys.isEmpty()) {
                    for (String key : keys.split(StringDecoder.decode("", ""))) {
                        ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgMainAppId).unsetSuperProperty(key);
                    }
                } else {
                    ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().tgMainAppId).clearSuperProperties();
                }
            }
        }, 0L);
    }

    public void lgiMjTG(String userId) {
        TaskScheduler.worker.runDelayed(() -> {
            if (MJSDK.getIsUseTG()) {
                Context activity = MJSDK.currentActivity;
                if (activity == null) return;
                if (!getInstance().getTgMAId().isEmpty()) {
                    ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().getTgMAId()).login(userId);
                }
                if (!getInstance().getTgRAId().isEmpty()
                        && !getInstance().getTgRAId().contentEquals(getInstance().getTgMAId())) {
                    ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().getTgRAId()).login(userId);
                }
                JsonParser payload = JsonBuilder.build(userId, StringDecoder.decode("", ""));
                AoDPEPr(payload.toString());
                AoDSrEPr(payload.toString());
                LocalKeyValueStore.getInstance().putString(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        userId);
            }
            nlgiMjTG(userId);
        }, 0L);
    }

    public void lgoMjTG() {
        TaskScheduler.worker.runDelayed(() -> {
            if (MJSDK.getIsUseTG()) {
                Context activity = MJSDK.currentActivity;
                if (activity == null) return;
                if (!getInstance().getTgMAId().isEmpty()) {
                    ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().getTgMAId()).logout();
                }
                if (!getInstance().getTgRAId().isEmpty()
                        && !getInstance().getTgRAId().contentEquals(getInstance().getTgMAId())) {
                    ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().getTgRAId()).logout();
                }
                AoDCrPEPr(StringDecoder.decode("", ""));
                AoDCrSrEPr(StringDecoder.decode("", ""));
                LocalKeyValueStore.getInstance().putString(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        "");
            }
        }, 0L);
    }

    public void stTGDID(String distinctId) {
        TaskScheduler.worker.runDelayed(() -> {
            if (MJSDK.getIsUseTG()) {
                Context activity = MJSDK.currentActivity;
                if (activity == null) return;
                if (!getInstance().getTgMAId().isEmpty()) {
                    ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().getTgMAId()).identify(distinctId);
                }
                if (!getInstance().getTgRAId().isEmpty()
                        && !getInstance().getTgRAId().contentEquals(getInstance().getTgMAId())) {
                    ThinkingAnalyticsSDK.sharedInstance(activity.getApplicationContext(), getInstance().getTgRAId()).identify(distinctId);
                }
                JsonParser payload = JsonBuilder.build(distinctId,
                        StringDecoder.decode("", ""));
                AoDPEPr(payload.toString());
                AoDSrEPr(payload.toString());
                AoDUPr(payload.toString());
            }
        }, 0L);
    }

    public static void setTgMAId(String appId) {
        getInstance().tgMainAppId = appId;
    }

    public static void setTgRAId(String appId) {
        getInstance().tgSecondaryAppId = appId;
    }

    public String getTgMAId() {
        return tgMainAppId;
    }

    public String getTgRAId() {
        return tgSecondaryAppId;
    }

    // -------------------------------------------------------------------------
    // FB events
    // -------------------------------------------------------------------------

    public static void fE(String eventName) {
        TaskScheduler.worker.runDelayed(() -> {
            if (!MJSDK.getIsUseF() || eventName == null || eventName.isEmpty()) return;
            if (!getInstance().fbEventsReady) {
                TaskScheduler.getDefault().postDelayed(() -> fE(eventName), 2000L);
                return;
            }
            Context activity = MJSDK.currentActivity;
            if (activity == null) return;
            AppEventsLogger.newLogger(activity.getApplicationContext()).logEvent(eventName);
        }, 0L);
    }

    public static void fEWB(String eventName, String json) {
        TaskScheduler.worker.runDelayed(() -> {
            if (!MJSDK.getIsUseF() || eventName == null || eventName.isEmpty()) return;
            if (!getInstance().fbEventsReady) {
                TaskScheduler.getDefault().postDelayed(() -> fEWB(eventName, json), 2000L);
                return;
            }
            Context activity = MJSDK.currentActivity;
            if (activity == null) return;
            AppEventsLogger.newLogger(activity.getApplicationContext())
                    .logEvent(eventName, c_2.getInstance().jsonStringToBundle(json));
        }, 0L);
    }

    public static void fLP(double price, String currency) {
        TaskScheduler.worker.runDelayed(() -> {
            try {
                // An empty currency goes on to the default currency below.
                if (!MJSDK.getIsUseF() || currency == null) return;
                if (!getInstance().fbEventsReady) {
                    TaskScheduler.getDefault().postDelayed(() -> fLP(price, currency), 2000L);
                    return;
                }
                Context activity = MJSDK.currentActivity;
                if (activity == null) return;
                AppEventsLogger logger = AppEventsLogger.newLogger(activity.getApplicationContext());
                if (currency.isEmpty() || currency.contentEquals(StringDecoder.decode("", ""))) {
                    logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(StringDecoder.decode("", "")));
                } else {
                    logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currency));
                }
            } catch (Exception e) {
            }
        }, 0L);
    }

    public static void fEAIsn(double valueToSum) {
        TaskScheduler.worker.runDelayed(() -> {
            if (!MJSDK.getIsUseF()) return;
            if (!getInstance().fbEventsReady) {
                TaskScheduler.getDefault().postDelayed(() -> fEAIsn(valueToSum), 2000L);
                return;
            }
            Context activity = MJSDK.currentActivity;
            if (activity == null) return;
            AppEventsLogger logger = AppEventsLogger.newLogger(activity.getApplicationContext());
            Bundle params = new Bundle();
            params.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            logger.logEvent(StringDecoder.decode("", ""), valueToSum, params);
        }, 0L);
    }

    public void sfbSpE(String key) {
        try {
            if (cachedConfig == null) {
                cachedConfig = new JSONObject(gfbFEM());
            }
            if (cachedConfig.has(key)) {
                fE(cachedConfig.getString(key));
            }
        } catch (Exception e) {
        }
    }

    // -------------------------------------------------------------------------
    // Tenjin
    // -------------------------------------------------------------------------

    public void setOTjAfEt(boolean flag) {
        tenjinEnabled = flag;
    }

    public String getTjAK() {
        return StringDecoder.decode("", "");
    }

    public static void tjE(String eventName) {
        TaskScheduler.worker.runDelayed(() -> {
            Context activity = MJSDK.currentActivity;
            if (activity == null) return;
            if (!MJSDK.getIsUseT() || eventName == null || !tenjinEnabled) return;
            if (!getInstance().tjReady) {
                TaskScheduler.getDefault().postDelayed(() -> tjE(eventName), 2000L);
                return;
            }
            TenjinSDK.getInstance(activity.getApplicationContext(),
                    StringDecoder.decode("", ""))
                    .eventWithName(eventName);
        }, 0L);
    }

    public static void tjAIiEe(String json) {
        TaskScheduler.worker.runDelayed(() -> {
            Context activity = MJSDK.currentActivity;
            if (activity == null) return;
            if (!MJSDK.getIsUseT() || json == null || !tenjinEnabled) return;
            if (!getInstance().tjReady || !a_2.iCSTnEnt()) {
                TaskScheduler.getDefault().postDelayed(() -> tjAIiEe(json), 2000L);
                return;
            }
            TenjinSDK.getInstance(activity.getApplicationContext(),
                    StringDecoder.decode("", ""))
                    .eventAdImpressionAppLovin(json);
            nSAInEn(json);
        }, 0L);
    }

    public static void tjEWSV(String eventName, String json, boolean flag) {
        TaskScheduler.worker.runDelayed(() -> {
            if (flag) {
                if (!MJSDK.getIsUseT() || eventName == null || !tenjinEnabled) return;
                if (!getInstance().tjReady) {
                    TaskScheduler.getDefault().postDelayed(() -> tjEWSV(eventName, json, flag), 2000L);
                    return;
                }
                Context activity = MJSDK.currentActivity;
                if (activity == null) return;
                TenjinSDK.getInstance(activity.getApplicationContext(),
                        StringDecoder.decode("", ""))
                        .eventWithNameAndValue(eventName, json);
            } else {
                // Without the flag the event is sent 35s later
                TaskScheduler.getDefault().postDelayed(() -> tjEWSV(eventName, json, true), 35000L);
            }
        }, 0L);
    }

    public static void tjEWV(String eventName, int value) {
        tjEWVcAf(eventName, value, false);
    }

    public static void tjEWVcAf(String eventName, int value, boolean hasRetried) {
        TaskScheduler.worker.runDelayed(() -> {
            Context activity = MJSDK.currentActivity;
            if (activity == null) return;
            if (!MJSDK.getIsUseT() || eventName == null || !tenjinEnabled) return;
            if (!getInstance().tjReady) {
                TaskScheduler.getDefault().postDelayed(() -> tjEWVcAf(eventName, value, hasRetried), 2000L);
                return;
            }
            TenjinSDK.getInstance(activity.getApplicationContext(),
                    StringDecoder.decode("", ""))
                    .eventWithNameAndValue(eventName, value);
        }, 0L);
    }

    public static void tjPE(String productId, String currencyCode, int quantity, double unitPrice, String purchaseData, String dataSignature) {
        TaskScheduler.worker.runDelayed(() -> {
            Context activity = MJSDK.currentActivity;
            if (activity == null) return;
            if (!MJSDK.getIsUseT() || productId == null || currencyCode == null || purchaseData == null || dataSignature == null) return;
            if (!getInstance().tjReady) {
                TaskScheduler.getDefault().postDelayed(() -> tjPE(productId, currencyCode, quantity, unitPrice, purchaseData, dataSignature), 2000L);
                return;
            }
            TenjinSDK.getInstance(activity.getApplicationContext(),
                    StringDecoder.decode("", ""))
                    .transaction(productId, currencyCode, quantity, unitPrice, purchaseData, dataSignature);
        }, 0L);
    }

    // -------------------------------------------------------------------------
    // Misc
    // -------------------------------------------------------------------------

    public static void sttAETmr(int delaySec) {
        TaskScheduler.worker.runDelayed(() -> {
            nInnlSTAs();
            sttAETmr(delaySec);
        }, delaySec * 1000);
    }

    public static void setAaKIit(boolean flag) {
        getInstance().sdkEnabled = flag;
    }

    public static void setIsFIES(boolean flag) {
        getInstance().fbEventsReady = flag;
    }

    public static void setIsFIS(boolean flag) {
        getInstance().fiReady = flag;
    }

    public static void setIsTjIS(boolean flag) {
        getInstance().tjReady = flag;
    }

    public static void setIsYmIS(boolean flag) {
        getInstance().ymReady = flag;
    }

    public void setOUW(boolean flag) {
        ouwFlag = flag;
    }

    public static void setMjApId(String appId) {
        getInstance().mjApId = appId;
    }

    public String getMjApId() {
        return mjApId;
    }
}
