package com.calsavex.ads.listeners;

import ad.provider.AdLoader;

import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.exceptions.DIOError;

public interface AdEventListener {
	/**
	 * Called when ad was loaded
	 */
	void onAdReceived(AdLoader adLoader);
	
	/**
	 * Called when ad was not loaded
	 * @param error the error
	 */
	void onNoAds(DIOError error);

	/**
	 * Events of one ad, for a listener set on the ad itself
	 */
	default void onShown(BaseAd ad) {}
	default void onClicked(BaseAd ad) {}
	default void onClosed(BaseAd ad) {}
	default void onAdCompleted(BaseAd ad) {}
	default void onFailedToShow(BaseAd ad) {}
}
