package com.unity3d.services.banners;

import android.content.Context;

/** Stand-in for the Unity Ads banner size, in dp. */
public final class UnityBannerSize {
    final int width;
    final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A leaderboard on screens at least 728 dp wide, else a standard banner. */
    public static UnityBannerSize getDynamicSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density >= 728 ? new UnityBannerSize(728, 90) : new UnityBannerSize(320, 50);
    }
}
