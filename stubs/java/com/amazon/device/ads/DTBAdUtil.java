package com.amazon.device.ads;

import android.os.Bundle;

/** Stand-in for the Amazon APS helpers that pack a slot into AdMob network extras. */
public final class DTBAdUtil {
    private DTBAdUtil() {
    }

    public static Bundle createAdMobBannerRequestBundle(String slotUUID, int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putString("slot_uuid", slotUUID);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        return bundle;
    }

    public static Bundle createAdMobInterstitialRequestBundle(String slotUUID) {
        Bundle bundle = new Bundle();
        bundle.putString("slot_uuid", slotUUID);
        return bundle;
    }
}
