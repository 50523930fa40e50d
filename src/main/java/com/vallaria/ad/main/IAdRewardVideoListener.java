/*
 * Declares app-side reward video events, matching ISdkRewardVideoListener's minus the request id,
 * plus startRequestAd.
 */
package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

import java.util.List;

/**
 * The app's listener of reward video requests.
 */
public interface IAdRewardVideoListener {
    void startRequestAd(int position, SdkInfo sdkInfo, int requestTimes);

    void adSuccess(SdkInfo sdkInfo, int position, YoYoAd ad);

    void adFail(SdkInfo sdkInfo, int position, String msg);

    void adShow(SdkInfo sdkInfo, int position);

    void adClose(SdkInfo sdkInfo, int position);

    void adClick(SdkInfo sdkInfo, int position);

    void adSkip(SdkInfo sdkInfo, int position);

    /**
     * rewards is an untyped list; SigmobAdFactory passes an empty one to its source listener.
     */
    void adRewardVerify(SdkInfo sdkInfo, int position, List<?> rewards);
}
