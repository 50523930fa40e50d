/*
 * Initialises the vivo ad SDK once per process and reports the result to any number of waiting
 * callers. The static fields form a small state machine: initSuccess stays null until the SDK
 * answers, initializing marks a request in flight, and initCallbacks queues callers that arrive
 * meanwhile. Once the SDK answers, the stored result is handed to every queued callback, and later
 * callers get it immediately.
 */
package com.vallaria.ad.gromore.adapter.vivo;

import android.content.Context;

import com.blankj.utilcode.util.RomUtils;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vallaria.ad.confusion.AdSdkManager;
import com.vallaria.yoyoplat.util.DebugHelper;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VivoAdapterConfig extends GMCustomAdapterConfiguration {

    public static String TAG = "adapter_v";

    /**
     * Boxed so that null can mean no result yet; nothing here resets a true or false value once
     * set.
     */
    private static Boolean initSuccess;
    private static boolean initializing;
    private static List<VInitCallback> initCallbacks = new ArrayList<>();

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.0";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "5.5.4.1";
    }

    /**
     * On non-vivo devices returns without recording state or invoking callback. A failed init is
     * replayed to later callers as failed(null), not the original error.
     */
    public static void init(String appkey, VInitCallback callback) {
        if(!RomUtils.isVivo()) {
            LogUtil.d(TAG, "initializeADN 非vivo手机不初始化vivo广告");
            return;
        }

        if(initSuccess != null) {
            // 初始化过了
            if(callback != null) {
                if (initSuccess) {
                    callback.suceess();
                } else {
                    callback.failed(null);
                }
            }
            return;
        }

        // Queued before the in-flight check, so a caller arriving during initialization is
        // answered when the SDK responds.
        if(callback != null) {
            initCallbacks.add(callback);
        }

        // 初始化中
        if(initializing) {
            return;
        }

        initializing = true;


        // The timing covers only the time until the init call returns.
        final long current = System.currentTimeMillis();

        LogUtil.d(TAG, "Config start AppId = "+appkey);

        VAdConfig buildeConfig = new VAdConfig.Builder()
                .setMediaId(appkey)
                .setDebug(DebugHelper.isDebug())
                .build();
        VivoAdManager.getInstance().init(AdSdkManager.application, buildeConfig, new VInitCallback() {
            @Override
            public void suceess() {
                initSuccess = true;
                initializing = false;
                for (VInitCallback item : initCallbacks) {
                    item.suceess();
                }
                initCallbacks.clear();
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                initSuccess = false;
                initializing = false;
                for (VInitCallback item : initCallbacks) {
                    item.failed(vivoAdError);
                }
                initCallbacks.clear();
            }
        });

        long use = System.currentTimeMillis() - current;
        LogUtil.d(TAG, "Config int use ="+use);
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig adConfig, Map<String, Object> extraObject) {
        if(adConfig == null) {
            return;
        }

        // 配置初始化
        String appkey = adConfig.getAppId();
        // The callback is empty; the outcome is kept only in the static state for later init
        // calls.
        init(appkey, new VInitCallback() {
            @Override
            public void suceess() {

            }

            @Override
            public void failed(VivoAdError vivoAdError) {

            }
        });

    }

}
