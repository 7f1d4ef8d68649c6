package sql.render;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import json.JsonMap;

/**
 * Parses JSON text. Objects become JsonMaps in their order (nested ones too), arrays lists, numbers
 * Integer, Long or Double. What parse returns is itself a JsonMap, so callers may hold it as either.
 */
public class JsonParser extends JsonMap {
    /** The items of a parsed JSON array. */
    public static final class JsonArray {
        public final List<Object> items = new ArrayList<>();
    }

    /** The JSON object in the text; blank text gives an empty one. */
    public static JsonParser parse(String text) {
        // Null or blank text gives an empty map. Non-blank text that isn't a JSON object throws
        // IllegalArgumentException.
        return text == null || text.trim().isEmpty() ? new JsonParser() : (JsonParser) convert(read(text, true));
    }

    public static JsonParser parseObject(String text) { return parse(text); }
    public static JsonParser parseMap(String text) { return parse(text); }

    @SuppressWarnings("unchecked")
    public static JsonArray parseArray(String text) {
        JsonArray result = new JsonArray();
        // Text that isn't a JSON array throws IllegalArgumentException.
        result.items.addAll((List<Object>) convert(read(text, false)));
        return result;
    }

    /** The text as the given type; a Map comes back with its numbers as Integer, Long or Double. */
    @SuppressWarnings("unchecked")
    public static <T> T parse(Class<T> type, String text) {
        // Map types skip Gson and go through parse, so nested objects come back as JsonParsers and
        // numbers as Integer, Long or Double.
        return Map.class.isAssignableFrom(type) ? (T) parse(text).map : new Gson().fromJson(text, type);
    }

    private static Object read(String text, boolean object) {
        try {
            return object ? new JSONObject(text) : new JSONArray(text);
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    private static Object convert(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JsonParser map = new JsonParser();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Keys are written through the shared map field, so they keep the order org.json
                // iterates them in.
                map.map.put(key, convert(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.opt(i)));
            }
            return list;
        }
        // JSON null becomes Java null, so containsKey is true while get returns null.
        return value == JSONObject.NULL ? null : value;
    }
}
