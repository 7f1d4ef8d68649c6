package util;

import android.content.Context;

/** Converts density-independent pixels to pixels of the device's screen. */
public final class DimensionUtil {
    private DimensionUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        // At density 2.75, 10 dp is 27.5 px, rounded to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
