package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the Google Mobile Ads SDK's AdRequest; also checks the shape of ad unit ids. */
public final class AdRequest {
    private AdRequest() {
    }

    /** Ad unit ids look like ca-app-pub-123/456; the stand-in fails any other with code 1. */
    public static boolean isKnownAdUnitId(String adUnitId) {
        return adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            // The extras are dropped here, unlike the real builder.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
