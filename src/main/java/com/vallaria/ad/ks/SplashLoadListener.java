/*
 * Receives the result of the splash request started by KsAdAdapter.getSplashAd and places the ad's
 * view in the caller's container. splashListener may veto display through adReadyShow; otherwise
 * the view is built with a SplashInteractionListener that reads this listener's position, info,
 * posId and splashView.
 */
package com.vallaria.ad.ks;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;

class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {
    final KsAdAdapter adapter;
    final int position;
    final SdkInfo info;
    final int requestCode;
    final String posId;
    final View splashView;
    final ViewGroup container;

    SplashLoadListener(KsAdAdapter adapter, int position, SdkInfo info, int requestCode, String posId, View splashView, ViewGroup container) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
        this.requestCode = requestCode;
        this.posId = posId;
        this.splashView = splashView;
        this.container = container;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.d(adapter.logTag, "onError " + msg);
        // Status 4 and the end time are recorded before adFail, as in the feed and native loads.
        adapter.reportStatus(position, 4);
        info.setRequestEndTime(System.currentTimeMillis());
        if (adapter.splashListener != null) {
            adapter.splashListener.adFail(requestCode, info, msg);
        }
    }

    @Override
    public void onRequestResult(int adNumber) {
        // The fill count is only logged.
        LogUtil.d(adapter.logTag, "开屏广告请求填充 " + adNumber);
    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
        // If splashListener returns false from adReadyShow, the ad is dropped before the end time
        // or view is made; with no splashListener the ad always proceeds.
        if (adapter.splashListener != null) {
            if (!adapter.splashListener.adReadyShow(requestCode, info)) {
                LogUtil.d(adapter.logTag, "getSplashAd 不需要展示");
                return;
            }
        }
        LogUtil.d(adapter.logTag, "onADLoaded " + ksSplashScreenAd);
        info.setRequestEndTime(System.currentTimeMillis());
        if (adapter.splashListener != null) {
            adapter.splashListener.adReady(requestCode, info);
        }
        // Passing the interaction listener to getView routes this ad's display events to
        // SplashInteractionListener.
        View view = ksSplashScreenAd.getView(adapter.context, new SplashInteractionListener(this, ksSplashScreenAd));
        // Earlier children are removed, so the splash view is the only child and fills the
        // container.
        container.removeAllViews();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(view);
    }
}
