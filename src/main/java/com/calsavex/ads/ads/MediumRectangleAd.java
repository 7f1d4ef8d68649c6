package com.calsavex.ads.ads;

import org.json.JSONObject;

/**
 * A 300x250 HTML banner, shown in a MediumRectangleContainer.
 */
public class MediumRectangleAd extends Banner {
    public MediumRectangleAd(String id, JSONObject adData, JSONObject placementData) {
        super(id, adData, placementData);
    }

    static BaseAd createAd(String subtype, String id, JSONObject adData, JSONObject placementData) {
        // Accepts the same HTML subtypes as Banner; other subtypes give null.
        return isHtml(subtype) ? withContent(new MediumRectangleAd(id, adData, placementData)) : null;
    }
}
