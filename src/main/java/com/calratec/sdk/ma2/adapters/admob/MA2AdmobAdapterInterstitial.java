package com.calratec.sdk.ma2.adapters.admob;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ReadyCallback;
import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.banner.AdEventCallback;

import org.json.JSONObject;

import codec.StringDecoder;

public final class MA2AdmobAdapterInterstitial extends MA2BaseAdapter {

    @Nullable
    public InterstitialAd interstitialAd = null;

    public MA2AdmobAdapterInterstitial(@NonNull Activity act, @NonNull MA2AdapterInfo info, @NonNull AdEventCallback listener) {
        super(act, info, listener);
    }

    // Static accessors used by the callback classes of this package
    public static AdEventCallback getLoadListener(MA2AdmobAdapterInterstitial interstitial) {
        return interstitial.listener;
    }

    public static InterstitialAd getInterstitialAd(MA2AdmobAdapterInterstitial interstitial) {
        return interstitial.interstitialAd;
    }

    public static AdEventCallback getFailListener(MA2AdmobAdapterInterstitial interstitial) {
        return interstitial.listener;
    }

    public static void resetState(MA2AdmobAdapterInterstitial interstitial) {
        interstitial.postPriority = -1;
    }

    public static AdEventCallback getClickListener(MA2AdmobAdapterInterstitial interstitial) {
        return interstitial.listener;
    }

    public static AdEventCallback getShowFailListener(MA2AdmobAdapterInterstitial interstitial) {
        return interstitial.listener;
    }

    public static AdEventCallback getDismissListener(MA2AdmobAdapterInterstitial interstitial) {
        return interstitial.listener;
    }

    public static AdEventCallback getShownListener(MA2AdmobAdapterInterstitial interstitial) {
        return interstitial.listener;
    }

    public static AdEventCallback getEventListener(MA2AdmobAdapterInterstitial interstitial) {
        return interstitial.listener;
    }

    public static void setInterstitialAd(MA2AdmobAdapterInterstitial interstitial, InterstitialAd ad) {
        interstitial.interstitialAd = ad;
    }

    public static void setState(MA2AdmobAdapterInterstitial interstitial, int state) {
        interstitial.postPriority = state;
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return true;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return true;
    }

    @Override
    public boolean hasRevenueCallback() {
        return true;
    }

    @Nullable
    @Override
    public String getCreativeID() {
        if(interstitialAd != null) {
            return interstitialAd.getResponseInfo().getResponseId();
        }
        return null;
    }

    @Override
    public final void checkAvailability(@NonNull ReadyCallback callback) {
        callback.onResult(true);
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd.setOnPaidEventListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public final void load() {
        if (adapterInfo.id == null || adapterInfo.id.isEmpty()) {
            JSONObject fail = new JSONObject();
            try {
                fail.put(StringDecoder.decode("", ""), -9999);
                fail.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } catch (Exception ignored) {
            }
            listener.onLoadFailed(this, fail.toString());
            return;
        }
        try {
            String adUnitId = adapterInfo.id;
            if (isOpenTestMode) {
                adUnitId = StringDecoder.decode("", "");
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = null;
            InterstitialAd.load(activityRef.get(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    interstitialAd = null;
                    JSONObject fail = new JSONObject();
                    try {
                        fail.put(StringDecoder.decode("", ""), adError.getCode());
                        fail.put(StringDecoder.decode("", ""), adError.getMessage());
                    } catch (Exception ignored) {
                    }
                    getFailListener(MA2AdmobAdapterInterstitial.this).onLoadFailed(MA2AdmobAdapterInterstitial.this, fail.toString());
                }

                @Override
                public final void onAdLoaded(@NonNull InterstitialAd ad) {
                    super.onAdLoaded(ad);
                    resetState(MA2AdmobAdapterInterstitial.this);
                    interstitialAd = ad;
                    interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(MA2AdmobAdapterInterstitial.this));
                    interstitialAd.setOnPaidEventListener(new InterstitialPaidListener(MA2AdmobAdapterInterstitial.this));
                    getLoadListener(MA2AdmobAdapterInterstitial.this).onLoaded(MA2AdmobAdapterInterstitial.this);
                }
            });
        } catch (Exception e) {
            LogUtil.logErrorFormat(StringDecoder.decode("", ""), e.getMessage());
            e.printStackTrace();
            JSONObject fail = new JSONObject();
            try {
                fail.put(StringDecoder.decode("", ""), -9999);
                fail.put(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
            } catch (Exception ignored) {
            }
            listener.onLoadFailed(this, fail.toString());
        }
    }

    @Override
    public void show() {
        if (interstitialAd == null || activityRef.get() == null) {
            listener.onShowFailed(this, StringDecoder.decode("", ""));
            return;
        }
        interstitialAd.show(activityRef.get());
    }

}
