package com.calsavex.ads.listeners;

import ad.provider.AdLoader;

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
}
