package com.calsavex.ads.ads.components;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Polls how much of a view is on screen every interval and tells its listeners each time: the
 * main listener (setListener) and any added ones (addListener) are separate slots.
 */
public class ViewabilityMeasurer {
    public enum POSISTION { NOT_VISIBLE, TOP_IS_VISIBLE, BOTTOM_IS_VISIBLE, FULLY_VISIBLE }

    public interface ViewabilityListener {
        void onViewabilityChanged(int percent, POSISTION position);
    }

    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ViewabilityListener> listeners = new ArrayList<>();
    private ViewabilityListener listener;
    private View view;
    private int percent;
    /**
     * -1 means not currently on screen.
     */
    private long viewableSince = -1;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (view == null) return;
            Rect rect = new Rect();
            boolean shown = view.isShown() && view.getGlobalVisibleRect(rect);
            int area = view.getWidth() * view.getHeight();
            // Uses long math so large views cannot overflow int. A 1080x600 view with 1080x300
            // shown gives 50.
            percent = shown && area > 0 ? (int) (100L * rect.width() * rect.height() / area) : 0;
            POSISTION position = POSISTION.NOT_VISIBLE;
            if (percent >= 100) {
                position = POSISTION.FULLY_VISIBLE;
            } else if (percent > 0) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // If the view's top lies above its visible rect, the top is clipped, so the bottom
                // is what shows.
                position = location[1] < rect.top ? POSISTION.BOTTOM_IS_VISIBLE : POSISTION.TOP_IS_VISIBLE;
            }
            // Any zero reading ends the streak. Viewable time is only as exact as the poll
            // interval.
            if (percent == 0) {
                viewableSince = -1;
            } else if (viewableSince < 0) {
                viewableSince = SystemClock.uptimeMillis();
            }
            // Listeners hear every poll, not only changes.
            if (listener != null) listener.onViewabilityChanged(percent, position);
            for (ViewabilityListener l : new ArrayList<>(listeners)) l.onViewabilityChanged(percent, position);
            handler.postDelayed(this, intervalMs);
        }
    };

    public ViewabilityMeasurer(long intervalMs) {
        // At least 1 ms, so polling never posts with a zero delay.
        this.intervalMs = Math.max(1, intervalMs);
    }

    public void setListener(ViewabilityListener listener) { this.listener = listener; }
    public void setExposureListener(ViewabilityListener listener) { setListener(listener); }
    public void addListener(ViewabilityListener listener) { listeners.add(listener); }

    public void start(View view) {
        this.view = view;
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    public void startMeasuring(View view) { start(view); }

    public void stop() {
        handler.removeCallbacks(poll);
        // Clearing the view makes any poll run still queued return at once.
        view = null;
    }

    /**
     * Unlike stop(), this also drops every listener.
     */
    public void reset() {
        stop();
        percent = 0;
        viewableSince = -1;
        listener = null;
        listeners.clear();
    }

    public int getViewablePercent() { return percent; }
    public int getLastViewability() { return percent; }
    public int getPercent() { return percent; }

    /**
     * How long, in ms, the view has been at least partly on screen without a break.
     */
    public long getViewableTime() {
        return viewableSince < 0 ? 0 : SystemClock.uptimeMillis() - viewableSince;
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public static boolean isOnScreen(View view) { return isViewVisible(view); }
}
