/*
 * Wraps the host splash listener for the second splash candidate, which SplashFallbackListener
 * starts. It reads the notice type, dialog action, manager and ad id through the fallback's
 * request, and records click and show quota against its own config. Failure is final: it goes
 * straight to the host listener and the failure statistic, and no other source is tried.
 */
package com.vallaria.ad.confusion;

import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.SplashAdapter;
import com.vallaria.ad.utils.AdQuotaManager;
import com.vallaria.ad.utils.AnalysisUtils;

class SplashRetryListener extends SplashAdapter {

    final SplashFallbackListener fallback;
    final AdConfigListBean bean;

    SplashRetryListener(SplashFallbackListener fallback, IAdSplashListener listener, AdConfigListBean bean) {
        super(listener);
        this.fallback = fallback;
        this.bean = bean;
    }

    @Override
    public void adClick(int requestCode, SdkInfo info) {
        if (info != null) {
            info.adClick();
            info.setNoticeType(fallback.request.noticeType);
            info.setDialogAction(fallback.request.dialogAction);
        }
        // Same click rule as the first source (action 3 on the first click, action 4 once over the
        // limit), but keyed to this config's ad source.
        if ((null != info) && (info.getClickTimes() == 1)) {
            AdQuotaManager.recordAdAction(fallback.request.manager.context, 1, bean.getAdSourceId(), 3);
        } else if ((null != info) && AdQuotaManager.isOverClickTimes(fallback.request.manager.context, 1, bean.getAdSourceId(), info.getClickTimes())) {
            AdQuotaManager.recordAdAction(fallback.request.manager.context, 1, bean.getAdSourceId(), 4, info.getClickTimes());
        }
        super.adClick(requestCode, info);
    }

    @Override
    public void adFail(int requestCode, SdkInfo info, String message) {
        if (info != null) {
            info.setNoticeType(fallback.request.noticeType);
            info.setDialogAction(fallback.request.dialogAction);
        }
        fallback.request.manager.splashListener.adFail(requestCode, info, message);
        AnalysisUtils.addStatistics(fallback.request.adId, -3L, 14);
    }

    @Override
    public void adShow(int requestCode, SdkInfo info) {
        if (info != null) {
            info.setNoticeType(fallback.request.noticeType);
            info.setDialogAction(fallback.request.dialogAction);
        }
        super.adShow(requestCode, info);
        // The show statistic uses the second config's ad id, so the show counts against the source
        // that served it.
        AnalysisUtils.addStatistics(fallback.request.adId, bean.getAdId(), 11);
        AdQuotaManager.recordAdAction(fallback.request.manager.context, 1, bean.getAdSourceId(), 1);
    }
}
