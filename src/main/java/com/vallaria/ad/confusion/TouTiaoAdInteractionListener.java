/*
 * Implements the TTNativeAd interaction callbacks with empty bodies, so clicks and shows passed to
 * it are ignored.
 */
package com.vallaria.ad.confusion;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public class TouTiaoAdInteractionListener implements TTNativeAd.AdInteractionListener {
    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {

    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {

    }
}
