package com.calratec.sdk.ma2.adapters;

import json.JsonMap;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import codec.StringDecoder;
import ads.banner.AdEventCallback;

public abstract class MA2BaseAdapter {
    /** Tells whether the adapter's network SDK is ready to load. */
    public interface ReadyCallback {
        void onResult(Boolean result);
    }

    public static class MA2AdapterInfo {
        @Nullable
        public String id;
        @Nullable
        public String adnetwork;
        @Nullable
        public Integer priority;
        @Nullable
        public Integer priority2;
        @Nullable
        public HashMap info;
        @Nullable
        public Integer ickw;
        @Nullable
        public String id1;
        @Nullable
        public String ceil;

        @NonNull
        public static MA2AdapterInfo CreateFromJsonObject(@NonNull final JsonMap fullInfo) {
            try {
                final Gson gson = new GsonBuilder().create();
                final MA2AdapterInfo info = gson.fromJson(fullInfo.toString(), MA2AdapterInfo.class);
                if (null == info) {
                    return new MA2AdapterInfo();
                }
                return info;
            } catch (Exception ignore) {
                return new MA2AdapterInfo();
            }
        }
    }

    // SDK Init Status
    @IntDef({SDK_INIT_STATUS_NULL, SDK_INIT_STATUS_INIT_SUCCESS, SDK_INIT_STATUS_INIT_FAILED, SDK_INIT_STATUS_INIT_ING})
    @Retention(RetentionPolicy.SOURCE)

    public @interface SDK_INIT_STATUS {
    }

    public static final int SDK_INIT_STATUS_NULL = 1;
    public static final int SDK_INIT_STATUS_INIT_SUCCESS = 2;
    public static final int SDK_INIT_STATUS_INIT_FAILED = 3;
    public static final int SDK_INIT_STATUS_INIT_ING = 4;

    // Ads Status
    @IntDef({MJ_ADS_STATUS_IDLE, MJ_ADS_STATUS_LOADING, MJ_ADS_STATUS_LOAD_SUCCESS,
            MJ_ADS_STATUS_LOAD_FAILED, MJ_ADS_STATUS_LOAD_PLAYING, MJ_ADS_STATUS_LOAD_EXPIRED, MJ_ADS_STATUS_ERROR})
    @Retention(RetentionPolicy.SOURCE)

    public @interface MJ_ADS_STATUS {
    }

    public static final int MJ_ADS_STATUS_IDLE = 0;
    public static final int MJ_ADS_STATUS_LOADING = 1;
    public static final int MJ_ADS_STATUS_LOAD_SUCCESS = 2;
    public static final int MJ_ADS_STATUS_LOAD_FAILED = 3;
    public static final int MJ_ADS_STATUS_LOAD_PLAYING = 4;
    public static final int MJ_ADS_STATUS_LOAD_EXPIRED = 5;
    public static final int MJ_ADS_STATUS_ERROR = 6;

    // PostPriority Status
    @IntDef({MJ_POST_PRIORITY_STATUS_WAITING, MJ_POST_PRIORITY_STATUS_DEFAULT})
    @Retention(RetentionPolicy.SOURCE)

    public @interface MJ_POST_PRIORITY_STATUS {
    }

    public static final int MJ_POST_PRIORITY_STATUS_WAITING = -1;     // 候补等待
    public static final int MJ_POST_PRIORITY_STATUS_DEFAULT = -2;     // 初始状态

    // Fields
    @NonNull
    public final WeakReference<Activity> activityRef;
    @NonNull
    public final MA2AdapterInfo adapterInfo;

    @NonNull
    public final AdEventCallback listener;

    @Nullable
    public String adapterUUID;
    public static HashMap adStatusMap = new HashMap();
    public float adWidth = -1;
    public float adHeight = -1;
    public short loadIndex = 0;     // 加载队列Index标识
    public boolean loadEnd = false;
    public long loadStartTime = 0; // 开始加载时间戳

    public boolean isOpenTestMode = false;

    public int status = MJ_ADS_STATUS_IDLE;
    public int postPriority = MJ_POST_PRIORITY_STATUS_DEFAULT;

    public MA2BaseAdapter(@NonNull final Activity activity, @NonNull final MA2AdapterInfo adapterInfo, @NonNull final AdEventCallback listener) {
        this.activityRef = new WeakReference<>(activity);
        this.adapterInfo = adapterInfo;
        this.listener = listener;
    }

    // Abstract

    /**
     * Checks availability
     *
     * @param callback Availability completion callback
     */
    public abstract void checkAvailability(@NonNull final ReadyCallback callback);

    /**
     * Loads an ad
     */
    public abstract void load();

    /**
     * Returns the ad network ID
     *
     * @return Ad network ID string
     */
    @Nullable
    public String getID() {
        return adapterInfo.id;
    }

    /**
     * Returns the ad network name (identifier)
     *
     * @return Network name
     */
    @Nullable
    public String getAdNetwork() {
        return adapterInfo.adnetwork;
    }

    /**
     * Whether the ad is ready
     *
     * @return Whether it is ready
     */
    public boolean isReady() {
        return false;
    }

    /**
     * Whether the initialization needs to be in the main thread
     *
     * @return Whether it needs to be in the main thread
     */
    public boolean isNeedMainThreadInit() {
        return true;
    }

    /**
     * Whether loading needs to be in the main thread
     *
     * @return Whether it needs to be in the main thread
     */
    public boolean isNeedMainThreadLoad() {
        return true;
    }

    /**
     * Whether commercial revenue callback is required
     *
     * @return Whether it is required
     */
    public boolean hasRevenueCallback() {
        return false;
    }

    /**
     * Initialization timeout setting
     *
     * @param initStatus Init status to store if the network is still initializing
     */
    public final void initTimeOut(final int initStatus) {
        final Integer statusValue = (Integer) adStatusMap.get(adapterInfo.adnetwork);

        if (adapterInfo.adnetwork != null) {
            if (null != statusValue && SDK_INIT_STATUS_INIT_ING == statusValue) {
                adStatusMap.put(adapterInfo.adnetwork, initStatus);
            }
        }
    }

    public void initTimeOut() {
        initTimeOut(SDK_INIT_STATUS_INIT_FAILED);
    }

    /**
     * Initialize test mode attempts
     *
     * @return attempts
     */
    public int initTestRetryCount() {
        return 30;
    }

    public void onDestroy() {
    }

    // Getter Setter

    /**
     * Get View BannerADView
     *
     * @return view BannerADView
     */
    @Nullable
    public View getBannerView() {
        return null;
    }

    public void destroyBannerView() {

    }

    public void show() {

    }

    /**
     * Get post priority: a status, or the paid revenue in micros
     *
     * @return post priority
     */
    public final int getPostPriority() {
        return postPriority;
    }

    /**
     * Set adapter UUID identifier
     *
     * @param uuid UUID string
     */
    public final void setAdapterUUID(@Nullable final String uuid) {
        adapterUUID = uuid;
    }

    /**
     * Whether loading has ended
     *
     * @return End status
     */
    public final boolean getLoadEnd() {
        return loadEnd;
    }

    /**
     * Set whether loading has ended
     *
     * @param e End value
     */
    public final void setLoadEnd(boolean e) {
        loadEnd = e;
    }

    /**
     * Get loading index
     *
     * @return loadIndex
     */
    public final short getLoadIndex() {
        return loadIndex;
    }

    /**
     * Set loading index
     *
     * @param idx Loading index
     */
    public final void setLoadIndex(short idx) {
        loadIndex = idx;
    }

    /**
     * Get loading latency
     *
     * @return Latency
     */
    public final long getLoadLatencyMs() {
        final long now = System.currentTimeMillis();
        if (loadStartTime > 0) {
            return now - loadStartTime;
        } else {
            return 0;
        }
    }

    /**
     * Set ad size
     *
     * @param w After setting the ad width, it will only be refreshed after the next ad loading
     * @param h After setting the ad height, it will only be refreshed after the next ad loading
     */
    public final void setAdSize(final float w, final float h) {
        adWidth = w;
        adHeight = h;
    }

    // Public

    /**
     * Load ad request
     */
    public final void loadAdWithAdapter() {
        loadStartTime = System.currentTimeMillis();

        load();
    }

    /**
     * Get network initialization status
     *
     * @return Initialization status code
     */
    public final int getInitStatus() {
        if (null == adapterInfo.adnetwork) {
            return SDK_INIT_STATUS_NULL;
        } else {
            Integer statusValue = (Integer) adStatusMap.get(adapterInfo.adnetwork);
            if (null == statusValue) {
                return SDK_INIT_STATUS_NULL;
            } else {
                return statusValue;
            }
        }
    }

    /**
     * Start SDK initialization for this ad network if it has not been started yet
     */
    public final void checkAndInitSDK() {
        if (null == adapterInfo.adnetwork) {
            return;
        }

        final Integer statusValue = (Integer) adStatusMap.get(adapterInfo.adnetwork);

        if (null != statusValue && SDK_INIT_STATUS_NULL != statusValue) {
            return;
        }

        adStatusMap.put(adapterInfo.adnetwork, SDK_INIT_STATUS_INIT_ING);

        this.checkAvailability(new ReadyCallback() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    adStatusMap.put(adapterInfo.adnetwork, SDK_INIT_STATUS_INIT_SUCCESS);
                } else {
                    adStatusMap.put(adapterInfo.adnetwork, SDK_INIT_STATUS_INIT_FAILED);
                }
            }
        });
    }

    /**
     * Get ad priority
     *
     * @return Priority
     */
    public int getPriority() {
        if (null == adapterInfo.priority) {
            return 0;
        } else {
            return adapterInfo.priority;
        }
    }

    /**
     * Get Creative ID
     *
     * @return ID
     */
    @Nullable
    public abstract String getCreativeID();

    /**
     * Get Max Ad Review Creative ID
     *
     * @return ID
     */
    @Nullable
    public String getMaxAdReviewCreativeID() {
        return null;
    }

    /**
     * Get ad secondary priority
     *
     * @return Secondary Priority
     */
    public final int getPriority2() {
        if (null == adapterInfo.priority2) {
            return 0;
        } else {
            return adapterInfo.priority2;
        }
    }

    /**
     * Build a JSON description of this adapter
     *
     * @return JSON string
     */
    @Nullable
    public String getADT() {
        final JsonMap mapObj = new JsonMap();

        mapObj.entries.put(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        mapObj.entries.put(StringDecoder.decode("", ""), getID());
        mapObj.entries.put(StringDecoder.decode("", ""), getAdNetwork());
        mapObj.entries.put(StringDecoder.decode("", ""), getID());
        final double priority = getPriority();
        mapObj.entries.put(StringDecoder.decode("", ""), priority / 1000.0);

        return mapObj.toJson();
    }
}
