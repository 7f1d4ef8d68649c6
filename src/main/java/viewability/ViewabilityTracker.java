package viewability;

import android.view.View;

import com.iab.omid.library.displayio.adsession.AdEvents;
import com.iab.omid.library.displayio.adsession.AdSession;

/**
 * Open Measurement for the ads: one started session per shown ad view (its own controls as
 * friendly obstructions) and the impression on it.
 */
public class ViewabilityTracker {
    private static final ViewabilityTracker instance = new ViewabilityTracker();

    public static ViewabilityTracker getInstance() {
        return instance;
    }

    public AdSession createSession(View adView, View[] obstructions) {
        AdSession session = AdSession.createAdSession(adView);
        if (obstructions != null) {
            for (View view : obstructions) {
                // A null array or null entries are skipped.
                if (view != null) session.addFriendlyObstruction(view);
            }
        }
        // Started after the obstructions are added, so they count from the start.
        session.start();
        return session;
    }

    /**
     * Same as createSession, for callers using this name.
     */
    public AdSession createAdSession(View adView, View[] obstructions) {
        return createSession(adView, obstructions);
    }

    /**
     * Without events of its own, the ad's impression goes through new events of the session.
     */
    public void registerImpression(AdSession session, AdEvents events) {
        // With no session, no impression is recorded.
        if (session == null) return;
        (events != null ? events : AdEvents.createAdEvents(session)).impressionOccurred();
    }
}
