package com.applovin.mediation;

import android.os.Bundle;

/** Stand-in for the AppLovin MAX network response: one line of a waterfall. */
public final class MaxNetworkResponseInfo {
    private final AdLoadState adLoadState;
    private final MaxMediatedNetworkInfo mediatedNetwork;
    private final long latencyMillis;
    private final MaxError error;
    private final Bundle credentials = new Bundle();

    public MaxNetworkResponseInfo(AdLoadState adLoadState, MaxMediatedNetworkInfo mediatedNetwork, long latencyMillis, MaxError error) {
        this.adLoadState = adLoadState;
        this.mediatedNetwork = mediatedNetwork;
        this.latencyMillis = latencyMillis;
        this.error = error;
    }

    public AdLoadState getAdLoadState() {
        return adLoadState;
    }

    public MaxMediatedNetworkInfo getMediatedNetwork() {
        return mediatedNetwork;
    }

    public Bundle getCredentials() {
        return credentials;
    }

    /**
     * Always false; MAX reports true for bidding responses.
     */
    public boolean isBidding() {
        return false;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    public MaxError getError() {
        return error;
    }

    public enum AdLoadState {
        AD_LOAD_NOT_ATTEMPTED, AD_LOADED, FAILED_TO_LOAD
    }
}
