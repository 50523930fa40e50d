/*
 * Receives click, show, skip and time-over events from a shown splash ad and routes them through
 * the SplashCallback that attached it. Click and show report a status and tell splashListener;
 * show also hands the callback's countdown view and code id to the provider's startCountdown.
 * Neither skip nor time-over calls splashListener itself; both go through the provider.
 */
package com.vallaria.ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vallaria.yoyoplat.util.LogUtil;

class SplashInteraction implements TTSplashAd.AdInteractionListener {
    final SplashCallback outer;

    SplashInteraction(SplashCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.log("onAdClicked");
        // Status 5 is reported before the listener runs.
        outer.provider.reportStatus(outer.position, 5);
        if (outer.provider.splashListener != null) {
            outer.provider.splashListener.adClick(outer.requestCode, outer.info);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtil.log("onAdShow");
        outer.provider.reportStatus(outer.position, 3);
        if (outer.provider.splashListener != null) {
            outer.provider.splashListener.adShow(outer.requestCode, outer.info);
        }
        // startCountdown runs whether or not a splashListener is set.
        outer.provider.startCountdown(outer.requestCode, outer.position, outer.countdownView, outer.codeId);
    }

    @Override
    public void onAdSkip() {
        // Skip and time-over both end the splash through dismissAd; only a skip reports status
        // 6.
        LogUtil.log("onAdSkip");
        outer.provider.reportStatus(outer.position, 6);
        outer.provider.dismissAd(outer.requestCode, outer.codeId, outer.position);
    }

    @Override
    public void onAdTimeOver() {
        LogUtil.log("onAdTimeOver");
        outer.provider.dismissAd(outer.requestCode, outer.codeId, outer.position);
    }
}
