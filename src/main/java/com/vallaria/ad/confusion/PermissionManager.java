package com.vallaria.ad.confusion;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holder of the TouTiao (Pangle) SDK: its start, its ad loader and its permission request.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();
    private static boolean sdkReady;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK; the callback hears the result, and a success marks the SDK ready.
     */
    public static void initTouTiao(Context context, String appId, TTAdSdk.InitCallback callback) {
        TTAdSdk.init(context, appId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                sdkReady = true;
                callback.success();
            }

            @Override
            public void fail(int code, String msg) {
                callback.fail(code, msg);
            }
        });
    }

    public static boolean isInitSuccess() {
        return TTAdSdk.isInitSuccess();
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }

    public static TTAdNative getTtAdNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }
}
