package tracker;

import java.util.HashMap;
import java.util.Map;

/** The MJ analytics trackers, one per name, each made on its first use. */
public final class TrackerRegistry {
    private static final Map<String, Tracker> trackers = new HashMap<>();
    /**
     * Volatile, so a change from any thread reaches every tracker's next log call.
     */
    static volatile boolean loggingEnabled;

    private TrackerRegistry() {
    }

    /** Whether each tracker call is written to the log too. */
    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    /**
     * The lock makes two first calls with one name get the same tracker.
     */
    public static synchronized Tracker get(String name) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker(name);
            trackers.put(name, tracker);
        }
        return tracker;
    }
}
