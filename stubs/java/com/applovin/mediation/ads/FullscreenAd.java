package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLovin MAX full-screen ads' shared part: loads plainly; a show plays
 * displayed, revenue, (reward), hidden.
 */
abstract class FullscreenAd {
    final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, Object> extraParameters = new HashMap<>();
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        // Kept but never read, so no parameter changes a load.
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        long start = SystemClock.elapsedRealtime();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!MaxAd.isKnownAdUnitId(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No ad for ad unit id " + adUnitId, null));
                return;
            }
            loadedAd = new MaxAd(adUnitId, format, SystemClock.elapsedRealtime() - start);
            listener.onAdLoaded(loadedAd);
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    /**
     * The custom data is ignored here, unlike MAX.
     */
    public void showAd(String placement, String customData) {
        Handler main = new Handler(Looper.getMainLooper());
        MaxAd ad = loadedAd;
        loadedAd = null;
        if (ad == null) {
            main.post(() -> listener.onAdDisplayFailed(new MaxAd(adUnitId, format, 0L), new MaxError(-24, "No ad is ready", null)));
            return;
        }
        ad.setPlacement(placement);
        main.post(() -> listener.onAdDisplayed(ad));
        main.post(() -> {
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
        rewardSteps(main, ad);
        main.post(() -> listener.onAdHidden(ad));
    }

    void rewardSteps(Handler main, MaxAd ad) {
    }
}
