package com.vallaria.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseIntArray;

import com.vallaria.ad.main.IAdFactory;

/**
 * Daily quotas of ad requests per ad type (SdkInfo.AD_TYPE_*): once a type was shown its cap times
 * today, it is not requested again until the date changes. Actions counted: 1 show, 2 request,
 * 3 first click, 4 a click over the limit. All counts start again at 0 on a new day.
 */
public class AdQuotaManager {
    private static final String FILE_NAME = "ad_quota";
    private static final String KEY_DATE = "date";
    /**
     * Clicks on one ad beyond this many are over the limit.
     */
    private static final int MAX_CLICK_TIMES = 3;
    /**
     * Shows a day per ad type; a type not listed has no cap.
     */
    private static final SparseIntArray DAILY_SHOW_CAPS = new SparseIntArray();

    static {
        DAILY_SHOW_CAPS.put(1, 20);  // splash
        DAILY_SHOW_CAPS.put(2, 200); // native / express
        DAILY_SHOW_CAPS.put(3, 50);  // interstitial
        DAILY_SHOW_CAPS.put(4, 50);  // new interstitial
        DAILY_SHOW_CAPS.put(6, 100); // reward video
    }

    public static class AdQuotaData {
        /**
         * A position to request instead of the caller's; 0 keeps the caller's.
         */
        public int bottomAdId;
    }

    public static boolean isAllowRequestAd(Context context, int adType, IAdFactory factory, AdQuotaData data) {
        int cap = DAILY_SHOW_CAPS.get(adType);
        return cap <= 0 || today(context).getInt(adType + "_1", 0) < cap;
    }

    public static void recordAdAction(Context context, int adType, int adSourceId, int action) {
        recordAdAction(context, adType, adSourceId, action, 1);
    }

    public static synchronized void recordAdAction(Context context, int adType, int adSourceId, int action, int clickTimes) {
        SharedPreferences sp = today(context);
        String key = adType + "_" + action;
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }

    public static boolean isOverClickTimes(Context context, int adType, int adSourceId, int clickTimes) {
        return clickTimes > MAX_CLICK_TIMES;
    }

    /**
     * The counts of today; those of an earlier day are cleared first.
     */
    private static synchronized SharedPreferences today(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        int date = TimeUtils.getDate();
        if (sp.getInt(KEY_DATE, 0) != date) {
            sp.edit().clear().putInt(KEY_DATE, date).apply();
        }
        return sp;
    }
}
