/*
 * Forwards each splash ad event to the listener given at construction, skipping it when that
 * listener is null. For ready, show and click events it also tells the global listener from
 * AdFactoryManager when one is set. adReadyShow passes back the wrapped listener's answer, or true
 * when there is none.
 */
package com.vallaria.ad.main;

import android.view.View;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AdFactoryManager;

public class SplashAdapter implements IAdSplashListener {
    private IAdSplashListener mAdSplashListener;

    /**
     * Leaves the wrapped listener null, so each event reaches only the global listener, and
     * adReadyShow returns true.
     */
    protected SplashAdapter() {
    }

    public SplashAdapter(IAdSplashListener adSplashListener){
        mAdSplashListener = adSplashListener;
    }

    @Override
    public void startRequestAd(int _rs, SdkInfo _sdkInfo, int countdown) {
        if(mAdSplashListener != null) {
            mAdSplashListener.startRequestAd(_rs, _sdkInfo, countdown);
        }
    }

    @Override
    public void adReady(int rs, SdkInfo si){
        if(mAdSplashListener != null) { /* 成功 */
            mAdSplashListener.adReady(rs, si);
        }
        // The global listener is told after the wrapped one. Fail, dismiss, tick and request-start
        // events never reach it.
        if (AdFactoryManager.getGlobalListener() != null) {
            AdFactoryManager.getGlobalListener().onAdReady(rs, si);
        }
    }

    @Override
    public boolean adReadyShow(int rs, SdkInfo si){ /* 是否准备显示 */
        if(mAdSplashListener != null) {
            return mAdSplashListener.adReadyShow(rs, si);
        }
        // With no wrapped listener, the ad is allowed to show.
        return true;
    }

    @Override
    public void adShow(int rs, SdkInfo si){ /* 展示 */
        if(mAdSplashListener != null) {
            mAdSplashListener.adShow(rs, si);
        }
        if (AdFactoryManager.getGlobalListener() != null) {
            AdFactoryManager.getGlobalListener().adShow(rs, si);
        }
    }

    @Override
    public void adFail(int rs, SdkInfo si, String message) { /* 失败 */
        if(mAdSplashListener != null) {
            mAdSplashListener.adFail(rs, si, message);
        }
    }

    @Override
    public void adClick(int rs, SdkInfo si){ /* 点击 */
        if(mAdSplashListener != null) {
            mAdSplashListener.adClick(rs, si);
        }
        if (AdFactoryManager.getGlobalListener() != null) {
            AdFactoryManager.getGlobalListener().adClick(rs, si);
        }
    }

    @Override
    public void adDismissed(int rs, boolean isTick, SdkInfo si){ /* 消失 */
        if(mAdSplashListener != null) {
            mAdSplashListener.adDismissed(rs, isTick, si);
        }
    }

    @Override
    public void adTick(int rs, SdkInfo si, View adView, Long msg) { /* 倒计时 */
        if(mAdSplashListener != null) {
            mAdSplashListener.adTick(rs, si, adView, msg);
        }
    }
}
