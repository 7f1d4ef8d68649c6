package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A JSON object whose entries keep the order they were put in. Callers name its one map map,
 * entries, fields or values; all four are the same map object. put takes the value first.
 */
public class JsonMap {
    public final Map<String, Object> map;
    public final Map<String, Object> entries, fields, values;

    public JsonMap() {
        // One LinkedHashMap sits behind all four fields. An entry put through any name shows in
        // the others, and keys keep insertion order.
        map = entries = fields = values = new LinkedHashMap<>();
    }

    public JsonMap(Map<String, ?> source) {
        this();
        // Only the top level is copied. Nested maps and lists stay shared with the source.
        map.putAll(source);
    }

    /**
     * The value comes first: put("x", "k") stores "x" under "k". Putting to an existing key
     * replaces its value but keeps its position.
     */
    public JsonMap put(Object value, String key) {
        map.put(key, value);
        return this;
    }

    public JsonMap set(Object value, String key) { return put(value, key); }

    public Object get(String key) {
        return map.get(key);
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    /** The value as text, null when absent. */
    public String getString(String key) {
        Object value = map.get(key);
        // A string comes back as is. Any other value comes back as its JSON text, so a list of 1
        // and 2 gives "[1,2]".
        return value == null ? null : value instanceof String ? (String) value : toJson(value);
    }

    /** The value as a number (numeric text is read too), 0 when absent. */
    public int getInt(String key) {
        Number value = getNumber(key);
        // An absent or null entry gives 0. A double is truncated, so 2.9 gives 2.
        return value == null ? 0 : value.intValue();
    }

    public int getValue(String key) { return getInt(key); }

    /** The "timestamp" entry, null when absent. */
    public Long getTimestamp() {
        Number value = getNumber("timestamp");
        return value == null ? null : value.longValue();
    }

    private Number getNumber(String key) {
        Object value = map.get(key);
        // Text goes through Double.valueOf, so "12" reads as 12.0 and non-numeric text throws
        // NumberFormatException.
        return value instanceof Number || value == null ? (Number) value : Double.valueOf(value.toString());
    }

    /** The nested object, null when absent. */
    @SuppressWarnings("unchecked")
    public JsonMap getMap(String key) {
        Object value = map.get(key);
        // A plain Map is copied into a new JsonMap, so puts on the result don't reach this map.
        // Any other value that isn't a JsonMap throws ClassCastException.
        return value instanceof Map ? new JsonMap((Map<String, ?>) value) : (JsonMap) value;
    }

    public String toJson() {
        return toJson(map);
    }

    public String toJsonString() { return toJson(); }
    public String getString() { return toJson(); }
    public String getPayload() { return toJson(); }

    @Override
    public String toString() {
        return toJson();
    }

    private static String toJson(Object value) {
        return wrap(value).toString();
    }

    /** The org.json form of a value: maps become objects and collections arrays, at any depth. */
    private static Object wrap(Object value) {
        if (value instanceof JsonMap) {
            value = ((JsonMap) value).map;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    object.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
                } catch (JSONException e) {
                    // A NaN or infinite number has no JSON form and is left out.
                }
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(wrap(item));
            }
            return array;
        }
        // JSONObject.wrap covers the rest. null becomes JSONObject.NULL, so a key with a null
        // value still appears in the output.
        return JSONObject.wrap(value);
    }
}
