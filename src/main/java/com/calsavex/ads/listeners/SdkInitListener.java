package com.calsavex.ads.listeners;

import com.calsavex.ads.exceptions.DIOError;

/**
 * Told when Controller.init has fetched the app's placements, or failed to.
 */
public interface SdkInitListener {
    void onInit();

    /**
     * Called instead of onInit when the placements cannot be fetched.
     */
    void onInitError(DIOError error);
}
