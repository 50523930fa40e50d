/*
 * Initializes the GroMore mediation SDK from app id, name and channel values. init delegates to
 * doInit, which builds a segment user-info object and a Pangle option set, wraps them in a
 * GMAdConfig and passes it to GMMediationAdSdk.initialize. The static initialized flag turns every
 * later call into a no-op.
 */
package com.vallaria.ad.gromore;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.vallaria.ad.confusion.AdFactoryManager;
import com.vallaria.yoyoplat.util.DebugHelper;

public class GroMoreSdkInitializer {

    /**
     * Set only after initialize returns. It is public and static, so other code can read whether
     * setup has run.
     */
    public static boolean initialized = false;

    private static void doInit(Context context, String appId, String appName, String channel, String subChannel) {
        // Later calls return without effect even with different ids or channels, so the first
        // configuration stays in force.
        if (!initialized) {
            GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();

            userInfoForSegment.setChannel(channel);		// 设置渠道信息
            // A null or empty sub-channel is left unset rather than passed as an empty value.
            if (!TextUtils.isEmpty(subChannel)) {
                userInfoForSegment.setSubChannel(subChannel);	// 子渠道
            }

            GMPangleOption.Builder pangleBuilder = new GMPangleOption.Builder()
                    .setTitleBarTheme(0)	// 设置落地页标题栏主题色
                    .setAllowShowNotify(true)	// 是否允许sdk展示通知栏提示
                    .setDirectDownloadNetworkType(4)
                    .setAllowShowPageWhenScreenLock(true)	// 是否在锁屏场景支持展示广告落地页
                    .setIsUseTextureView(true);	// 使用TextureView控件播放视频
            if (AdFactoryManager.sdkEnabled) {
                pangleBuilder.setDirectDownloadNetworkType(4);
            }
            // Debug mode follows DebugHelper.isDebug at the time of this first call only.
            GMAdConfig config = new GMAdConfig.Builder()
                    .setAppId(appId)
                    .setAppName(appName)
                    .setDebug(DebugHelper.isDebug())
                    .setConfigUserInfoForSegment(userInfoForSegment) // 设置分渠道参数
                    .setPangleOption(pangleBuilder.build())
                    .build();

            GMMediationAdSdk.initialize(context, config);
            initialized = true;
        }
    }

    public static void init(Context context, String appId, String appName, String channel, String subChannel) {
        doInit(context, appId, appName, channel, subChannel);
    }
}
