package io.bidmachine.interstitial;

import io.bidmachine.IAd;
import io.bidmachine.utils.BMError;

/** Stand-in for the BidMachine interstitial listener. */
public interface InterstitialListener {
    void onAdLoaded(IAd ad);

    void onAdLoadFailed(IAd ad, BMError error);

    void onAdImpression(IAd ad);

    void onAdShowFailed(IAd ad, BMError error);

    void onAdClicked(IAd ad);

    void onAdExpired(IAd ad);

    void onAdClosed(IAd ad, boolean finished);
}
