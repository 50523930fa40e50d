/*
 * Receives the outcome of an ad-config lookup for one banner request and starts the banner load.
 * The request's parameters sit in final fields, so the listeners it creates can reuse them. On
 * success the manager picks configs by weight, the first pick's SDK factory is set up and asked
 * for the banner, and BannerFallbackListener gets this callback plus the whole pick list. With no
 * pick, the manager's banner listener gets adFail. On failure the request goes to the manager's
 * default factory with a BannerForwardListener.
 */
package com.vallaria.ad.confusion;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.ISdkAdFactory;
import com.vallaria.ad.main.IAdSource;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class BannerRequestCallback implements IAdSource {
    final AdFactoryManager manager;
    final int adId;
    final String noticeType;
    final String dialogAction;
    final int requestCode;
    final long requestId;
    final ViewGroup container;
    final int width;
    final int height;
    final int requestPlace;

    BannerRequestCallback(AdFactoryManager manager, int adId, String noticeType, String dialogAction, int requestCode, long requestId, ViewGroup container, int width, int height, int requestPlace) {
        this.manager = manager;
        this.adId = adId;
        this.noticeType = noticeType;
        this.dialogAction = dialogAction;
        this.requestCode = requestCode;
        this.requestId = requestId;
        this.container = container;
        this.width = width;
        this.height = height;
        this.requestPlace = requestPlace;
    }

    @Override
    public void success(List<AdConfigListBean> list) {
        // Filled by selectByWeight from the full list; the element at index 0 is the source tried
        // first.
        List arrayList = new ArrayList();
        this.manager.selectByWeight(list, arrayList, list.size());
        // A fresh result array per request, so entries from an earlier request are dropped before
        // this source is recorded.
        this.manager.adResults = new SparseArray();
        if (arrayList.size() > 0) {
            // Marks this request id as pending with the value 1 before the SDK call.
            this.manager.pendingRequests.put(this.requestId, 1);
            AdConfigListBean adConfigListBean = (AdConfigListBean) arrayList.get(0);
            if (adConfigListBean != null) {
                LogUtil.info(this.manager.tag, "getBanner 开始请求广告源：" + adConfigListBean.getAdSourceId() + ", adId = " + this.adId);
                ISdkAdFactory factory = this.manager.getAdFactory(adConfigListBean.getAdSourceId());
                // The entry is keyed 0, the index at which the factory receives it (the drawn
                // sort can be higher when an earlier drawn source has no SDK).
                this.manager.adResults.append(0, new AdResult(adConfigListBean.getAdSourceId(), adConfigListBean.getAdId(), this.adId, null));
                factory.setConfig(this.manager.adResults, 0);
                factory.setUserId(this.manager.userId);
                // The fallback listener holds this callback and the full pick list, so it can
                // reach the request fields and the remaining picks.
                factory.setAdBannerListener(new BannerFallbackListener(this, arrayList));
                factory.getBanner(this.adId, this.requestCode, this.requestId, adConfigListBean.getAdPlaceId(), this.container, this.width, this.height, 1, this.requestPlace);
            }
        } else if (this.manager.bannerListener != null) {
            // SdkInfo gets empty SDK fields because no source was chosen; the ad id and notice
            // fields still identify the request.
            this.manager.bannerListener.adFail(new SdkInfo("", "", "", this.adId, this.noticeType, this.dialogAction), this.requestCode, "没有适合的广告来源");
        }
    }

    @Override
    public void fail(int code, long reqId, String msg, String stamp) {
        // Records a statistic for this ad id before falling back.
        AnalysisUtils.addStatistics(this.adId, -2L, 8);
        // No usable config: request the banner through the default factory instead.
        if (this.manager.defaultFactory == null) {
            // Created on first need and kept on the manager for later failures.
            this.manager.defaultFactory = new AbstractAdSource();
        }
        this.manager.defaultFactory.setUserId(this.manager.userId);
        this.manager.defaultFactory.setAdBannerListener(new BannerForwardListener(this));
        // msg and stamp from the failure are passed through unchanged.
        this.manager.defaultFactory.loadBanner(this.adId, this.requestCode, this.requestId, msg, this.container, this.width, this.height, stamp, 1, this.requestPlace);
    }
}
