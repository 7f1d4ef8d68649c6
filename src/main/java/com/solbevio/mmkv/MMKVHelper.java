package com.solbevio.mmkv;

import android.app.Activity;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.tencent.mmkv.MMKVHandler;
import codec.StringDecoder;

public class MMKVHelper {
    private static Activity currentactivity;
    private static int PROCESS_MODE = 1;
    private static MMKV defKV;
    private static MMKV defKV_backup;

    private static MMKV extraKV;
    private static MMKV extraKV_backup;

    // Clear all keys in the default MMKV instance and its backup
    public static void ClearAll() {
        defKV.clearAll();
        defKV_backup.clearAll();
    }

    // Clear all keys in the extra MMKV instance and its backup
    public static void ClearAllExtra() {
        extraKV.clearAll();
        extraKV_backup.clearAll();
    }

    // Close all MMKV instances
    public static void Close() {
        defKV.close();
        defKV_backup.close();
        extraKV.close();
        extraKV_backup.close();
    }

    // Does nothing
    public static void CopyPlayerFile(String original, String targetPath) {
    }

    // Check whether a key exists in the default MMKV instance
    public static int ContainsKey(String key) {
        return defKV.containsKey(key) ? 1 : 0;
    }

    // Does nothing
    public static void DirectClose() {
    }

    // Get all keys stored in the MMKV instance
    public static String[] GetAllKeys() {
        return defKV.allKeys();
    }

    // Get the boolean value of a key
    public static int GetBool(String key, int generalValue) {
        return defKV.decodeBool(key, generalValue != 0) ? 1 : 0;
    }

    // Get the byte array value of a key
    public static byte[] GetBytes(String key, byte[] generalValue) {
        return defKV.decodeBytes(key, generalValue);
    }

    // Get the double value of a key
    public static double GetDouble(String key, double generalValue) {
        return defKV.decodeDouble(key, generalValue);
    }

    // Get the float value of a key
    public static float GetFloat(String key, float generalValue) {
        return defKV.decodeFloat(key, generalValue);
    }

    // Get the integer value of a key
    public static int GetInt(String key, int generalValue) {
        return defKV.decodeInt(key, generalValue);
    }

    // Get the integer value of a key in the extra MMKV instance
    public static int GetIntExtra(String key, int generalValue) {
        return extraKV.decodeInt(key, generalValue);
    }

    // Get the long value of a key
    public static long GetLong(String key, long generalValue) {
        return defKV.decodeLong(key, generalValue);
    }

    // Get the root directory for MMKV storage
    public static String GetMMKVRootDir() {
        return currentactivity.getFilesDir().getAbsolutePath()
                + StringDecoder.decode("", "");
    }

    // Get the string value of a key
    public static String GetString(String key, String generalValue) {
        return defKV.decodeString(key, generalValue);
    }

    // Get the string value of a key in the extra MMKV instance
    public static String GetStringExtra(String key, String generalValue) {
        return extraKV.decodeString(key, generalValue);
    }

    // Get the set of strings for a key
    public static String[] GetStringSet(String key, String[] generalValue) {
        Set<String> def = new HashSet<>(Arrays.asList(generalValue));

        Set<String> result = defKV.getStringSet(key, def);
        return result.toArray(new String[0]);
    }

    // Initialize the MMKV instances with the given encryption key
    public static void Init(String nativeLibraryDir, String crykey) {
        MMKV.initialize(currentactivity, MMKVLogLevel.LevelError);
        MMKV.registerHandler(new MMKVHandler() {
            @Override
            public boolean wantLogRedirecting() {
                return true;
            }

            @Override
            public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
                return MMKVRecoverStrategic.OnErrorRecover;
            }

            @Override
            public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
                return MMKVRecoverStrategic.OnErrorRecover;
            }

            @Override
            public void mmkvLog(MMKVLogLevel logLevel, String file, int line, String funcname, String message) {
                String log;
                log = StringDecoder.decode("", "") + file
                        + StringDecoder.decode("", "") + line
                        + StringDecoder.decode("", "") + funcname
                        + StringDecoder.decode("", "") + message;
                switch (logLevel) {
                    case LevelDebug:
                        Log.d(StringDecoder.decode("",
                                ""), log);
                        break;
                    case LevelInfo:
                        Log.i(StringDecoder.decode("",
                                ""), log);
                        break;
                    case LevelWarning:
                        Log.w(StringDecoder.decode("",
                                ""), log);
                        break;
                    case LevelError:
                        Log.e(StringDecoder.decode("",
                                ""), log);
                        break;
                    case LevelNone:
                        Log.e(StringDecoder.decode("",
                                ""), log);
                        break;
                }
            }
        });

        defKV = MMKV.mmkvWithID(StringDecoder.decode("", ""),
                PROCESS_MODE, crykey);
        defKV_backup = MMKV.mmkvWithID(StringDecoder.decode("",
                ""), PROCESS_MODE, crykey);

        // One-time copy of values from the backup instance, keyed by their type suffix
        boolean hasconverted = defKV.decodeBool(StringDecoder.decode("",
                ""), false);
        if (!hasconverted) {
            defKV.encode(StringDecoder.decode("",
                    ""), true);
            String[] allkeys = defKV_backup.allKeys();
            if (allkeys == null) {
                allkeys = new String[0];
            }
            for (int i = 0; i < allkeys.length; i++) {
                String keyname = allkeys[i];
                if (keyname.length() > 9) {
                    String oldkey = keyname.substring(0, keyname.length() - 9);
                    String secondkey = keyname.substring(keyname.length() - 8);

                    Log.d(StringDecoder.decode("", ""),
                            keyname);
                    if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.encode(oldkey, defKV_backup.decodeBool(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.encode(oldkey, defKV_backup.decodeInt(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.encode(oldkey, defKV_backup.decodeLong(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.encode(oldkey, defKV_backup.decodeFloat(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.encode(oldkey, defKV_backup.decodeDouble(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.encode(oldkey, defKV_backup.decodeString(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.encode(oldkey, defKV_backup.decodeStringSet(keyname));
                    }
                }
            }
        }
        InitExtra(nativeLibraryDir, crykey);
    }

    // Initialize the extra MMKV instances with the given encryption key
    public static void InitExtra(String nativeLibraryDir, String crykey) {
        extraKV = MMKV.mmkvWithID(StringDecoder.decode("",
                ""), PROCESS_MODE, crykey);
        extraKV_backup = MMKV.mmkvWithID(StringDecoder.decode("",
                ""), PROCESS_MODE, crykey);

        // One-time copy of values from the backup instance, keyed by their type suffix
        boolean hasconverted = extraKV.decodeBool(StringDecoder.decode(
                "",
                ""), false);
        if (!hasconverted) {
            extraKV.encode(StringDecoder.decode("",
                    ""), true);
            String[] allkeys = extraKV_backup.allKeys();
            if (allkeys == null) {
                return;
            }
            for (int i = 0; i < allkeys.length; i++) {
                String keyname = allkeys[i];
                if (keyname.length() > 9) {
                    String oldkey = keyname.substring(0, keyname.length() - 9);
                    String secondkey = keyname.substring(keyname.length() - 8);

                    Log.d(StringDecoder.decode("",
                            ""), keyname);
                    if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.encode(oldkey, extraKV_backup.decodeBool(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.encode(oldkey, extraKV_backup.decodeInt(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.encode(oldkey, extraKV_backup.decodeLong(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.encode(oldkey, extraKV_backup.decodeFloat(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.encode(oldkey, extraKV_backup.decodeDouble(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.encode(oldkey, extraKV_backup.decodeString(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.encode(oldkey, extraKV_backup.decodeStringSet(keyname));
                    }
                }
            }
        }
    }

    // Reopen all MMKV instances with the given encryption key
    public static void LoadPlayerFile(String nativeLibraryDir, String crykey) {
        defKV = MMKV.mmkvWithID(StringDecoder.decode("", ""), PROCESS_MODE,
                crykey);
        defKV_backup = MMKV.mmkvWithID(StringDecoder.decode("",
                ""), PROCESS_MODE, crykey);

        extraKV = MMKV.mmkvWithID(StringDecoder.decode("",
                ""), PROCESS_MODE, crykey);
        extraKV_backup = MMKV.mmkvWithID(StringDecoder.decode("",
                ""), PROCESS_MODE, crykey);
    }

    // Remove a value associated with a specific key
    public static void RemoveValueForKey(String key) {
        defKV.removeValueForKey(key);
    }

    // Remove a backup value associated with a specific key
    public static void RemoveValueForKeyBackup(String key, String type) {
        String backupKey = "";
        if (type.equals(StringDecoder.decode("", ""))) {
            backupKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            backupKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            backupKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            backupKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            backupKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            backupKey = key + StringDecoder.decode("", "");
        }
        if (!type.isEmpty()) {
            defKV_backup.removeValueForKey(backupKey);
        }
    }

    // Remove a backup value associated with a specific key in the extra MMKV instance
    public static void RemoveValueForKeyBackupExtra(String key, String type) {
        String backupKey = "";
        if (type.equals(StringDecoder.decode("", ""))) {
            backupKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            backupKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            backupKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            backupKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            backupKey = key + StringDecoder.decode("", "");
        } else if (type.equals(StringDecoder.decode("", ""))) {
            backupKey = key + StringDecoder.decode("", "");
        }
        if (!type.isEmpty()) {
            extraKV_backup.removeValueForKey(backupKey);
        }
    }

    // Remove a value associated with a specific key in the extra MMKV instance
    public static void RemoveValueForKeyExtra(String key, String type) {
        extraKV.removeValueForKey(key);
        RemoveValueForKeyBackupExtra(key, type);
    }

    // Remove a value associated with a specific key and its type
    public static void RemoveValueWithType(String key, String type) {
        defKV.removeValueForKey(key);
        RemoveValueForKeyBackup(key, type);
    }

    // Remove values associated with a set of keys
    public static void RemoveValuesForKeys(String[] keyarry) {
        defKV.removeValuesForKeys(keyarry);
    }

    // Remove values associated with a set of keys and their types
    public static void RemoveValuesWithTypes(String[] keyarry, String[] typearr) {
        defKV.removeValuesForKeys(keyarry);
        String[] backkeyarry = new String[keyarry.length];
        for (int i = 0; i < keyarry.length; i++) {
            String key = keyarry[i];
            String type = typearr[i];
            if (type.equals(StringDecoder.decode("", ""))) {
                backkeyarry[i] = key
                        + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                backkeyarry[i] = key
                        + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                backkeyarry[i] = key
                        + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                backkeyarry[i] = key
                        + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("",
                    ""))) {
                backkeyarry[i] = key
                        + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("",
                    ""))) {
                backkeyarry[i] = key
                        + StringDecoder.decode("", "");
            } else {
                backkeyarry[i] = "";
            }
        }
        defKV_backup.removeValuesForKeys(backkeyarry);
    }

    // Remove values associated with a set of keys and their types in the extra MMKV instance
    public static void RemoveValuesWithTypesExtra(String[] keyarry, String[] typearr) {
        extraKV.removeValuesForKeys(keyarry);
        String[] backkeyarry = new String[keyarry.length];
        for (int i = 0; i < keyarry.length; i++) {
            String key = keyarry[i];
            String type = typearr[i];
            if (type.equals(StringDecoder.decode("", ""))) {
                backkeyarry[i] = key
                        + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                backkeyarry[i] = key
                        + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                backkeyarry[i] = key
                        + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("", ""))) {
                backkeyarry[i] = key
                        + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("",
                    ""))) {
                backkeyarry[i] = key
                        + StringDecoder.decode("", "");
            } else if (type.equals(StringDecoder.decode("",
                    ""))) {
                backkeyarry[i] = key
                        + StringDecoder.decode("", "");
            } else {
                backkeyarry[i] = "";
            }
        }
        extraKV_backup.removeValuesForKeys(backkeyarry);
    }

    // Set a boolean value for a specific key
    public static void SetBool(String key, int value) {
        defKV.encode(key, value != 0);
        defKV_backup.encode(key + StringDecoder.decode("", ""),
                value != 0);
    }

    // Set a byte array value for a specific key
    public static void SetBytes(String key, byte[] value) {
        defKV.encode(key, value);
    }

    // Set a double value for a specific key
    public static void SetDouble(String key, double value) {
        defKV.encode(key, value);
        defKV_backup.encode(key + StringDecoder.decode("", ""),
                value);
    }

    // Set a float value for a specific key
    public static void SetFloat(String key, float value) {
        defKV.encode(key, value);
        defKV_backup.encode(key + StringDecoder.decode("", ""),
                value);
    }

    // Set an integer value for a specific key
    public static void SetInt(String key, int value) {
        defKV.encode(key, value);
        defKV_backup.encode(key + StringDecoder.decode("", ""),
                value);
    }

    // Set an integer value for a specific key in the extra MMKV instance
    public static void SetIntExtra(String key, int value) {
        extraKV.encode(key, value);
        extraKV_backup.encode(key + StringDecoder.decode("", ""),
                value);
    }

    // Set a long value for a specific key
    public static void SetLong(String key, long value) {
        defKV.encode(key, value);
        defKV_backup.encode(key + StringDecoder.decode("", ""),
                value);
    }

    // Set a string value for a specific key
    public static void SetString(String key, String value) {
        defKV.encode(key, value);
        defKV_backup.encode(key + StringDecoder.decode("", ""),
                value);
    }

    // Set a string value for a specific key in the extra MMKV instance
    public static void SetStringExtra(String key, String value) {
        extraKV.encode(key, value);
        extraKV_backup.encode(key + StringDecoder.decode("", ""),
                value);
    }

    // Set a set of strings for a specific key
    public static void SetStringSet(String key, String[] value) {
        defKV.encode(key, new HashSet<>(Arrays.asList(value)));
        defKV_backup.encode(key + StringDecoder.decode("", ""),
                new HashSet<>(Arrays.asList(value)));
    }

    // Set the main activity context; switches to multi-process mode for one package name
    public static void setMainActivity(Activity activity) {
        currentactivity = activity;
        boolean ismulti = currentactivity.getApplicationContext().getPackageName().equals(
                StringDecoder.decode("",
                        ""));
        if (ismulti) {
            PROCESS_MODE = 2;
            Log.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                            + PROCESS_MODE);
        }
    }
}
