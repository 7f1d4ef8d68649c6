package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import ads.banner.AdEventCallback;

/** The MAX step of an MA2 rewarded video, loaded with the APS bid; the reward ends the video. */
public class MA2MaxAdapterRewardVideo extends MA2MaxAdapterInterstitial implements MaxRewardedAdListener {
    public MaxRewardedAd rewardedAd;

    public MA2MaxAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public void load() {
        maxAd = null;
        maxError = null;
        // getInstance hands out one shared object per unit id, so the listeners set here replace
        // any set earlier for that unit.
        rewardedAd = MaxRewardedAd.getInstance(unitId(), activityRef.get());
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        if (null != keyword) {
            rewardedAd.setLocalExtraParameter("amazon_ad_response", keyword);
        }
        rewardedAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // isReady, show and onDestroy use rewardedAd in place of the parent's interstitialAd.
        return null != rewardedAd && rewardedAd.isReady();
    }

    @Override
    public void show() {
        if (isReady()) {
            rewardedAd.showAd("", adapterUUID);
        } else {
            listener.onShowFailed(this, "not ready");
        }
    }

    @Override
    public void onDestroy() {
        if (null != rewardedAd) {
            rewardedAd.setListener(null);
            rewardedAd.setRevenueListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // The reward, not the close, ends the video; a close without a reward reaches the listener
        // only as the inherited dismissal.
        listener.onEnd();
    }
}
