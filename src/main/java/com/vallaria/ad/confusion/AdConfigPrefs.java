/*
 * Reads and writes ad-related settings through SPUtils: timestamps, counters, a timeout value,
 * flags and a media id, each under its own string key. The upload-time pair passes a separate
 * "ad_config" name to SPUtils, while the other calls use the shorter form. Time checks compare
 * stored milliseconds with the current clock, and the media id is also held in a static field so
 * repeat reads skip the store.
 */
package com.vallaria.ad.confusion;

import android.content.Context;

import com.vallaria.ad.utils.SPUtils;

public class AdConfigPrefs {
    /**
     * Starts at -1 so the first getMediaId reads the store; a null or non-positive value also
     * forces a reread.
     */
    private static Integer cachedMediaId = -1;

    /**
     * True when the stored upload time is more than 60,000 ms away in either direction; e.g.
     * stored 1,000,000 and now 1,070,000 gives 70,000, so true. With nothing stored, the default 0
     * makes it true.
     */
    public static boolean isUploadExpired(Context context) {
        return Math.abs(System.currentTimeMillis() - ((Long) SPUtils.get(context, "upload", Long.valueOf(0L), "ad_config")).longValue()) > 60000;
    }

    public static void setUploadTime(Context context) {
        SPUtils.put(context, "upload", Long.valueOf(System.currentTimeMillis()), "ad_config");
    }

    public static long getAdConfigTime(Context context) {
        return ((Long) SPUtils.get(context, "ad_config_time", Long.valueOf(0L))).longValue();
    }

    public static void setAdConfigTime(Context context, Long time) {
        // A null time means the current clock.
        long longValue = time == null ? System.currentTimeMillis() : time.longValue();
        SPUtils.put(context, "ad_config_time", Long.valueOf(longValue));
    }

    public static int getAdNum(Context context) {
        return ((Integer) SPUtils.get(context, "ad_num", Integer.valueOf(0))).intValue();
    }

    public static void setAdNum(Context context, int num) {
        SPUtils.put(context, "ad_num", Integer.valueOf(num));
    }

    public static int getOvertime(Context context) {
        // Falls back to 4000 when nothing has been stored.
        return ((Integer) SPUtils.get(context, "overtime", Integer.valueOf(4000))).intValue();
    }

    public static void setOvertime(Context context, Integer num) {
        SPUtils.put(context, "overtime", num);
    }

    public static void setHasAdConfig(Context context, boolean hasAdConfig) {
        SPUtils.put(context, "hasAdConfig", Boolean.valueOf(hasAdConfig));
    }

    public static void setProbability(Context context, Integer num) {
        SPUtils.put(context, "probability", num);
    }

    public static int getMediaId(Context context) {
        if (cachedMediaId == null || cachedMediaId.intValue() <= 0) {
            cachedMediaId = (Integer) SPUtils.get(context, "mediaId", Integer.valueOf(1));
        }
        return cachedMediaId.intValue();
    }

    public static void setMediaId(Context context, Integer num) {
        cachedMediaId = num;
        SPUtils.put(context, "mediaId", num);
    }

    /**
     * True within 86,400,000 ms (24 hours) of the last setAdRequestConfigTime, on either side;
     * with nothing stored, the default 0 gives false.
     */
    public static boolean isAdRequestWithinDay(Context context) {
        return Math.abs(System.currentTimeMillis() - getAdRequestConfigTime(context)) <= 86400000;
    }

    public static long getAdRequestConfigTime(Context context) {
        return ((Long) SPUtils.get(context, "ad_request_config_time", Long.valueOf(0L))).longValue();
    }

    public static void setAdRequestConfigTime(Context context) {
        SPUtils.put(context, "ad_request_config_time", Long.valueOf(System.currentTimeMillis()));
    }
}
