package com.calsavex.ads.listeners;

import org.json.JSONObject;

/**
 * Receives the ad server's answer to a request, on the main thread.
 */
public interface AdResponseHandler {
    void onSuccess(JSONObject data);

    /**
     * Called instead of onSuccess when the request fails.
     */
    void onError(String errorUid, String msg);
}
