/*
 * Wraps the host splash listener for the first ad source of a splash request and records quota
 * actions and statistics for its clicks and shows. When it fails, it may start the second
 * candidate, which needs more than one candidate and an unexpired timeout. That candidate gets a
 * SplashRetryListener, which sends its own failures straight to the host. Otherwise the failure is
 * passed on as final. Request parameters, the manager and the start time come from the shared
 * SplashSourceRequest.
 */
package com.vallaria.ad.confusion;

import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.ISdkAdFactory;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.SplashAdapter;
import com.vallaria.ad.utils.AdQuotaManager;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;

class SplashFallbackListener extends SplashAdapter {

    final SplashSourceRequest request;
    final AdConfigListBean adConfig;
    /**
     * Candidate count taken when the first source was started. Because beans is that same
     * candidate list, size > 1 means index 1 exists.
     */
    final int size;
    final List beans;

    SplashFallbackListener(SplashSourceRequest request, IAdSplashListener listener, AdConfigListBean adConfig, int size, List beans) {
        super(listener);
        this.request = request;
        this.adConfig = adConfig;
        this.size = size;
        this.beans = beans;
    }

    @Override
    public void adClick(int requestCode, SdkInfo info) {
        if (info != null) {
            info.adClick();
            info.setNoticeType(request.noticeType);
            info.setDialogAction(request.dialogAction);
        }
        // A first click records quota action 3. A later click records action 4 with its count, but
        // only when AdQuotaManager.isOverClickTimes returns true for that count; otherwise nothing
        // is recorded.
        if ((null != info) && (info.getClickTimes() == 1)) {
            AdQuotaManager.recordAdAction(request.manager.context, 1, adConfig.getAdSourceId(), 3);
        } else if ((null != info) && AdQuotaManager.isOverClickTimes(request.manager.context, 1, adConfig.getAdSourceId(), info.getClickTimes())) {
            AdQuotaManager.recordAdAction(request.manager.context, 1, adConfig.getAdSourceId(), 4, info.getClickTimes());
        }
        // The click is forwarded to the host listener after the quota has been recorded.
        super.adClick(requestCode, info);
    }

    @Override
    public void adFail(int requestCode, SdkInfo info, String message) {
        LogUtil.d("SplashActivity", "请求失败 ：" + message);
        // Example: start 1000 and now 4000 give elapsed 3000. With timeoutMs 3000, 3000 < 3000 is
        // false, so no fallback runs. A timeoutMs of 0 or less removes the limit.
        long elapsed = Math.abs(System.currentTimeMillis() - request.startTime);
        // fall back to the next ad source while the timeout has not passed
        if (size > 1 && (request.timeoutMs <= 0L ||  elapsed < request.timeoutMs)) {
            AdConfigListBean nextConfig = (AdConfigListBean) beans.get(1);
            LogUtil.d("SplashActivity", "请求失败，开始请求广告源：" + nextConfig.getAdSourceId() + ", adId = " + request.adId);
            ISdkAdFactory factory = request.manager.getAdFactory(nextConfig.getAdSourceId());
            // The host is told of the new attempt, marked 2, before the factory gets its listener
            // and request.
            request.manager.splashListener.startRequestAd(requestCode, new SdkInfo(factory.getSdkVersion(), factory.getSource(), nextConfig.getAdPlaceId(), request.adId, request.noticeType, request.dialogAction), 2);
            factory.setAdSplashListener(new SplashRetryListener(this, request.manager.splashListener, nextConfig));
            try {
                // The last-candidate flag is size == 1, which is false on this branch because size
                // > 1 here.
                factory.getSplashAd(request.hostActivity, request.adId, requestCode, request.requestId, nextConfig.getAdPlaceId(), request.container, request.skipView, request.ratio, size == 1, request.sdkTimeOutMillis, 2, request.requestPlace);
                // Quota action 2 is recorded only when getSplashAd returns without throwing.
                AdQuotaManager.recordAdAction(request.manager.context, 1, nextConfig.getAdSourceId(), 2);
            } catch (Exception e) {
                LogUtil.d(request.manager.tag, "getSplash Exception : " + e);
                if (request.manager.splashListener != null)
                    request.manager.splashListener.adFail(requestCode, (factory != null && nextConfig != null) ? new SdkInfo(factory.getSdkVersion(), factory.getSource(), nextConfig.getAdPlaceId(), request.adId, request.noticeType, request.dialogAction) : new SdkInfo("", "", "", request.adId, request.noticeType, request.dialogAction), e.getMessage());
            }
        } else {
            // The log text uses beans.size() to tell a timeout apart from having no other source.
            LogUtil.d("SplashActivity", beans.size() > 1 ? "请求失败，但是已经超时，不再请求下一个" : "请求失败，但是没有其他广告源");
            if (info != null) {
                info.setNoticeType(request.noticeType);
                info.setDialogAction(request.dialogAction);
            }
            request.manager.splashListener.adFail(requestCode, info, message);
            // The failure statistic is recorded once, after the host has been told of the final
            // failure.
            AnalysisUtils.addStatistics(request.adId, -3L, 14);
        }
    }

    /**
     * The show is stamped and forwarded first, then counted for this config's ad id and source.
     */
    @Override
    public void adShow(int requestCode, SdkInfo info) {
        if (info != null) {
            info.setNoticeType(request.noticeType);
            info.setDialogAction(request.dialogAction);
        }
        super.adShow(requestCode, info);
        AnalysisUtils.addStatistics(request.adId, adConfig.getAdId(), 11);
        AdQuotaManager.recordAdAction(request.manager.context, 1, adConfig.getAdSourceId(), 1);
    }
}
