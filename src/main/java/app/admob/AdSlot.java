package app.admob;

import android.app.Activity;

import ads.AdUnit;

/**
 * An interstitial unit. AdUnit gates it: load() runs performLoad, show() runs showAdImpl once
 * canShow holds.
 */
public abstract class AdSlot extends AdUnit {

    public AdSlot(String adId, Activity activity) {
        super(adId, activity);
    }

    @Override
    public void prepareAd() {
    }

    public void destroy() {
    }
}
