package com.tencent.mmkv;

/** Stand-in for Tencent MMKV's MMKVLogLevel (com.tencent:mmkv), lowest first. */
public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
