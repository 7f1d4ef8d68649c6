package com.tencent.mmkv;

/** Stand-in for Tencent MMKV's MMKVRecoverStrategic (com.tencent:mmkv): what to do with a damaged file. */
public enum MMKVRecoverStrategic {
    /**
     * Real MMKV also has OnErrorDiscard; this stub has only OnErrorRecover.
     */
    OnErrorRecover
}
