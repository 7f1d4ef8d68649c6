package com.iab.omid.library.displayio.adsession;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IAB Open Measurement ad session (shipped inside the ad SDK's own AAR): it keeps
 * the measured view, its friendly obstructions and the session state, and logs them.
 */
public class AdSession {
    private final View adView;
    private final List<View> obstructions = new ArrayList<>();
    private boolean started;
    private boolean finished;

    private AdSession(View adView) {
        this.adView = adView;
    }

    public static AdSession createAdSession(View adView) {
        return new AdSession(adView);
    }

    public void addFriendlyObstruction(View view) {
        obstructions.add(view);
    }

    public void start() {
        started = true;
        Log.d("OMID", "session start " + adView + ", obstructions " + obstructions.size());
    }

    public void finish() {
        finished = true;
        Log.d("OMID", "session finish " + adView);
    }

    public boolean isActive() {
        return started && !finished;
    }
}
