package com.safedk.android.internal.special;

import com.applovin.mediation.ads.MaxAdView;

/**
 * Stand-in for SafeDK's bridge (com.safedk.android), which its build plugin puts around some ad
 * SDK calls to watch them. With no SafeDK it makes the wrapped call itself.
 */
public final class SpecialsBridge {
    private SpecialsBridge() {
    }

    public static void maxAdViewDestroy(MaxAdView adView) {
        adView.destroy();
    }
}
