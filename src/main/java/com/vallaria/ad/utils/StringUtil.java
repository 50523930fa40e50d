package com.vallaria.ad.utils;

import android.text.TextUtils;

public class StringUtil {

    /**
     * Null, empty and the text "null" count as no value.
     */
    public static boolean isNull(String value) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value);
    }

    public static String notNull(String value) {
        return notNull(value, "");
    }

    public static String notNull(String value, String defaultValue) {
        return isNull(value) ? defaultValue : value;
    }
}
