package com.calsavex.ads.listeners;

import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.exceptions.DIOError;

/**
 * Told by the ad queue (ad.provider.AdLoader) which ad loaded, or why none did.
 */
public interface AdLoadListener {
    void onLoaded(BaseAd ad);

    /**
     * The error's code tells why no ad loaded.
     */
    void onFailedToLoad(DIOError error);
}
