/*
 * Relays the playback callbacks of a full-screen video ad to the adapter's interactionListener and
 * to its KsAdWrapper; FullScreenLoadListener attaches it on a successful load. Request data is
 * read from the parent load listener, so every event of one ad shares its SdkInfo, request code
 * and request id. No status is reported from these callbacks.
 */
package com.vallaria.ad.ks;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.vallaria.yoyoplat.util.LogUtil;

/**
 * Playback events of one full-screen video, forwarded to interactionListener and to the wrapper.
 * Clicks pass a null view because the SDK callback supplies none.
 */
class FullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    final FullScreenLoadListener parent;
    final KsAdWrapper wrapper;
    final KsFullScreenVideoAd ad;

    FullScreenInteractionListener(FullScreenLoadListener parent, KsAdWrapper wrapper, KsFullScreenVideoAd ad) {
        this.parent = parent;
        this.wrapper = wrapper;
        this.ad = ad;
    }

    @Override
    public void onAdClicked() {
        // interactionListener.adClick takes only the info and request code; the request id goes
        // only to the wrapper.
        LogUtil.d("LogUtil", "onAdClicked");
        if (parent.adapter.interactionListener != null) {
            parent.adapter.interactionListener.adClick(parent.info, parent.requestCode);
        }
        if (wrapper != null) {
            wrapper.notifyClick(parent.info, parent.requestCode, parent.requestId, null);
        }
    }

    @Override
    public void onPageDismiss() {
        LogUtil.d("LogUtil", "onPageDismiss");
        if (parent.adapter.interactionListener != null) {
            parent.adapter.interactionListener.adDismissed(parent.info, parent.requestCode);
            // The wrapper hears of the close only when interactionListener is set. The other events
            // notify the wrapper either way.
            if (wrapper != null) {
                wrapper.notifyClose(parent.info, parent.requestCode, parent.requestId);
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        // A skip is only logged; the close reaches listeners through onPageDismiss.
        LogUtil.d("LogUtil", "onSkippedVideo");
    }

    @Override
    public void onVideoPlayEnd() {
        // Play end is only logged.
        LogUtil.d("LogUtil", "onVideoPlayEnd");
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // A playback failure is passed on with the fixed message "play error"; the SDK's code and
        // extra values are only dropped.
        LogUtil.d("LogUtil", "onVideoPlayError play error");
        if (parent.adapter.interactionListener != null) {
            parent.adapter.interactionListener.adFail(parent.info, parent.requestCode, "play error");
        }
        if (wrapper != null) {
            wrapper.notifyError(parent.info, parent.requestCode, parent.requestId, "play error");
        }
    }

    @Override
    public void onVideoPlayStart() {
        LogUtil.d("LogUtil", "onVideoPlayStart");
        // The ECPM is written into the shared SdkInfo before either show notice, so both receive
        // it. Here the wrapper is told before interactionListener, the reverse of the click order.
        if (ad != null) {
            parent.info.setECPM(String.valueOf(ad.getECPM()));
        }
        if (wrapper != null) {
            wrapper.notifyShow(parent.info, parent.requestCode, parent.requestId);
        }
        if (parent.adapter.interactionListener != null) {
            parent.adapter.interactionListener.adShow(parent.info, parent.requestCode);
        }
    }
}
