/*
 * Runs one splash ad request once the configuration list arrives. On fail, the manager's default
 * factory handles the failed splash. On success, configs are ranked through manager.selectByWeight
 * and any whose ad source is in disabledAdSources is dropped. Candidate 0 is then started with a
 * SplashFallbackListener, which holds this object and the candidate list for a possible second
 * attempt. The final fields form the request context that both splash listeners read; startTime
 * and timeoutMs bound when that fallback may start.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.ISdkAdFactory;
import com.vallaria.ad.main.IAdSource;
import com.vallaria.ad.utils.AdQuotaManager;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SplashSourceRequest implements IAdSource {

    final AdFactoryManager manager;
    final int adId;
    final int requestCode;
    final long requestId;
    final ViewGroup container;
    final View skipView;
    final double ratio;
    final String noticeType;
    final String dialogAction;
    final int requestPlace;
    /**
     * A value of 0 or less turns off the time limit on fallback; elapsed time is measured from
     * startTime.
     */
    final long timeoutMs;
    final long startTime;
    final Activity hostActivity;
    final int sdkTimeOutMillis;

    SplashSourceRequest(AdFactoryManager manager, 
            long requestId, int adId, int requestCode, ViewGroup container, View skipView, double ratio, 
            int requestPlace, String noticeType, String dialogAction, long timeoutMs, long startTime, Activity hostActivity, int sdkTimeOutMillis) {
        this.manager = manager;
        this.requestId = requestId;
        this.adId = adId;
        this.requestCode = requestCode;
        this.container = container;
        this.skipView = skipView;
        this.ratio = ratio;
        this.requestPlace = requestPlace;
        this.noticeType = noticeType;
        this.dialogAction = dialogAction;
        this.timeoutMs = timeoutMs;
        this.startTime = startTime;
        this.hostActivity = hostActivity;
        this.sdkTimeOutMillis = sdkTimeOutMillis;
    }

    @Override
    public void fail(int code, long id, String adPlaceId, String extra) {
        LogUtil.d(manager.tag, "getSplash fail = " + requestId);
        AnalysisUtils.addStatistics(adId, -2L, 8);
        // The default factory is made once and then reused by later failed requests on the same
        // manager.
        if (manager.defaultFactory == null) {
            manager.defaultFactory = new AbstractAdSource();
        }
        manager.defaultFactory.setAdSplashListener(manager.splashListener);
        manager.defaultFactory.failSplash(adId, requestCode, requestId, adPlaceId, container, skipView, ratio, extra, 1, requestPlace);
    }

    @Override
    public void success(List<AdConfigListBean> list) {
        // adResults is replaced by a new empty array on every success; the banner fallback writes
        // slot 0 of this same field.
        manager.adResults = new SparseArray<>();
        List<AdConfigListBean> candidates = new ArrayList<AdConfigListBean>();
        // candidates is filled by manager.selectByWeight from list, with list.size() as its count.
        // Its order decides which source runs first and which one is the fallback.
        manager.selectByWeight(list, candidates, list.size());
        if (manager.disabledAdSources.size() > 0) {
            Iterator<AdConfigListBean> iterator = candidates.iterator();
            while (iterator.hasNext()) {
                AdConfigListBean config = iterator.next();
                // Null entries are kept; a config is removed only when its source is disabled.
                // Example: [A, B, C] with B disabled becomes [A, C], and C becomes the fallback.
                if (null != config && manager.disabledAdSources.contains(config.getAdSourceId())) {
                    iterator.remove();
                    LogUtil.d(manager.tag, "remove AdSource " + config.getAdSourceId() + ", position =" + adId);
                }
            }
        }
        // The count is taken after filtering and handed to the fallback listener, which uses it to
        // decide whether a second attempt exists.
        int size = candidates.size();
        if (size > 0) {
            LogUtil.log(manager.tag, "success adConfigListBeans size = " + size);
            AdConfigListBean adConfig = candidates.get(0);
            LogUtil.d("SplashActivity splash", "adConfigListBean :" + adConfig.toString());
            LogUtil.d("SplashActivity", "开始请求广告源：" + adConfig.getAdSourceId() + ", adId = " + adId);
            ISdkAdFactory factory = manager.getAdFactory(adConfig.getAdSourceId());
            // The skip time and user id are set before the listener is attached and the request is
            // made.
            factory.setSkipTime(manager.skipTime);
            factory.setUserId(manager.userId);
            if (manager.splashListener != null)
                manager.splashListener.startRequestAd(requestCode, new SdkInfo(factory.getSdkVersion(), factory.getSource(), adConfig.getAdPlaceId(), adId, noticeType, dialogAction), 1);
            // The host is told of attempt 1 first. The listener is then attached before
            // getSplashAd, so the callbacks from that call reach it.
            factory.setAdSplashListener(new SplashFallbackListener(this, manager.splashListener, adConfig, size, candidates));
            try {
                // The flag passed is true only when a single candidate remains.
                factory.getSplashAd(hostActivity, adId, requestCode, requestId, adConfig.getAdPlaceId(), container, skipView, ratio, size == 1, sdkTimeOutMillis, 1, requestPlace);
                AdQuotaManager.recordAdAction(manager.context, 1, adConfig.getAdSourceId(), 2);
            } catch (Exception e) {
                LogUtil.d(manager.tag, "getSplash Exception : " + e);
                if (manager.splashListener != null)
                    manager.splashListener.adFail(requestCode, (factory != null && adConfig != null) ?
                            new SdkInfo(factory.getSdkVersion(), factory.getSource(), adConfig.getAdPlaceId(), adId, noticeType, dialogAction) : new SdkInfo("", "", "", adId, noticeType, dialogAction), e.getMessage());
            }
        } else {
            // With no candidates left, no factory is created and the failure carries an SdkInfo
            // whose version, source and place fields are empty strings.
            if (manager.splashListener != null)
                manager.splashListener.adFail(requestCode, new SdkInfo("", "", "", adId, noticeType, dialogAction), "没有适合的广告来源");
        }
    }
}
