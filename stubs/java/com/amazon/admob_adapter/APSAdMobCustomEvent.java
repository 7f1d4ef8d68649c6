package com.amazon.admob_adapter;

/**
 * Stand-in for the Amazon APS AdMob adapter's custom event class (named as the key of network
 * extras).
 */
public final class APSAdMobCustomEvent {
}
