package com.calsavex.ads;

import com.calsavex.ads.exceptions.DioSdkException;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A placement of the app, as configured on the ad server. It keeps its ad requests by tag, so ads
 * and containers find the request they came from.
 */
public class AdProvider {
    /**
     * Fixed at construction; every request this placement creates is for this id.
     */
    protected final String placementId;
    protected JSONObject settings = new JSONObject();
    private final HashMap<String, AdLoader> adRequests = new HashMap<>();

    public AdProvider(String placementId) {
        this.placementId = placementId;
    }

    /**
     * A new ad request for this placement.
     */
    public AdLoader newAdRequest() {
        AdLoader request = new AdLoader(placementId);
        // Keyed by the request's own tag; the entry stays until closeAdRequest removes it.
        adRequests.put(request.getTag(), request);
        return request;
    }

    public AdLoader getAdRequest(String requestId) throws DioSdkException {
        AdLoader request = adRequests.get(requestId);
        // An unknown or already closed id throws instead of returning null.
        if (request == null) {
            throw new DioSdkException("No ad request " + requestId + " in placement " + placementId);
        }
        return request;
    }

    public AdLoader getAdUnit(String requestId) throws DioSdkException {
        return getAdRequest(requestId);
    }

    public void closeAdRequest(String requestId) {
        adRequests.remove(requestId);
    }
}
