/*
 * Holds the result of one ad request: the source, ad and position ids it came from, the YoYoAd
 * list that was returned, and optionally one splash, banner and reward-video wrapper. The three
 * ids are fixed at construction, while the list and the wrappers can be replaced through setters.
 * Each wrapper stays null until its setter is called, so callers must null-check the getter for
 * the ad kind they expect.
 */
package com.vallaria.ad.bean;

import com.vallaria.ad.confusion.BannerAdWrapper;
import com.vallaria.ad.confusion.RewardVideoAdWrapper;
import com.vallaria.ad.confusion.YoYoSplashAd;
import com.vallaria.ad.main.YoYoAd;

import java.util.List;

/**
 * 广告结果封装
 */
public class AdResult {

    private int sourceId;
    private long adId;
    private int adPositionId;
    private List<YoYoAd> list;

    public AdResult(int sourceId, long adId, int adPositionId, List<YoYoAd> list) {
        this.sourceId = sourceId;
        this.adId = adId;
        this.adPositionId = adPositionId;
        this.list = list;
    }

    public long getAdId() {
        return adId;
    }

    public int getAdPositionId() {
        return adPositionId;
    }

    public List<YoYoAd> getList() {
        return list;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setList(List<YoYoAd> list) {
        this.list = list;
    }

    private YoYoSplashAd mYYSplashAd; //开屏广告
    private BannerAdWrapper mYYBannerAd; //横幅广告
    private RewardVideoAdWrapper mYYRewardVideoAd; //激励视频广告

    public void setYYSplashAd(YoYoSplashAd yoYoSplashAd) {
        mYYSplashAd = yoYoSplashAd;
    }

    public void setYYBannerAd(BannerAdWrapper yyBannerAd) {
        mYYBannerAd = yyBannerAd;
    }

    public BannerAdWrapper getYYBannerAd() {
        return mYYBannerAd;
    }

    public void setYYRewardVideoAd(RewardVideoAdWrapper videoAd) {
        mYYRewardVideoAd = videoAd;
    }

    public RewardVideoAdWrapper getYYRewardVideoAd() {
        return mYYRewardVideoAd;
    }

    public YoYoSplashAd getYYSplashAd() {
        return mYYSplashAd;
    }
}
