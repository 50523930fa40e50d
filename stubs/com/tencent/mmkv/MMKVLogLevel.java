// Stand-in for MMKV's log level (MMKV's library is native and does not load here).
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
