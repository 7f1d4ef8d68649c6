package com.calratec.sdk.ma2.adapters.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/** Keeps the paid value (micros) as the adapter's post priority and reports the revenue. */
public final class RewardPaidListener implements OnPaidEventListener {
    public final MA2AdmobAdapterRewardVideo adapter;

    public RewardPaidListener(MA2AdmobAdapterRewardVideo adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // The value is in micros: 0.002 in the ad's currency arrives as 2000. postPriority is set
        // before onPaid, so the listener sees the new value.
        adapter.postPriority = (int) adValue.getValueMicros();
        adapter.listener.onPaid(adapter);
    }
}
