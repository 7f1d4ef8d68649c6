package com.calsavex.ads.ads;

import org.json.JSONObject;

/**
 * A full-screen video that cannot be skipped; its listener's onAdCompleted is the reward.
 */
public class RewardedVideoAd extends AdFactory3.VideoAd {
    public RewardedVideoAd(String id, JSONObject adData, JSONObject placementData) {
        super(id, adData, placementData);
    }

    static BaseAd createAd(String subtype, String id, JSONObject adData, JSONObject placementData) {
        // Only "videoVast" makes a rewarded ad; any other subtype gives null.
        if (!"videoVast".equals(subtype)) return null;
        BaseAd ad = new RewardedVideoAd(id, adData, placementData);
        ad.setContentUrl("videoVast");
        return ad;
    }
}
