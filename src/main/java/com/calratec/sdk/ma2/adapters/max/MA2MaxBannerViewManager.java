package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;

import com.applovin.mediation.ads.MaxAdView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The MAX banner views of the MA2 banners: each ad unit gets at most bannerCount views, handed out
 * in turn, so the banner on screen and the ones loading behind it keep their own views.
 */
public final class MA2MaxBannerViewManager {
    private static final MA2MaxBannerViewManager instance = new MA2MaxBannerViewManager();

    /**
     * obtain treats any count below 1 as 1.
     */
    public short bannerCount = 1;
    private final HashMap<String, ArrayList<MaxAdView>> views = new HashMap<>();
    private final HashMap<String, Integer> nextIndex = new HashMap<>();

    public static MA2MaxBannerViewManager getInstance() {
        return instance;
    }

    public synchronized void setBannerCount(short count) {
        bannerCount = count;
    }

    /** The unit's next banner view; a new one is made until the unit has bannerCount of them. */
    public synchronized MaxAdView obtain(String adUnitId, Activity activity) {
        ArrayList<MaxAdView> unitViews = views.computeIfAbsent(adUnitId, id -> new ArrayList<>());
        // The stored counter is index + 1, never a running total. For example, with bannerCount 3,
        // successive calls give index 0, 1, 2, 0.
        int index = nextIndex.getOrDefault(adUnitId, 0) % Math.max(1, bannerCount);
        nextIndex.put(adUnitId, index + 1);
        // A new view is made only while the unit holds fewer than bannerCount; views already made
        // are kept.
        if (index >= unitViews.size()) {
            unitViews.add(new MaxAdView(adUnitId, activity));
            // When index runs past the list, the new view takes the next free slot rather than
            // index itself.
            index = unitViews.size() - 1;
        }
        return unitViews.get(index);
    }
}
