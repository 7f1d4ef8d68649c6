package com.fyber.inneractive.sdk.external;

/** Stand-in for the DT Exchange (Fyber) ad request: the spot id to fill. */
public final class InneractiveAdRequest {
    final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }
}
