package com.applovin.mediation;

/** Stand-in for the AppLovin MAX mediated network info: its name. */
public final class MaxMediatedNetworkInfo {
    private final String name;

    public MaxMediatedNetworkInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
