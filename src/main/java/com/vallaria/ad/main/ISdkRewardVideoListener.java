/*
 * Declares a source's reward video events; SigmobAdFactory calls each of them from the Sigmob SDK
 * callbacks.
 */
package com.vallaria.ad.main;

import com.vallaria.ad.bean.SdkInfo;

import java.util.List;

/**
 * Per-source listener of reward video requests; each event carries the request id.
 */
public interface ISdkRewardVideoListener {
    void adSuccess(SdkInfo sdkInfo, int position, long requestId, YoYoAd ad);

    void adFail(SdkInfo sdkInfo, int position, long requestId, String msg);

    void adShow(SdkInfo sdkInfo, int position, long requestId);

    void adClose(SdkInfo sdkInfo, int position, long requestId);

    void adClick(SdkInfo sdkInfo, int position, long requestId);

    void adSkip(SdkInfo sdkInfo, int position, long requestId);

    /**
     * SigmobAdFactory calls this only when the SDK reports a granted reward, and passes an empty
     * list.
     */
    void adRewardVerify(SdkInfo sdkInfo, int position, long requestId, List<?> rewards);
}
