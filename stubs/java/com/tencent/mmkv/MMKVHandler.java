package com.tencent.mmkv;

/**
 * Stand-in for Tencent MMKV's MMKVHandler (com.tencent:mmkv): the callbacks MMKVHelper gives it.
 */
public interface MMKVHandler {
    void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message);

    MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

    MMKVRecoverStrategic onMMKVFileLengthError(String mmapID);

    boolean wantLogRedirecting();
}
