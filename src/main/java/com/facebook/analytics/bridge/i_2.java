package com.facebook.analytics.bridge;

import android.content.Context;
import android.util.DisplayMetrics;

import com.criteo.publisher.model.AdSize;

public class i_2 {

    private final Context b;

    private final logging.Logger a = logging.LoggerFactory.getLogger(getClass());

    public i_2(Context context) {
        this.b = context;
    }

    private DisplayMetrics b() {
        return b.getResources().getDisplayMetrics();
    }

    /**
     * Returns the current screen size in density-independent pixels.
     */
    public AdSize a() {
        DisplayMetrics displayMetrics = b();
        int screenWidth = Math.round(displayMetrics.widthPixels / displayMetrics.density);
        int screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        return new AdSize(screenWidth, screenHeight);
    }

    public boolean c() {
        DisplayMetrics displayMetrics = b();
        int minDisplaySize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        return minDisplaySize >= 600 * displayMetrics.density;
    }

    public boolean d() {
        return true;
    }
}
