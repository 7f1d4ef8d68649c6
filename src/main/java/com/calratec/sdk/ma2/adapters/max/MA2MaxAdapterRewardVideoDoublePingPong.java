package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;

import androidx.annotation.NonNull;

import ads.banner.AdEventCallback;

/** The MAX step of an MA2 rewarded video with two ad units (id and id1), asked in turn. */
public final class MA2MaxAdapterRewardVideoDoublePingPong extends MA2MaxAdapterRewardVideo {
    /**
     * Kept apart from the interstitial toggle, so each class alternates on its own.
     */
    private static boolean secondUnitNext;

    public MA2MaxAdapterRewardVideoDoublePingPong(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public String unitId() {
        synchronized (MA2MaxAdapterRewardVideoDoublePingPong.class) {
            // Flip first, then pick: the first call gives id, the second id1, the third id again.
            secondUnitNext = !secondUnitNext;
            return secondUnitNext ? adapterInfo.id : adapterInfo.id1;
        }
    }
}
