package com.vallaria.ad;

import android.app.Activity;
import android.view.View;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdBannerListener_;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener_;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAd;

import java.util.ArrayList;
import java.util.List;

/** Any listener a factory or a loaded ad reports to: keeps the event names in order, the ads and the last SdkInfo. */
public class AdListenerLog implements IAdView, IAdInteractionListener, IAdRewardVideoListener_, IAdSplashListener, IAdBannerListener_, YoYoAd.Callback {
    public final List<String> events = new ArrayList<>();
    public final List<YoYoAd> ads = new ArrayList<>();
    public SdkInfo info;

    private void add(String event, SdkInfo sdkInfo) {
        events.add(event);
        info = sdkInfo;
    }

    public void startRequestAd(int position, SdkInfo sdkInfo, int requestTimes) {
        add("startRequestAd", sdkInfo);
    }

    public void adSuccess(SdkInfo sdkInfo, int position, long requestId, List<YoYoAd> list) {
        ads.addAll(list);
        add("adSuccess", sdkInfo);
    }

    public void adSuccess(SdkInfo sdkInfo, int position, long requestId, YoYoAd ad) {
        ads.add(ad);
        add("adSuccess", sdkInfo);
    }

    public void adSuccess(SdkInfo sdkInfo, int position, long requestId) {
        add("adSuccess", sdkInfo);
    }

    public void adReady(SdkInfo sdkInfo, int position, YoYoAd ad) {
        ads.add(ad);
        add("adReady", sdkInfo);
    }

    public void adReady(int requestCode, SdkInfo sdkInfo) {
        add("adReady", sdkInfo);
    }

    public boolean adReadyShow(int requestCode, SdkInfo sdkInfo) {
        return true;
    }

    public void adFail(SdkInfo sdkInfo, int position, long requestId, String msg) {
        add("adFail", sdkInfo);
    }

    public void adFail(SdkInfo sdkInfo, int position, String msg) {
        add("adFail", sdkInfo);
    }

    public void adFail(int requestCode, SdkInfo sdkInfo, String msg) {
        add("adFail", sdkInfo);
    }

    public void adShow(SdkInfo sdkInfo, int position, long requestId) {
        add("adShow", sdkInfo);
    }

    public void adShow(SdkInfo sdkInfo, int position) {
        add("adShow", sdkInfo);
    }

    public void adShow(int requestCode, SdkInfo sdkInfo) {
        add("adShow", sdkInfo);
    }

    public void onAdClick(SdkInfo sdkInfo, int position, long requestId, View view) {
        add("adClick", sdkInfo);
    }

    public void adClick(SdkInfo sdkInfo, int position, long requestId) {
        add("adClick", sdkInfo);
    }

    public void adClick(SdkInfo sdkInfo, int position) {
        add("adClick", sdkInfo);
    }

    public void adClick(int requestCode, SdkInfo sdkInfo) {
        add("adClick", sdkInfo);
    }

    public void adDismissed(SdkInfo sdkInfo, int position, long requestId) {
        add("adDismissed", sdkInfo);
    }

    public void adDismissed(SdkInfo sdkInfo, int position) {
        add("adDismissed", sdkInfo);
    }

    public void adDismissed(int requestCode, boolean isClick, SdkInfo sdkInfo) {
        add("adDismissed", sdkInfo);
    }

    public void adClose(SdkInfo sdkInfo, int position, long requestId) {
        add("adClose", sdkInfo);
    }

    public void adSkip(SdkInfo sdkInfo, int position, long requestId) {
        add("adSkip", sdkInfo);
    }

    public void adRewardVerify(SdkInfo sdkInfo, int position, long requestId, List<?> rewards) {
        add("adRewardVerify", sdkInfo);
    }

    public void onRewardVerify(SdkInfo sdkInfo, int position, long requestId) {
        add("onRewardVerify", sdkInfo);
    }

    public void adTick(int requestCode, SdkInfo sdkInfo, View view, Long remaining) {
        add("adTick", sdkInfo);
    }

    public void adDislikeSelected(SdkInfo sdkInfo, int position, String value) {
        add("adDislikeSelected", sdkInfo);
    }

    public Activity getActivity() {
        return null;
    }
}
