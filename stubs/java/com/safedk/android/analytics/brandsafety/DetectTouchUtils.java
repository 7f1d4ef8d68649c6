package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

/**
 * Stand-in for SafeDK's touch hook (com.safedk.android), which its build plugin puts into an
 * Activity's dispatchTouchEvent to see ad clicks. With no SafeDK there is nothing to report.
 */
public final class DetectTouchUtils {
    private DetectTouchUtils() {
    }

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
