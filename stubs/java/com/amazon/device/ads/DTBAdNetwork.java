package com.amazon.device.ads;

/** Stand-in for the Amazon APS mediation networks. */
public enum DTBAdNetwork {
    MAX
}
