package com.amazon.device.ads;

/** Stand-in for the Amazon APS bid callback. */
public interface DTBAdCallback {
    void onFailure(AdError error);

    void onSuccess(DTBAdResponse response);
}
