package com.applovin.mediation;

/** Stand-in for the AppLovin MAX ad formats. */
public enum MaxAdFormat {
    BANNER("BANNER"), INTERSTITIAL("INTER"), REWARDED("REWARDED");

    private final String label;

    MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
