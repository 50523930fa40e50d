package com.vallaria.ad.utils;

import com.vallaria.yoyoplat.util.LogUtil;

/**
 * Ad events by position: 1 request, 3 show, 4 fail, 5 click, 6 skip, 8 refused, 11 ready,
 * 12 reward, 14 timeout. adId is the config row's ad id, or a negative marker.
 */
public class AnalysisUtils {

    public static void addStatistics(int position, long adId, int event) {
        LogUtil.d("AnalysisUtils", "position = " + position + ", adId = " + adId + ", event = " + event);
    }
}
