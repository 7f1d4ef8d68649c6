package com.calratec.sdk.ma2;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import events.AdEventListener;

import ads.AdListener2;
import ads.banner.BannerAdController;
import ads.banner.BannerRotator;

public final class MA2BannerViewKeepOne extends RelativeLayout {
    public final BannerRotator bannerManager;

    public MA2BannerViewKeepOne(String placementId, Activity activity) {
        super(activity.getApplicationContext());
        bannerManager = new BannerRotator(placementId, activity, this);
    }

    /**
     * Return the banner is ready.
     *
     * @return True if the banner is ready.
     */
    public final boolean isReady() {
        final BannerRotator rotator = bannerManager;
        if (rotator.adViews.isEmpty()) {
            return false;
        }

        // Walk the ring once, starting after the current slot and ending on it
        int index = rotator.shownIndex;
        if (-1 == index || index + 1 >= rotator.adViews.size()) {
            index = 0;
        } else {
            index = index + 1;
        }

        int last = rotator.shownIndex;
        if (-1 == last) {
            last = 0;
        }

        if (index == last) {
            if (((BannerAdController) rotator.adViews.get(index)).isReady()) {
                return true;
            }
            index++;
            if (index >= rotator.adViews.size()) {
                index = 0;
            }
        }

        while (index != last) {
            if (((BannerAdController) rotator.adViews.get(index)).isReady()) {
                return true;
            }
            index++;
            if (index >= rotator.adViews.size()) {
                index = 0;
            }
        }

        return ((BannerAdController) rotator.adViews.get(last)).isReady();
    }

    /**
     * Set event listener
     *
     * @param listener referene of AdListener2
     */
    public void setListener(@Nullable AdListener2 listener) {
        bannerManager.listener = listener;
    }

    public void setRevenueListener(@Nullable AdEventListener listener2) {
        bannerManager.revenueListener = listener2;
    }
}
