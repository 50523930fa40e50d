/*
 * Declares the app-side banner events, which match ISdkBannerListener's events minus the request
 * id.
 */
package com.vallaria.ad.main;

import android.app.Activity;

import com.vallaria.ad.bean.SdkInfo;

/**
 * The app's listener of banner requests.
 */
public interface IAdBannerListener {
    void adSuccess(SdkInfo sdkInfo, int position);

    void adFail(SdkInfo sdkInfo, int position, String msg);

    void adShow(SdkInfo sdkInfo, int position);

    void adClick(SdkInfo sdkInfo, int position);

    void adDismissed(SdkInfo sdkInfo, int position);

    void adDislikeSelected(SdkInfo sdkInfo, int position, String value);

    /**
     * Supplies the Activity the banner works in, as ISdkBannerListener.getActivity does on the
     * source side.
     */
    Activity getActivity();
}
