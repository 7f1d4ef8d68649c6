package builder;

import sql.render.JsonParser;

/** Builds small JSON objects. */
public final class JsonBuilder {
    private JsonBuilder() {
    }

    /** A JSON object holding the one value under the key. */
    public static JsonParser build(String value, String key) {
        JsonParser json = new JsonParser();
        // Note the argument order: the value comes first, then the key.
        json.map.put(key, value);
        return json;
    }
}
