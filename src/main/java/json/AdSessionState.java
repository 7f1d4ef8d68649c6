package json;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The "network_result" entries of a waterfall round, in order, sent as a JSON array. Callers name
 * the one list items, loadResults or sessionKeys.
 */
public final class AdSessionState {
    public final List<String> items = new ArrayList<>();
    /**
     * These are aliases of items, not copies. Adding through any of the three names changes all of
     * them.
     */
    public final List<String> loadResults = items, sessionKeys = items;

    public String toJsonString() {
        return new JSONArray(items).toString();
    }

    /**
     * snapshot and getSessionId return the same JSON array text as toJsonString.
     */
    public String snapshot() { return toJsonString(); }
    public String getSessionId() { return toJsonString(); }
}
