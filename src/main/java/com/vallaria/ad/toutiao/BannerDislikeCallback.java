/*
 * Forwards the option the user picks in the banner's dislike dialog to bannerListener, together
 * with the request's info and request code; cancel and show do nothing. All values are read
 * through the BannerCallback that created it.
 */
package com.vallaria.ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdDislike;

class BannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    final BannerCallback outer;

    BannerDislikeCallback(BannerCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        if (outer.provider.bannerListener != null) {
            outer.provider.bannerListener.adDislikeSelected(outer.info, outer.requestCode, value);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
