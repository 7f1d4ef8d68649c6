package tracker;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One MJ analytics tracker. Each event gets the secondary properties, then the event properties,
 * then its own; it waits in {@link #pending} until flush hands the batch on. The collector the
 * batches went to is not in the project: flush writes each batch to the log.
 */
public final class Tracker {
    private static final String TAG = "Tracker";

    public final String name;
    /** Tracked events not yet flushed, oldest first: {"event", "time", "properties"}. */
    public final List<JSONObject> pending = new ArrayList<>();
    public final JSONObject eventProperties = new JSONObject();
    public final JSONObject secondaryProperties = new JSONObject();
    public final JSONObject userProperties = new JSONObject();

    Tracker(String name) {
        this.name = name;
    }

    public void track(String eventName, JSONObject properties) {
        trackAt(eventName, properties, System.currentTimeMillis());
    }

    /** Tracks the event (properties as JSON text, blank for none) at the given time in ms. */
    public void trackWithTime(String eventName, String json, long timeMillis) {
        try {
            // Null or "" means no properties. Text that is not a JSON object drops the event, with
            // a warning logged.
            trackAt(eventName, json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json), timeMillis);
        } catch (JSONException e) {
            Log.w(TAG, "event " + eventName + " skipped: " + json, e);
        }
    }

    /**
     * The lock keeps events from different threads from interleaving in pending. Order there is
     * call order, not time order.
     */
    private synchronized void trackAt(String eventName, JSONObject properties, long timeMillis) {
        // Later merges overwrite earlier ones. With secondary {a:1}, event {a:2} and own {a:3},
        // the event carries a:3.
        JSONObject all = new JSONObject();
        merge(all, secondaryProperties);
        merge(all, eventProperties);
        merge(all, properties);
        JSONObject event = new JSONObject();
        put(event, "event", eventName);
        put(event, "time", timeMillis);
        put(event, "properties", all);
        pending.add(event);
        log("track " + event);
    }

    public synchronized void setEventProperties(JSONObject properties) {
        // Keys in the argument are added or overwritten, and the other keys stay.
        merge(eventProperties, properties);
        log("eventProperties " + eventProperties);
    }

    public synchronized void unsetEventProperty(String key) {
        eventProperties.remove(key);
    }

    public synchronized void clearEventProperties() {
        clear(eventProperties);
    }

    public synchronized void setSecondaryProperties(JSONObject properties) {
        merge(secondaryProperties, properties);
        log("secondaryProperties " + secondaryProperties);
    }

    public synchronized void unsetSecondaryProperty(String key) {
        secondaryProperties.remove(key);
    }

    public synchronized void clearSecondaryProperties() {
        clear(secondaryProperties);
    }

    public synchronized void setUserProperties(JSONObject properties) {
        merge(userProperties, properties);
        log("userProperties " + userProperties);
    }

    /** Hands on the pending events as one batch, with the user properties, and empties the queue. */
    public synchronized void flush() {
        if (pending.isEmpty()) {
            return;
        }
        // User properties go only with a flush, never with single events. An empty queue logs
        // nothing.
        Log.i(TAG, name + " batch " + pending + " user " + userProperties);
        // Events tracked after this point go into the next batch.
        pending.clear();
    }

    private void log(String line) {
        if (TrackerRegistry.loggingEnabled) {
            Log.d(TAG, name + " " + line);
        }
    }

    /**
     * The object is emptied in place because the property fields are final and stay the same
     * objects.
     */
    private static void clear(JSONObject object) {
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            keys.next();
            keys.remove();
        }
    }

    private static void merge(JSONObject target, JSONObject source) {
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(target, key, source.opt(key));
        }
    }

    private static void put(JSONObject target, String key, Object value) {
        try {
            // A value put rejects, such as a NaN number, is left out, and the rest of the merge
            // goes on.
            target.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "skipped property " + key, e);
        }
    }
}
