package com.calratec.sdk.ma2.adapters.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.json.JSONObject;

import codec.StringDecoder;

public final class RewardFullScreenCallback extends FullScreenContentCallback {

        public final MA2AdmobAdapterRewardVideo adapter;

        public RewardFullScreenCallback(MA2AdmobAdapterRewardVideo adapter) { this.adapter = adapter; }

        @Override
        public final void onAdClicked() {
            super.onAdClicked();
            MA2AdmobAdapterRewardVideo.getClickListener(adapter).onClicked(adapter);
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            MA2AdmobAdapterRewardVideo.getDismissListener(adapter).onDismissed(adapter);
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            JSONObject fail = new JSONObject();
            try {
                fail.put(StringDecoder.decode("", ""), adError.getCode());
                fail.put(StringDecoder.decode("", ""), adError.getMessage());
            } catch (Exception ignored) {}
            MA2AdmobAdapterRewardVideo.getShowFailListener(adapter).onShowFailed(adapter, fail.toString());
        }

        @Override
        public final void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public final void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            MA2AdmobAdapterRewardVideo.getShownListener(adapter).onShowStart(adapter);
        }
    }
