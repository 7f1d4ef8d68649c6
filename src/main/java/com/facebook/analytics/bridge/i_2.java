package com.facebook.analytics.bridge;

import android.content.Context;
import android.util.DisplayMetrics;

import com.criteo.publisher.model.AdSize;

public class i_2 {

    private final Context context;

    private final logging.Logger logger = logging.LoggerFactory.getLogger(getClass());

    public i_2(Context context) {
        this.context = context;
    }

    private DisplayMetrics getDisplayMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Returns the current screen size in density-independent pixels.
     */
    public AdSize getScreenSize() {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        int screenWidth = Math.round(displayMetrics.widthPixels / displayMetrics.density);
        int screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        return new AdSize(screenWidth, screenHeight);
    }

    public boolean isTablet() {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        int minDisplaySize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        return minDisplaySize >= 600 * displayMetrics.density;
    }

    public boolean d() {
        return true;
    }
}
