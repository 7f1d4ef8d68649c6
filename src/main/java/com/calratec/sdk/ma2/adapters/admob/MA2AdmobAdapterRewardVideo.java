package com.calratec.sdk.ma2.adapters.admob;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ReadyCallback;
import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.banner.AdEventCallback;

import org.json.JSONObject;

import codec.StringDecoder;

public final class MA2AdmobAdapterRewardVideo extends MA2BaseAdapter {

    public static final int STATE_IDLE             = 0;

    @Nullable
    public RewardedAd rewardedAd = null;

    public MA2AdmobAdapterRewardVideo(@NonNull Activity act, @NonNull MA2AdapterInfo info, @NonNull AdEventCallback listener) {
        super(act, info, listener);
    }

    // Static accessors used by the callback classes of this package
    public static AdEventCallback getLoadListener(MA2AdmobAdapterRewardVideo video) {
        return video.listener;
    }

    public static RewardedAd getRewardedAd(MA2AdmobAdapterRewardVideo video) {
        return video.rewardedAd;
    }

    public static AdEventCallback getFailListener(MA2AdmobAdapterRewardVideo video) {
        return video.listener;
    }

    public static void resetState(MA2AdmobAdapterRewardVideo video) {
        video.postPriority = -1;
    }

    public static AdEventCallback getClickListener(MA2AdmobAdapterRewardVideo video) {
        return video.listener;
    }

    public static AdEventCallback getShowFailListener(MA2AdmobAdapterRewardVideo video) {
        return video.listener;
    }

    public static AdEventCallback getDismissListener(MA2AdmobAdapterRewardVideo video) {
        return video.listener;
    }

    public static AdEventCallback getShownListener(MA2AdmobAdapterRewardVideo video) {
        return video.listener;
    }

    public static AdEventCallback getEventListener(MA2AdmobAdapterRewardVideo video) {
        return video.listener;
    }

    public static void setRewardedAd(MA2AdmobAdapterRewardVideo video, RewardedAd ad) {
        video.rewardedAd = ad;
    }

    public static void setState(MA2AdmobAdapterRewardVideo video, int state) {
        video.postPriority = state;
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
        if(rewardedAd != null) {
            return rewardedAd.getResponseInfo().getResponseId();
        }
        return null;
    }

    @Override
    public final void checkAvailability(@NonNull ReadyCallback callback) {
        callback.onResult(true);
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(null);
            rewardedAd.setOnPaidEventListener(null);
            rewardedAd = null;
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
            rewardedAd = null;
            RewardedAd.load(activityRef.get(), adUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    rewardedAd = null;
                    JSONObject fail = new JSONObject();
                    try {
                        fail.put(StringDecoder.decode("", ""), adError.getCode());
                        fail.put(StringDecoder.decode("", ""), adError.getMessage());
                    } catch (Exception ignored) {
                    }
                    getFailListener(MA2AdmobAdapterRewardVideo.this).onLoadFailed(MA2AdmobAdapterRewardVideo.this, fail.toString());
                }

                @Override
                public final void onAdLoaded(@NonNull RewardedAd ad) {
                    super.onAdLoaded(ad);
                    resetState(MA2AdmobAdapterRewardVideo.this);
                    rewardedAd = ad;
                    rewardedAd.setFullScreenContentCallback(new RewardFullScreenCallback(MA2AdmobAdapterRewardVideo.this));
                    rewardedAd.setOnPaidEventListener(new RewardPaidListener(MA2AdmobAdapterRewardVideo.this));
                    getLoadListener(MA2AdmobAdapterRewardVideo.this).onLoaded(MA2AdmobAdapterRewardVideo.this);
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
        if (rewardedAd == null || activityRef.get() == null) {
            listener.onShowFailed(this, StringDecoder.decode("", ""));
            return;
        }
        rewardedAd.show(activityRef.get(), new OnUserEarnedRewardListener() {
            @Override
            public final void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                listener.onEnd();
            }
        });
    }

}
