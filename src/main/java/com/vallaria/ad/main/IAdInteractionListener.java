/*
 * Declares app-side interstitial events; adReady hands over the loaded YoYoAd, whose show method
 * starts it.
 */
package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

/**
 * Listener of interstitial requests.
 */
public interface IAdInteractionListener {
    /**
     * requestTimes is the same count that is passed to the ISdkAdFactory request methods.
     */
    void startRequestAd(int position, SdkInfo sdkInfo, int requestTimes);

    void adReady(SdkInfo sdkInfo, int position, YoYoAd ad);

    void adFail(SdkInfo sdkInfo, int position, String msg);

    void adShow(SdkInfo sdkInfo, int position);

    void adDismissed(SdkInfo sdkInfo, int position);

    void adClick(SdkInfo sdkInfo, int position);
}
