package com.vallaria.ad.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The activity in front, for SDK calls that need one.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return ActivityUtils.getTopActivity();
    }
}
