package com.amazon.device.ads;

/** Stand-in for the Amazon APS MRAID policies. */
public enum MRAIDPolicy {
    CUSTOM
}
