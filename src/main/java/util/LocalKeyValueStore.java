package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-file key-value store: each file is a SharedPreferences file of the application. It is ready
 * (callers read the flag as ready or initialized) once init hands it the application context.
 */
public final class LocalKeyValueStore {
    private static final LocalKeyValueStore instance = new LocalKeyValueStore();
    public volatile boolean ready;
    public volatile boolean initialized;
    public volatile Context context;

    private LocalKeyValueStore() {
    }

    public static LocalKeyValueStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept, so a passed activity is not held after it closes.
        this.context = context.getApplicationContext();
        // Both flags are set together, so either one means init has run.
        ready = initialized = true;
    }

    private SharedPreferences file(String name) {
        // Every method needs init first, because the context is null before it.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The value under the key if it has the type asked for, else the default: callers with hidden
     * (empty) file and key names share one entry, each with its own type.
     */
    @SuppressWarnings("unchecked")
    private <V> V get(String file, String key, Class<V> type, V defaultValue) {
        Object value = file(file).getAll().get(key);
        // The type must match exactly. An int stored under a key and read with getLong gives the
        // default, since Integer is not Long.
        return type.isInstance(value) ? (V) value : defaultValue;
    }

    public int getInt(String file, String key, int defaultValue) {
        return get(file, key, Integer.class, defaultValue);
    }

    public long getLong(String file, String key, long defaultValue) {
        return get(file, key, Long.class, defaultValue);
    }

    public boolean getBoolean(String file, String key, boolean defaultValue) {
        return get(file, key, Boolean.class, defaultValue);
    }

    public String getString(String file, String key, String defaultValue) {
        return get(file, key, String.class, defaultValue);
    }

    /** All entries of the file, each value of the type it was put with. */
    @SuppressWarnings("unchecked")
    public <V> HashMap<String, V> getAll(String file) {
        // The copy lets callers change the map. The cast is unchecked, so a wrong V surfaces as
        // ClassCastException where the caller reads a value.
        return new HashMap<>((Map<String, V>) file(file).getAll());
    }

    public void putInt(String file, String key, int value) {
        // apply changes memory at once and writes to disk later, so an immediate get already sees
        // the value.
        file(file).edit().putInt(key, value).apply();
    }

    public void putLong(String file, String key, long value) {
        file(file).edit().putLong(key, value).apply();
    }

    public void putBoolean(String file, String key, boolean value) {
        file(file).edit().putBoolean(key, value).apply();
    }

    /**
     * There is no getFloat. Floats are read back through getAll.
     */
    public void putFloat(String file, String key, float value) {
        file(file).edit().putFloat(key, value).apply();
    }

    public void putString(String file, String key, String value) {
        file(file).edit().putString(key, value).apply();
    }

    public void remove(String file, String key) {
        file(file).edit().remove(key).apply();
    }

    public void clear(String file) {
        file(file).edit().clear().apply();
    }
}
