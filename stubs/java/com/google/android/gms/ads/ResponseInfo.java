package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Google Mobile Ads SDK's ResponseInfo: one response, filled by the stand-in
 * network itself.
 */
public final class ResponseInfo {
    private static final String NETWORK = "AdMob Network";

    private final String responseId = UUID.randomUUID().toString();
    private final AdapterResponseInfo loaded;
    private final Bundle extras = new Bundle();

    public ResponseInfo(String adUnitId) {
        loaded = new AdapterResponseInfo(NETWORK, adUnitId, responseId);
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        // The real SDK gives an adapter class name here, not a network name.
        return NETWORK;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.singletonList(loaded);
    }

    public Bundle getResponseExtras() {
        return extras;
    }
}
