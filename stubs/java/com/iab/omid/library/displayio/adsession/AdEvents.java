package com.iab.omid.library.displayio.adsession;

import android.util.Log;

/**
 * Stand-in for the IAB Open Measurement ad events: counts the impressions of an active session.
 */
public class AdEvents {
    private final AdSession session;
    private int impressions;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        return new AdEvents(session);
    }

    public void impressionOccurred() {
        if (session.isActive()) {
            impressions++;
            Log.d("OMID", "impression " + impressions);
        }
    }

    public int getImpressions() {
        return impressions;
    }
}
