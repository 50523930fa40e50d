/*
 * Reads the current local date as an int; Locale.US keeps the digits ASCII, so parseInt succeeds
 * under any device locale.
 */
package com.vallaria.ad.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Today as the number yyyyMMdd, e.g. 20240131.
     */
    public static int getDate() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }
}
