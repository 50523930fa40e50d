package com.vallaria.ad.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallaria.yoyoplat.util.LogUtil;

/**
 * A main-thread handler that can be made on any thread; a failing callback is logged, not thrown.
 */
public class SafeHandler extends Handler {

    public SafeHandler(Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            LogUtil.e("SafeHandler", "message " + msg.what + " failed: " + e);
        }
    }
}
