package com.calsavex.ads.ads;

import java.util.Locale;

public enum AdUnitType {
    BANNER, HEADLINE, INFEED, INTERSTITIAL, REWARDEDVIDEO, INTERSCROLLER, MEDIUMRECTANGLE;

    public String getName() {
        // Locale.US keeps names stable under locales such as Turkish, where 'I' lowercases
        // differently.
        return name().toLowerCase(Locale.US);
    }
}
