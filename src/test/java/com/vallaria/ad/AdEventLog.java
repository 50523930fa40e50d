package com.vallaria.ad;

import android.app.Activity;
import android.text.TextUtils;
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

/**
 * Test listener for every ad kind: records each event as "name" or "name:eCPM" and keeps the last
 * ads handed over.
 */
public class AdEventLog implements IAdView, IAdInteractionListener, IAdRewardVideoListener_, IAdSplashListener,
        IAdBannerListener_, YoYoAd.Callback {
    public final List<String> events = new ArrayList<>();
    public List<YoYoAd> ads = new ArrayList<>();
    public SdkInfo sdkInfo;

    private void add(String name, SdkInfo info) {
        sdkInfo = info;
        events.add(info == null || TextUtils.isEmpty(info.getECPM()) ? name : name + ":" + info.getECPM());
    }

    public YoYoAd ad() {
        return ads.get(0);
    }

    @Override
    public void startRequestAd(int position, SdkInfo sdkInfo, int requestTimes) {
        add("start", sdkInfo);
    }

    @Override
    public void adSuccess(SdkInfo sdkInfo, int position, long requestId, List<YoYoAd> list) {
        ads = list;
        add("success", sdkInfo);
    }

    @Override
    public void adSuccess(SdkInfo sdkInfo, int position, long requestId, YoYoAd ad) {
        ads.add(ad);
        add("success", sdkInfo);
    }

    @Override
    public void adReady(SdkInfo sdkInfo, int position, YoYoAd ad) {
        ads.add(ad);
        add("success", sdkInfo);
    }

    @Override
    public void adSuccess(SdkInfo sdkInfo, int position, long requestId) {
        add("success", sdkInfo);
    }

    @Override
    public void adReady(int requestCode, SdkInfo sdkInfo) {
        add("success", sdkInfo);
    }

    @Override
    public boolean adReadyShow(int requestCode, SdkInfo sdkInfo) {
        return true;
    }

    @Override
    public void adFail(SdkInfo sdkInfo, int position, long requestId, String msg) {
        add("fail " + msg, null);
    }

    @Override
    public void adFail(SdkInfo sdkInfo, int position, String msg) {
        add("fail " + msg, null);
    }

    @Override
    public void adFail(int requestCode, SdkInfo sdkInfo, String msg) {
        add("fail " + msg, null);
    }

    @Override
    public void adShow(SdkInfo sdkInfo, int position, long requestId) {
        add("show", sdkInfo);
    }

    @Override
    public void adShow(SdkInfo sdkInfo, int position) {
        add("show", sdkInfo);
    }

    @Override
    public void adShow(int requestCode, SdkInfo sdkInfo) {
        add("show", sdkInfo);
    }

    @Override
    public void onAdClick(SdkInfo sdkInfo, int position, long requestId, View view) {
        add("click", null);
    }

    @Override
    public void adClick(SdkInfo sdkInfo, int position, long requestId) {
        add("click", null);
    }

    @Override
    public void adClick(SdkInfo sdkInfo, int position) {
        add("click", null);
    }

    @Override
    public void adClick(int requestCode, SdkInfo sdkInfo) {
        add("click", null);
    }

    @Override
    public void adClose(SdkInfo sdkInfo, int position, long requestId) {
        add("close", null);
    }

    @Override
    public void adDismissed(SdkInfo sdkInfo, int position, long requestId) {
        add("close", null);
    }

    @Override
    public void adDismissed(SdkInfo sdkInfo, int position) {
        add("close", null);
    }

    @Override
    public void adDismissed(int requestCode, boolean isClick, SdkInfo sdkInfo) {
        add("close", null);
    }

    @Override
    public void adSkip(SdkInfo sdkInfo, int position, long requestId) {
        add("skip", null);
    }

    @Override
    public void adRewardVerify(SdkInfo sdkInfo, int position, long requestId, List<?> rewards) {
        add("reward", null);
    }

    @Override
    public void onRewardVerify(SdkInfo sdkInfo, int position, long requestId) {
        add("reward", null);
    }

    @Override
    public void adTick(int requestCode, SdkInfo sdkInfo, View view, Long remaining) {
        add("tick " + remaining, null);
    }

    @Override
    public void adDislikeSelected(SdkInfo sdkInfo, int position, String value) {
        add("dislike", null);
    }

    @Override
    public Activity getActivity() {
        return null;
    }
}
