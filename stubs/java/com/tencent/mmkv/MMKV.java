package com.tencent.mmkv;

import android.content.Context;
import android.util.Log;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Tencent MMKV (com.tencent:mmkv, a native key-value store), with the members
 * MMKVHelper calls.
 * Each store is a file in the app's files dir (files/mmkv/ID.kv), written anew on each change and
 * read back when the store is opened again. Values are kept unencrypted and for one process.
 */
public class MMKV {
    private static final Map<String, MMKV> opened = new HashMap<>();
    private static File rootDir;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;
    private static MMKVHandler handler;

    private final String id;
    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(String id) {
        this.id = id;
        file = new File(rootDir, id + ".kv");
        if (!file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            for (Object key = in.readObject(); key != null; key = in.readObject()) {
                values.put((String) key, in.readObject());
            }
        } catch (EOFException e) {
            damaged(handler == null ? null : handler.onMMKVFileLengthError(id), "file length error");
        } catch (Exception e) {
            damaged(handler == null ? null : handler.onMMKVCRCCheckFail(id), "CRC check fail");
        }
    }

    public static String initialize(Context context, MMKVLogLevel level) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        logLevel = level;
        return rootDir.getAbsolutePath();
    }

    public static void registerHandler(MMKVHandler mmkvHandler) {
        handler = mmkvHandler;
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        synchronized (opened) {
            if (rootDir == null) {
                throw new IllegalStateException("MMKV is not initialized");
            }
            MMKV kv = opened.get(mmapID);
            if (kv == null) {
                kv = new MMKV(mmapID);
                opened.put(mmapID, kv);
            }
            return kv;
        }
    }

    private void damaged(MMKVRecoverStrategic strategic, String what) {
        log(MMKVLogLevel.LevelError, what + " in " + id + ", " + values.size() + " values read");
        // A null answer or any answer but OnErrorRecover drops what was read, as OnErrorDiscard
        // does in real MMKV.
        if (strategic != MMKVRecoverStrategic.OnErrorRecover) {
            values.clear();
        }
    }

    private static void log(MMKVLogLevel level, String message) {
        if (level.ordinal() < logLevel.ordinal()) {
            return;
        }
        if (handler != null && handler.wantLogRedirecting()) {
            // Real MMKV passes its native source file, line and function; here they are fixed.
            handler.mmkvLog(level, "MMKV.java", 0, "MMKV", message);
        } else {
            Log.println(level == MMKVLogLevel.LevelError ? Log.ERROR : Log.INFO, "MMKV", message);
        }
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                out.writeObject(entry.getKey());
                out.writeObject(entry.getValue());
            }
            out.writeObject(null);
        } catch (IOException e) {
            log(MMKVLogLevel.LevelError, "cannot write " + file + ": " + e);
            return;
        }
        if (!tmp.renameTo(file)) {
            log(MMKVLogLevel.LevelError, "cannot replace " + file);
        }
    }

    private synchronized boolean put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        save();
        // This is true even when the file could not be written, unlike real MMKV, which reports a
        // failed write as false.
        return true;
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    private Number number(String key) {
        Object value = get(key);
        return value instanceof Number ? (Number) value : null;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = get(key);
        // A value stored as another type gives the default here; real MMKV keeps no types and
        // decodes the stored bytes.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        Object value = get(key);
        return value instanceof byte[] ? ((byte[]) value).clone() : defaultValue;
    }

    public double decodeDouble(String key) {
        return decodeDouble(key, 0);
    }

    public double decodeDouble(String key, double defaultValue) {
        Number value = number(key);
        return value != null ? value.doubleValue() : defaultValue;
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0);
    }

    public float decodeFloat(String key, float defaultValue) {
        Number value = number(key);
        return value != null ? value.floatValue() : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        Number value = number(key);
        return value != null ? value.intValue() : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0);
    }

    public long decodeLong(String key, long defaultValue) {
        Number value = number(key);
        return value != null ? value.longValue() : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Set<String> decodeStringSet(String key) {
        return getStringSet(key, null);
    }

    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Object value = get(key);
        return value instanceof Set ? new HashSet<>((Set<String>) value) : defaultValue;
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, float value) {
        return put(key, value);
    }

    public boolean encode(String key, double value) {
        return put(key, value);
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, Set<String> value) {
        return put(key, value == null ? null : new HashSet<>(value));
    }

    public boolean encode(String key, byte[] value) {
        return put(key, value == null ? null : value.clone());
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    public synchronized void removeValuesForKeys(String[] keys) {
        for (String key : keys) {
            values.remove(key);
        }
        save();
    }

    // Null when the store holds no key, as its callers expect.
    public synchronized String[] allKeys() {
        return values.isEmpty() ? null : values.keySet().toArray(new String[0]);
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    // The values stay in the file; the next K(id, ...) opens the store anew from it.
    public void close() {
        synchronized (opened) {
            opened.remove(id, this);
        }
    }
}
