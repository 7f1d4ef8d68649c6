package com.applovin.mediation;

import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the AppLovin MAX ad: one ad filled by the stand-in network, with a one-line
 * waterfall and a constant revenue.
 */
public final class MaxAd {
    /** The stand-in network pays this much (USD) for each impression. */
    public static final double STAND_IN_REVENUE = 0.01;
    public static final String NETWORK_NAME = "AppLovin";

    private final String adUnitId;
    private final MaxAdFormat format;
    private final MaxAdWaterfallInfo waterfall;
    private final String creativeId = UUID.randomUUID().toString();
    private String placement;

    public MaxAd(String adUnitId, MaxAdFormat format, long latencyMillis) {
        this.adUnitId = adUnitId;
        this.format = format;
        MaxNetworkResponseInfo response = new MaxNetworkResponseInfo(MaxNetworkResponseInfo.AdLoadState.AD_LOADED,
                new MaxMediatedNetworkInfo(NETWORK_NAME), latencyMillis, null);
        this.waterfall = new MaxAdWaterfallInfo("Default Waterfall", "", Collections.singletonList(response), latencyMillis);
    }

    /** MAX ad unit ids are 16 hex digits; the stand-in fails to load any other. */
    public static boolean isKnownAdUnitId(String adUnitId) {
        return adUnitId != null && adUnitId.matches("[0-9a-fA-F]{16}");
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }

    public String getNetworkName() {
        return NETWORK_NAME;
    }

    public String getNetworkPlacement() {
        // Gives the MAX ad unit id, not the network's placement.
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public double getRevenue() {
        return STAND_IN_REVENUE;
    }

    public String getRevenuePrecision() {
        // Always "estimated"; MAX can also report exact or publisher_defined.
        return "estimated";
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getAdReviewCreativeId() {
        return creativeId;
    }
}
