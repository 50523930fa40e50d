package com.vallaria.yoyoplat.util;

import com.peltenia.video.ads.DebugFlags;

public class DebugHelper {

    public static String getProperty(String key, String defaultValue) {
        return DebugFlags.getSystemProperty(key, defaultValue);
    }
}
