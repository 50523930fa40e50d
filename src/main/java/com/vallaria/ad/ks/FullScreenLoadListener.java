/*
 * Handles the load callback of the full-screen video request started by
 * KsAdAdapter.getInteraction. On success it wraps the first ad, attaches a
 * FullScreenInteractionListener built from this listener, and hands the wrapper to
 * interactionListener.adReady. Errors go to interactionListener.adFail with the SDK's message.
 */
package com.vallaria.ad.ks;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;

/**
 * Load result for one full-screen video request. No position is passed in, so no status is
 * reported from here.
 */
class FullScreenLoadListener implements KsLoadManager.FullScreenVideoAdListener {
    final KsAdAdapter adapter;
    final SdkInfo info;
    final int requestCode;
    final String posId;
    final long requestId;

    FullScreenLoadListener(KsAdAdapter adapter, SdkInfo info, int requestCode, String posId, long requestId) {
        this.adapter = adapter;
        this.info = info;
        this.requestCode = requestCode;
        this.posId = posId;
        this.requestId = requestId;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.d("LogUtil", "激励视频⾴告请求失败 code=" + code + ",msg=" + msg);
        // The end time is recorded even when no listener is present to receive the failure.
        info.setRequestEndTime(System.currentTimeMillis());
        if (adapter.interactionListener != null) {
            adapter.interactionListener.adFail(info, requestCode, msg);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        // Only the first ad of the list is used, and a null or empty list produces no callback at
        // all.
        if (list != null && list.size() > 0) {
            KsFullScreenVideoAd ad = list.get(0);
            // Without interactionListener the ad is dropped, and no end time or wrapper is created.
            if (adapter.interactionListener != null) {
                info.setRequestEndTime(System.currentTimeMillis());
                KsAdWrapper wrapper = new KsAdWrapper(adapter.context, posId, ad);
                // The wrapper's ECPM is taken at load time; the SdkInfo's ECPM is set later, when
                // playback starts.
                wrapper.setEcpm(String.valueOf(ad.getECPM()));
                wrapper.setSdkInfo(info);
                // The interaction listener is attached before adReady, so events raised once the
                // caller shows the ad are already routed.
                ad.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this, wrapper, ad));
                adapter.interactionListener.adReady(info, requestCode, wrapper);
            }
        }
    }

    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
        // This callback only logs; the ad itself is handled in onFullScreenVideoAdLoad.
        LogUtil.d(adapter.logTag, "全屏视频广告请求填充 ");
    }
}
