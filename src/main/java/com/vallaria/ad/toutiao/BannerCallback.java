/*
 * Receives the result of the banner request started by ToutiaoAdProvider.getBanner and reports the
 * outcome to the provider's bannerListener. On success the first ad is stored in
 * provider.expressAd and set up with a dislike callback, a slide interval, a BannerInteraction and
 * a download listener that only logs; then render() is called. The view reaches the container
 * later, in BannerInteraction.onRenderSuccess, not here. Each failure path reports status 4,
 * stamps the request end time and passes a reason string to adFail.
 */
package com.vallaria.ad.toutiao;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;

class BannerCallback implements TTAdNative.NativeExpressAdListener {
    final ToutiaoAdProvider provider;
    final int position;
    final SdkInfo info;
    /**
     * requestCode and callbackId go back unchanged with every listener call, so the caller can
     * match each event to its request.
     */
    final int requestCode;
    final long callbackId;
    /**
     * The ViewGroup given to getBanner; BannerInteraction fills it when rendering succeeds on the
     * main provider.
     */
    final ViewGroup container;

    BannerCallback(ToutiaoAdProvider provider, int position, SdkInfo sdkInfo, int requestCode, long id, ViewGroup viewGroup) {
        this.provider = provider;
        this.position = position;
        this.info = sdkInfo;
        this.requestCode = requestCode;
        callbackId = id;
        container = viewGroup;
    }

    @Override
    public void onError(int code, String message) {
        // The reason joins code and message with an underscore: code 123 with message timeout
        // gives 123_timeout.
        provider.reportStatus(position, 4);
        info.setRequestEndTime(System.currentTimeMillis());
        if (provider.bannerListener != null) {
            provider.bannerListener.adFail(info, requestCode, callbackId, code + "_" + message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty or null list is reported as a failure, as onError does.
        if (ads == null || ads.size() == 0) {
            provider.reportStatus(position, 4);
            info.setRequestEndTime(System.currentTimeMillis());
            if (provider.bannerListener != null) {
                provider.bannerListener.adFail(info, requestCode, callbackId, "no ad");
            }
            return;
        }
        // Only the first ad is used, and getBanner asks for one. Keeping it on the provider lets
        // destroy() call destroy() on it.
        provider.expressAd = ads.get(0);
        // The dislike dialog needs an Activity, so it is set up only when the listener can supply
        // one; that Activity is also kept in provider.activity, which destroy() clears.
        if (provider.bannerListener != null && provider.bannerListener.getActivity() != null) {
            provider.activity = provider.bannerListener.getActivity();
            provider.expressAd.setDislikeCallback(provider.activity, new BannerDislikeCallback(this));
        }
        // 30 * 1000 = 30000 ms between carousel slides.
        provider.expressAd.setSlideIntervalTime(30 * 1000);
        provider.expressAd.setExpressInteractionListener(new BannerInteraction(this));

        // Download stages are only logged; none of them reaches bannerListener.
        provider.expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtil.log("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.log("下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.log("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.log("下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtil.log("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtil.log("安装完成，点击图片打开");
            }
        });
        //可调用render方法，触发模板渲染
        provider.expressAd.render();
        // adSuccess is sent right after render() is requested, not after the view is added. A
        // render failure later goes to adFail through BannerInteraction.onRenderFail, so one
        // request can produce both adSuccess and adFail.
        if (provider.bannerListener != null) {
            provider.bannerListener.adSuccess(info, requestCode, callbackId);
        }
    }

}
