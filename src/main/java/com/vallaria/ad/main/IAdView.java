/*
 * Declares native and express ad events; unlike the other app listeners, each event after the
 * start carries the request id.
 */
package com.vallaria.ad.main;

import android.view.View;

import com.vallaria.ad.bean.SdkInfo;

import java.util.List;

/**
 * Listener of native and express ad requests.
 */
public interface IAdView {
    void startRequestAd(int position, SdkInfo sdkInfo, int requestTimes);

    /**
     * Delivers a list, since one request can ask for several ads through adCount.
     */
    void adSuccess(SdkInfo sdkInfo, int position, long requestId, List<YoYoAd> ads);

    void adFail(SdkInfo sdkInfo, int position, long requestId, String msg);

    void adShow(SdkInfo sdkInfo, int position, long requestId);

    void onAdClick(SdkInfo sdkInfo, int position, long requestId, View view);
}
