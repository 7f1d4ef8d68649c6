package adhealth;

import json.JsonMap;

/** Starts the parameters of an ad-health report. */
public final class AdHealthParamsFactory {
    private AdHealthParamsFactory() {
    }

    /** A new JsonMap holding the one entry key: value. */
    public static JsonMap create(Object value, String key) {
        // put takes the value before the key, the reverse of java.util.Map.
        return new JsonMap().put(value, key);
    }
}
