/*
 * Declares banner events from one source; each carries the request id except adDislikeSelected, so
 * results can be matched to their request.
 */
package com.vallaria.ad.main;

import android.app.Activity;

import com.vallaria.ad.bean.SdkInfo;

/**
 * Per-source listener of banner requests; each event carries the request id.
 */
public interface ISdkBannerListener {
    void adSuccess(SdkInfo sdkInfo, int position, long requestId);

    void adFail(SdkInfo sdkInfo, int position, long requestId, String msg);

    void adShow(SdkInfo sdkInfo, int position, long requestId);

    void adClick(SdkInfo sdkInfo, int position, long requestId);

    void adDismissed(SdkInfo sdkInfo, int position, long requestId);

    void adDislikeSelected(SdkInfo sdkInfo, int position, String value);

    /**
     * Gives the source an Activity to work with.
     */
    Activity getActivity();
}
