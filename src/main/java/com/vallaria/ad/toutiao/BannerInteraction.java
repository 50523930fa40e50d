/*
 * Handles show, click and render events of the banner that BannerCallback stored, reporting a
 * status code to the provider and forwarding each event to bannerListener. On render success the
 * rendered view either replaces the container's content and makes it visible, when the provider is
 * main, or is wrapped in a BannerAdWrapper and stored in adResults at resultIndex.
 */
package com.vallaria.ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vallaria.ad.confusion.BannerAdWrapper;

class BannerInteraction implements TTNativeExpressAd.ExpressAdInteractionListener {
    final BannerCallback outer;

    BannerInteraction(BannerCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdClicked(View view, int type) {
        outer.provider.reportStatus(outer.position, 5);
        if (outer.provider.bannerListener != null) {
            outer.provider.bannerListener.adClick(outer.info, outer.requestCode, outer.callbackId);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        outer.provider.reportStatus(outer.position, 3);
        if (outer.provider.bannerListener != null) {
            outer.provider.bannerListener.adShow(outer.info, outer.requestCode, outer.callbackId);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure is handled like a load failure: status 4, an end time and a
        // code_message reason.
        outer.provider.reportStatus(outer.position, 4);
        outer.info.setRequestEndTime(System.currentTimeMillis());
        if (outer.provider.bannerListener != null) {
            outer.provider.bannerListener.adFail(outer.info, outer.requestCode, outer.callbackId, code + "_" + msg);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // On a successful load BannerCallback sets no end time, so this one covers both loading
        // and rendering.
        outer.info.setRequestEndTime(System.currentTimeMillis());
        if (outer.provider.isMain) {
            outer.provider.reportStatus(outer.position, 11);
            // getBanner hid the container before the request, so it is emptied, given the one
            // banner view and set VISIBLE again here.
            outer.container.removeAllViews();
            outer.container.addView(view);
            outer.container.setVisibility(View.VISIBLE);
        } else {
            // adResults must already hold an entry at resultIndex; no status is reported on this
            // path.
            outer.provider.adResults.get(outer.provider.resultIndex).setYYBannerAd(new BannerAdWrapper(view));
        }
    }
}
