package com.ironsource.mediationsdk;

import android.app.Activity;

/**
 * Stand-in for the IronSource SDK's lifecycle hooks: the stand-in keeps no ads to pause or resume.
 */
public final class IronSource {
    private IronSource() {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
