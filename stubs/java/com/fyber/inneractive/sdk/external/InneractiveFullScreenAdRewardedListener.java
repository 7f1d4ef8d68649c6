package com.fyber.inneractive.sdk.external;

/** Stand-in for the DT Exchange (Fyber) reward listener. */
public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot spot);
}
