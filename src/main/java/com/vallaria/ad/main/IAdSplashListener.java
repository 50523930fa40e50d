/*
 * Declares splash events keyed by the caller's request code rather than a position; adReadyShow
 * lets the app veto showing.
 */
package com.vallaria.ad.main;

import android.view.View;

import com.vallaria.ad.bean.SdkInfo;

/**
 * Listener of splash requests.
 */
public interface IAdSplashListener {
    void startRequestAd(int requestCode, SdkInfo sdkInfo, int requestTimes);

    void adReady(int requestCode, SdkInfo sdkInfo);

    /**
     * False keeps the ready splash from being shown.
     */
    boolean adReadyShow(int requestCode, SdkInfo sdkInfo);

    void adShow(int requestCode, SdkInfo sdkInfo);

    void adFail(int requestCode, SdkInfo sdkInfo, String msg);

    void adClick(int requestCode, SdkInfo sdkInfo);

    void adDismissed(int requestCode, boolean isClick, SdkInfo sdkInfo);

    /**
     * adTick carries the skip view and the remaining time as a boxed Long.
     */
    void adTick(int requestCode, SdkInfo sdkInfo, View view, Long remaining);
}
