/*
 * Limits how often a tip may show by keeping a per-key count in app preferences. The counts live
 * in one JSON map under "local_tips_data" in "tipsConfig", whose values are ClickRecord JSON
 * strings. checkAndRecordTips checks the optional time window and the unlimited case first, then
 * loads the whole map, reads the key's record, bumps or resets it and writes the whole map back.
 * shouldDisplayByTimes runs the same check without a window, and keys come from
 * buildNotificationKey.
 */
package com.peltenia.video.notification;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.vallaria.yoyoplat.util.JsonUtil;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.notification.bean.ClickRecord;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tips 限制器
 * 管理Tips的限制展示
 */
public class TipsLimiter {

    private static final String TAG = "TipsLimiter";

    // 构建Tips推送的key
    public static String buildNotificationKey(String url, String content, String tag) {
        return "notification_" + url + "_" + content.hashCode() + "_" + tag;
    }

    /**
     * A missing key, an empty map or a non-string value yields a zero record, which reads as never
     * shown.
     */
    private static ClickRecord findClickRecord(Map<String, Object> tipMap, String tipkey) {
        if (tipMap != null && tipMap.size() > 0) {
            Set<String> keys = tipMap.keySet();
            for (String key : keys) {
                if (TextUtils.equals(key, tipkey)) {
                    Object recordObject = tipMap.get(key);
                    if (recordObject instanceof String) {
                        return JSON.parseObject((String) recordObject, ClickRecord.class);
                    }
                }
            }
        }
        // 不存在该Tips的缓存记录
        return new ClickRecord(tipkey, 0, 0);
    }

    private static Map<String, Object> loadTipsMap() {
        String tipsJson = (String) NotificationPrefs.getPreference(YoYoApplication.instance.getApplicationContext(), "local_tips_data",
                "", "tipsConfig");
        Map<String, Object> tipMap = JSON.parseObject(tipsJson);
        // Data that is absent or parses to null starts an empty map, so the later put always has a
        // map to write into.
        if (null == tipMap) {
            tipMap = new HashMap<String, Object>();
        }
        return tipMap;
    }

    /**
     * 频率设置展示
     *
     * @return 能展示true，不能展示false
     */
    public static boolean shouldDisplayByTimes(int clickTimes, int intervalHours, String key, int accCount) {
        // Passing 0 for both times turns the window check off.
        return TipsLimiter.checkAndRecordTips(0, 0, clickTimes, accCount, key, intervalHours);
    }

    public static boolean checkAndRecordTips(long startTime, long endTime, int clickTimes, int accCount, String key,
                                             int intervalHours) {
        // Epoch seconds, the same unit as startTime, endTime and lastClickTime.
        long systemTime = System.currentTimeMillis() / 1000;
        if (systemTime < startTime) {
            return false;
        }
        // An endTime of 0 means there is no end bound.
        if (systemTime > endTime && endTime != 0) {
            return false;
        }
        // A limit of 0 means unlimited: the tip is always shown and nothing is read or stored.
        if (clickTimes == 0) {
            return true;
        }
        Map<String, Object> tipMap = loadTipsMap();
        ClickRecord tipRecord = findClickRecord(tipMap, key);
        int saveClickTimes = tipRecord.clickCount;
        if (saveClickTimes < clickTimes) {
            LogUtils.e(TAG, "saveClickTimes = " + saveClickTimes + ", clickTimes = " + clickTimes + ", acc = "
                    + accCount);
            // Example with clickTimes 3 and accCount 1: a stored 1 becomes 2, is saved and the tip
            // is shown. On the next call 2 becomes 3, the time is stamped and the tip is not
            // shown. With accCount 0 or less the count never grows.
            saveClickTimes = accCount > 0 ? saveClickTimes + accCount : saveClickTimes;
            //累加次数记录
            tipRecord.clickCount = saveClickTimes;
            if (saveClickTimes < clickTimes) {
                //没达到次数
                tipMap.put(key, JsonUtil.toJson(tipRecord));
                saveTipsMap(tipMap);
                return true;
            } else {
                //达到次数，记录时间
                tipRecord.lastClickTime = systemTime;
                tipMap.put(key, JsonUtil.toJson(tipRecord));
                saveTipsMap(tipMap);
                return false;
            }
        } else {
            long saveClickTime = tipRecord.lastClickTime;
            // With no interval, a reached limit is permanent.
            if (intervalHours == 0) {
                return false;
            }
            // For example, 24 hours gives 86400 seconds. Once more than that has passed since the
            // limit was hit, the record is zeroed and the tip shows again.
            long intervalSeconds = intervalHours * 60 * 60;
            if (systemTime - saveClickTime > intervalSeconds) {
                tipRecord.clickCount = 0;
                tipRecord.lastClickTime = 0;
                tipMap.put(key, JsonUtil.toJson(tipRecord));
                saveTipsMap(tipMap);
                return true;
            }
        }
        return false;
    }

    private static void saveTipsMap(Map<String, Object> tipMap) {
        String tipJson = JSON.toJSONString(tipMap);
        NotificationPrefs.putPreference(YoYoApplication.instance.getApplicationContext(), "local_tips_data", tipJson,
                "tipsConfig");
    }
}
