package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLovin MAX banner view: a plain solid 320x50 dp banner that loads, then pays
 * once on screen; it does not refresh.
 */
public class MaxAdView extends View {
    private final String adUnitId;
    private final Map<String, Object> extraParameters = new HashMap<>();
    private String customData;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;
    private boolean paid;
    private boolean destroyed;

    /**
     * The format is ignored: every view loads a 320x50 banner, even for MREC or leader.
     */
    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public MaxAdView(String adUnitId, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        extraParameters.put(key, value);
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        long start = SystemClock.elapsedRealtime();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (!MaxAd.isKnownAdUnitId(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No ad for ad unit id " + adUnitId, null));
                return;
            }
            ad = new MaxAd(adUnitId, MaxAdFormat.BANNER, SystemClock.elapsedRealtime() - start);
            paid = false;
            setBackgroundColor(Color.rgb(46, 125, 50));
            listener.onAdLoaded(ad);
            payOnScreen();
        });
    }

    /**
     * Does nothing; MAX banners refresh on their own until stopped.
     */
    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        payOnScreen();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec), resolveSize((int) (50 * density), heightMeasureSpec));
    }

    private void payOnScreen() {
        if (destroyed || ad == null || paid || !isAttachedToWindow()) {
            return;
        }
        paid = true;
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }
}
