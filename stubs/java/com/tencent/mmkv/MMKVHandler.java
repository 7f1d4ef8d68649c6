package com.tencent.mmkv;

/**
 * Stand-in for Tencent MMKV's MMKVHandler (com.tencent:mmkv), under the obfuscated names the
 * project uses: a = mmkvLog, b = onMMKVCRCCheckFail, c = onMMKVFileLengthError,
 * d = wantLogRedirecting.
 */
public interface MMKVHandler {
    void a(MMKVLogLevel level, String file, int line, String function, String message);

    MMKVRecoverStrategic b(String mmapID);

    MMKVRecoverStrategic c(String mmapID);

    boolean d();
}
