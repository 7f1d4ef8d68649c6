package com.amazon.device.ads;

/** Stand-in for the Amazon APS network info: the mediation network bids are made for. */
public final class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }
}
