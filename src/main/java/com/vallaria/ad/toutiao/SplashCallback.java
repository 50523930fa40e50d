/*
 * Handles the splash load from getSplashAd. Error, timeout and a null ad each report status 4 and
 * call splashListener.adFail with a reason, and every path stamps the request end time. A loaded
 * ad is announced with adReady and then prepared: the SDK countdown is turned off when a countdown
 * view was given, a logging download listener and a SplashInteraction are attached. Then the
 * listener's adReadyShow decides whether to show it: false stops there, while true or no listener
 * reports status 11 and puts the splash view into the container.
 */
package com.vallaria.ad.toutiao;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;

class SplashCallback implements TTAdNative.SplashAdListener {
    final ToutiaoAdProvider provider;
    final int position;
    final SdkInfo info;
    final int requestCode;
    /**
     * The hintView from getSplashAd. When present, the SDK countdown is turned off and this view
     * is passed to provider.startCountdown once the ad shows.
     */
    final View countdownView;
    final String codeId;
    /**
     * The ViewGroup from getSplashAd that receives the splash view.
     */
    final ViewGroup container;

    SplashCallback(ToutiaoAdProvider provider, int position, SdkInfo info, int requestCode, View countdownView, String codeId, ViewGroup viewGroup) {
        this.provider = provider;
        this.position = position;
        this.info = info;
        this.requestCode = requestCode;
        this.countdownView = countdownView;
        this.codeId = codeId;
        container = viewGroup;
    }


    @MainThread
    @Override
    public void onError(int code, String message) {
        LogUtil.log("onError " + message);
        provider.reportStatus(position, 4);
        info.setRequestEndTime(System.currentTimeMillis());
        if (provider.splashListener != null) {
            provider.splashListener.adFail(requestCode, info, message);
        }
    }

    @MainThread
    @Override
    public void onTimeout() {
        // A timeout is reported just like an error, with the reason onTimeout.
        LogUtil.log("onTimeout ");
        provider.reportStatus(position, 4);
        info.setRequestEndTime(System.currentTimeMillis());
        if (provider.splashListener != null) {
            provider.splashListener.adFail(requestCode, info, "onTimeout");
        }
    }

    @MainThread
    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        LogUtil.log("onSplashAdLoad ad = " + ad);
        info.setRequestEndTime(System.currentTimeMillis());
        if (ad == null) {
            provider.reportStatus(position, 4);
            if (provider.splashListener != null) {
                provider.splashListener.adFail(requestCode, info, "no adv");
            }
            return;
        }
        if (provider.splashListener != null) {
            // adReady is sent before adReadyShow is asked, so the listener hears ready even when
            // it then declines the show.
            provider.splashListener.adReady(requestCode, info);
        }
        if (countdownView != null) {
            ad.setNotAllowSdkCountdown();
        }

        // Download stages are only logged; none of them reaches splashListener.
        ad.setDownloadListener(new TTAppDownloadListener() {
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
        ad.setSplashInteractionListener(new SplashInteraction(this));
        // A false from adReadyShow ends here with no status 11 and nothing added to the container;
        // with no listener set, the ad is shown.
        if (provider.splashListener != null && !provider.splashListener.adReadyShow(requestCode, info)) {
            LogUtil.log("不需要展示");
            return;
        }
        provider.reportStatus(position, 11);

        View view = ad.getSplashView();
        // The container is emptied so it holds only the splash view; its visibility is not changed
        // here.
        container.removeAllViews();
        container.addView(view);
    }

}
