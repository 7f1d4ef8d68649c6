package com.calratec.sdk.ma2.adapters.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.json.JSONObject;

import codec.StringDecoder;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {

        public final MA2AdmobAdapterInterstitial adapter;

        public InterstitialFullScreenCallback(MA2AdmobAdapterInterstitial adapter) { this.adapter = adapter; }

        @Override
        public final void onAdClicked() {
            super.onAdClicked();
            MA2AdmobAdapterInterstitial.getClickListener(adapter).onClicked(adapter);
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            MA2AdmobAdapterInterstitial.getDismissListener(adapter).onDismissed(adapter);
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            JSONObject fail = new JSONObject();
            try {
                fail.put(StringDecoder.decode("", ""), adError.getCode());
                fail.put(StringDecoder.decode("", ""), adError.getMessage());
            } catch (Exception ignored) {}
            MA2AdmobAdapterInterstitial.getShowFailListener(adapter).onShowFailed(adapter, fail.toString());
        }

        @Override
        public final void onAdImpression() {
            super.onAdImpression();
        }

        @Override
        public final void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            MA2AdmobAdapterInterstitial.getShownListener(adapter).onShowStart(adapter);
        }
    }
