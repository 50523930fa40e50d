/*
 * Banner listener that acts only on failure: it stamps the SdkInfo with the request's notice type
 * and dialog action, hands the failure to the host listener and clears the request. Every other
 * event is ignored, and getActivity returns null.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.ISdkBannerListener;

class BannerForwardListener implements ISdkBannerListener {

    final BannerRequestCallback callback;

    BannerForwardListener(BannerRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void adFail(SdkInfo info, int requestCode, long requestId, String message) {
        if (info != null) {
            info.setNoticeType(callback.noticeType);
            info.setDialogAction(callback.dialogAction);
        }
        // Without a host listener, the request is not cleared and stays pending.
        if (callback.manager.bannerListener != null) {
            callback.manager.bannerListener.adFail(info, requestCode, message);
            callback.manager.clearRequest(requestId);
        }
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void adClick(SdkInfo info, int requestCode, long requestId) {}

    @Override
    public void adShow(SdkInfo info, int requestCode, long requestId) {}

    @Override
    public void adSuccess(SdkInfo info, int requestCode, long requestId) {}

    @Override
    public void adDislikeSelected(SdkInfo info, int requestCode, String reason) {}

    @Override
    public void adDismissed(SdkInfo info, int requestCode, long requestId) {}
}
