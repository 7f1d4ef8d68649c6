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
        return defKV.b(key) ? 1 : 0;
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
        return defKV.e(key, generalValue != 0) ? 1 : 0;
    }

    // Get the byte array value of a key
    public static byte[] GetBytes(String key, byte[] generalValue) {
        return defKV.f(key, generalValue);
    }

    // Get the double value of a key
    public static double GetDouble(String key, double generalValue) {
        return defKV.h(key, generalValue);
    }

    // Get the float value of a key
    public static float GetFloat(String key, float generalValue) {
        return defKV.j(key, generalValue);
    }

    // Get the integer value of a key
    public static int GetInt(String key, int generalValue) {
        return defKV.l(key, generalValue);
    }

    // Get the integer value of a key in the extra MMKV instance
    public static int GetIntExtra(String key, int generalValue) {
        return extraKV.l(key, generalValue);
    }

    // Get the long value of a key
    public static long GetLong(String key, long generalValue) {
        return defKV.n(key, generalValue);
    }

    // Get the root directory for MMKV storage
    public static String GetMMKVRootDir() {
        return currentactivity.getFilesDir().getAbsolutePath()
                + StringDecoder.decode("", "");
    }

    // Get the string value of a key
    public static String GetString(String key, String generalValue) {
        return defKV.p(key, generalValue);
    }

    // Get the string value of a key in the extra MMKV instance
    public static String GetStringExtra(String key, String generalValue) {
        return extraKV.p(key, generalValue);
    }

    // Get the set of strings for a key
    public static String[] GetStringSet(String key, String[] generalValue) {
        Set<String> def = new HashSet<>(Arrays.asList(generalValue));

        Set<String> result = defKV.getStringSet(key, def);
        return result.toArray(new String[0]);
    }

    // Initialize the MMKV instances with the given encryption key
    public static void Init(String nativeLibraryDir, String crykey) {
        MMKV.E(currentactivity, MMKVLogLevel.LevelError);
        MMKV.L(new MMKVHandler() {
            @Override
            public boolean d() {
                return true;
            }

            @Override
            public MMKVRecoverStrategic b(String mmapID) {
                return MMKVRecoverStrategic.OnErrorRecover;
            }

            @Override
            public MMKVRecoverStrategic c(String mmapID) {
                return MMKVRecoverStrategic.OnErrorRecover;
            }

            @Override
            public void a(MMKVLogLevel logLevel, String file, int line, String funcname, String message) {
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

        defKV = MMKV.K(StringDecoder.decode("", ""),
                PROCESS_MODE, crykey);
        defKV_backup = MMKV.K(StringDecoder.decode("",
                ""), PROCESS_MODE, crykey);

        // One-time copy of values from the backup instance, keyed by their type suffix
        boolean hasconverted = defKV.e(StringDecoder.decode("",
                ""), false);
        if (!hasconverted) {
            defKV.C(StringDecoder.decode("",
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
                        defKV.C(oldkey, defKV_backup.d(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.y(oldkey, defKV_backup.k(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.z(oldkey, defKV_backup.m(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.x(oldkey, defKV_backup.i(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.w(oldkey, defKV_backup.g(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.A(oldkey, defKV_backup.o(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        defKV.B(oldkey, defKV_backup.q(keyname));
                    }
                }
            }
        }
        InitExtra(nativeLibraryDir, crykey);
    }

    // Initialize the extra MMKV instances with the given encryption key
    public static void InitExtra(String nativeLibraryDir, String crykey) {
        extraKV = MMKV.K(StringDecoder.decode("",
                ""), PROCESS_MODE, crykey);
        extraKV_backup = MMKV.K(StringDecoder.decode("",
                ""), PROCESS_MODE, crykey);

        // One-time copy of values from the backup instance, keyed by their type suffix
        boolean hasconverted = extraKV.e(StringDecoder.decode(
                "",
                ""), false);
        if (!hasconverted) {
            extraKV.C(StringDecoder.decode("",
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
                        extraKV.C(oldkey, extraKV_backup.d(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.y(oldkey, extraKV_backup.k(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.z(oldkey, extraKV_backup.m(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.x(oldkey, extraKV_backup.i(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.w(oldkey, extraKV_backup.g(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.A(oldkey, extraKV_backup.o(keyname));
                    } else if (secondkey.equals(StringDecoder.decode("",
                            ""))) {
                        extraKV.B(oldkey, extraKV_backup.q(keyname));
                    }
                }
            }
        }
    }

    // Reopen all MMKV instances with the given encryption key
    public static void LoadPlayerFile(String nativeLibraryDir, String crykey) {
        defKV = MMKV.K(StringDecoder.decode("", ""), PROCESS_MODE,
                crykey);
        defKV_backup = MMKV.K(StringDecoder.decode("",
                ""), PROCESS_MODE, crykey);

        extraKV = MMKV.K(StringDecoder.decode("",
                ""), PROCESS_MODE, crykey);
        extraKV_backup = MMKV.K(StringDecoder.decode("",
                ""), PROCESS_MODE, crykey);
    }

    // Remove a value associated with a specific key
    public static void RemoveValueForKey(String key) {
        defKV.M(key);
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
            defKV_backup.M(backupKey);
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
            extraKV_backup.M(backupKey);
        }
    }

    // Remove a value associated with a specific key in the extra MMKV instance
    public static void RemoveValueForKeyExtra(String key, String type) {
        extraKV.M(key);
        RemoveValueForKeyBackupExtra(key, type);
    }

    // Remove a value associated with a specific key and its type
    public static void RemoveValueWithType(String key, String type) {
        defKV.M(key);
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
        defKV.C(key, value != 0);
        defKV_backup.C(key + StringDecoder.decode("", ""),
                value != 0);
    }

    // Set a byte array value for a specific key
    public static void SetBytes(String key, byte[] value) {
        defKV.D(key, value);
    }

    // Set a double value for a specific key
    public static void SetDouble(String key, double value) {
        defKV.w(key, value);
        defKV_backup.w(key + StringDecoder.decode("", ""),
                value);
    }

    // Set a float value for a specific key
    public static void SetFloat(String key, float value) {
        defKV.x(key, value);
        defKV_backup.x(key + StringDecoder.decode("", ""),
                value);
    }

    // Set an integer value for a specific key
    public static void SetInt(String key, int value) {
        defKV.y(key, value);
        defKV_backup.y(key + StringDecoder.decode("", ""),
                value);
    }

    // Set an integer value for a specific key in the extra MMKV instance
    public static void SetIntExtra(String key, int value) {
        extraKV.y(key, value);
        extraKV_backup.y(key + StringDecoder.decode("", ""),
                value);
    }

    // Set a long value for a specific key
    public static void SetLong(String key, long value) {
        defKV.z(key, value);
        defKV_backup.z(key + StringDecoder.decode("", ""),
                value);
    }

    // Set a string value for a specific key
    public static void SetString(String key, String value) {
        defKV.A(key, value);
        defKV_backup.A(key + StringDecoder.decode("", ""),
                value);
    }

    // Set a string value for a specific key in the extra MMKV instance
    public static void SetStringExtra(String key, String value) {
        extraKV.A(key, value);
        extraKV_backup.A(key + StringDecoder.decode("", ""),
                value);
    }

    // Set a set of strings for a specific key
    public static void SetStringSet(String key, String[] value) {
        defKV.B(key, new HashSet<>(Arrays.asList(value)));
        defKV_backup.B(key + StringDecoder.decode("", ""),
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
