/*
 * Handles display events of the splash ad that SplashLoadListener loaded, reporting status through
 * the adapter and telling splashListener. When display starts, it turns the skip view into a skip
 * button. The ad ends through adapter.notifyDismissed, which gets false from onAdShowEnd and true
 * from onSkippedAd.
 */
package com.vallaria.ad.ks;

import android.view.View;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.vallaria.ad.utils.CircleBarView;
import com.vallaria.yoyoplat.util.LogUtil;

class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    final SplashLoadListener parent;
    final KsSplashScreenAd ad;

    SplashInteractionListener(SplashLoadListener parent, KsSplashScreenAd ad) {
        this.parent = parent;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        LogUtil.d(parent.adapter.logTag, "onAdClicked " + ad);
        // Status 5 is reported before the listener is called, so it goes out even without
        // splashListener.
        parent.adapter.reportStatus(parent.position, 5);
        if (parent.adapter.splashListener != null) {
            parent.adapter.splashListener.adClick(parent.requestCode, parent.info);
        }
    }

    @Override
    public void onAdShowEnd() {
        LogUtil.d(parent.adapter.logTag, "onAdShowEnd ");
        // A natural end passes false to notifyDismissed.
        parent.adapter.notifyDismissed(parent.requestCode, false, parent.posId, parent.position);
    }

    @Override
    public void onAdShowError(int code, String msg) {
        LogUtil.d(parent.adapter.logTag, "onAdShowError " + msg);
        // A display error reports status 4 and adFail, with no dismissal call.
        parent.adapter.reportStatus(parent.position, 4);
        if (parent.adapter.splashListener != null) {
            parent.adapter.splashListener.adFail(parent.requestCode, parent.info, msg);
        }
    }

    @Override
    public void onAdShowStart() {
        LogUtil.d(parent.adapter.logTag, "onAdShowStart ");
        // The ECPM is stored before adShow, so the listener receives it in info.
        if (ad != null) {
            parent.info.setECPM(String.valueOf(ad.getECPM()));
        }
        if (parent.adapter.splashListener != null) {
            parent.adapter.splashListener.adShow(parent.requestCode, parent.info);
        }

        // The skip handler is set only when display starts, so a tap before then does nothing
        // here.
        parent.splashView.setOnClickListener(v -> handleSkipClick(parent.position, parent.requestCode, parent.posId, v));
        // A skip view that is not a CircleBarView gets the click handler but no progress call.
        if (parent.splashView instanceof CircleBarView) {
            CircleBarView btn = (CircleBarView) parent.splashView;
            btn.setProgressNum(100, 5_000);
        }
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        // The download dialog callbacks only log.
        LogUtil.d(parent.adapter.logTag, "onDownloadTipsDialogCancel");

    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        LogUtil.d(parent.adapter.logTag, "onDownloadTipsDialogDismiss");

    }

    @Override
    public void onDownloadTipsDialogShow() {
        LogUtil.d(parent.adapter.logTag, "onDownloadTipsDialogShow");

    }

    @Override
    public void onSkippedAd() {
        LogUtil.d(parent.adapter.logTag, "onSkippedAd ");
        // A skip passes true to notifyDismissed; a tap on the skip view also lands here through
        // handleSkipClick.
        parent.adapter.notifyDismissed(parent.requestCode, true, parent.posId, parent.position);
    }

    /**
     * A manual skip goes through onSkippedAd first, so the finish call runs before status 6 and
     * dismissAd are reported.
     */
    private void handleSkipClick(final int position,
                                 final int requestCode,
                                 final String posId, View v) {
        onSkippedAd();
        parent.adapter.reportStatus(position, 6);
        parent.adapter.dismissAd(requestCode, posId, position);
    }
}
