/*
 * Relays banner callbacks from the second ad source, which is tried after the first one fails, to
 * the manager's banner listener. It reaches the manager through the fallback listener's request
 * callback. Each event is logged, its SdkInfo is stamped with the request's notice type and dialog
 * action, and it is forwarded without the request id. A success, or a failure whose request is
 * still pending, clears the request from the manager. Unlike the fallback listener, a failure here
 * starts no other source, so a banner request tries at most two sources.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.ISdkBannerListener;
import com.vallaria.ad.utils.StringUtil;
import com.vallaria.yoyoplat.util.LogUtil;

class BannerEventListener implements ISdkBannerListener {

    /**
     * The fallback listener that created this one. Every callback reaches the manager, the stamp
     * values and the host listener through its callback field.
     */
    final BannerFallbackListener fallback;

    BannerEventListener(BannerFallbackListener fallback) {
        this.fallback = fallback;
    }

    @Override
    public void adClick(SdkInfo info, int requestCode, long requestId) {
        LogUtil.log(fallback.callback.manager.tag, "getBanner adClick requestCode = " + requestCode);
        // Click counting through info.adClick happens before stamping. A null info skips both, and
        // the host listener still receives null.
        if (info != null) {
            info.adClick();
            info.setNoticeType(fallback.callback.noticeType);
            info.setDialogAction(fallback.callback.dialogAction);
        }
        if (fallback.callback.manager.bannerListener != null)
            fallback.callback.manager.bannerListener.adClick(info, requestCode);
    }

    @Override
    public void adDismissed(SdkInfo info, int requestCode, long requestId) {
        LogUtil.log(fallback.callback.manager.tag, "getBanner adDismissed requestCode = " + requestCode);
        if (info != null) {
            info.setNoticeType(fallback.callback.noticeType);
            info.setDialogAction(fallback.callback.dialogAction);
        }
        if (fallback.callback.manager.bannerListener != null) {
            fallback.callback.manager.bannerListener.adDismissed(info, requestCode);
        }
    }

    @Override
    public Activity getActivity() {
        // Goes straight to the host listener, with none of the null check the event methods use.
        return fallback.callback.manager.bannerListener.getActivity();
    }

    @Override
    public void adShow(SdkInfo info, int requestCode, long requestId) {
        LogUtil.log(fallback.callback.manager.tag, "getBanner adShow requestCode = " + requestCode);
        if (info != null) {
            info.setNoticeType(fallback.callback.noticeType);
            info.setDialogAction(fallback.callback.dialogAction);
        }
        if (fallback.callback.manager.bannerListener != null)
            fallback.callback.manager.bannerListener.adShow(info, requestCode);
    }

    @Override
    public void adSuccess(SdkInfo info, int requestCode, long requestId) {
        LogUtil.log(fallback.callback.manager.tag, "getBanner adSuccess requestCode = " + requestCode);
        if (info != null) {
            info.setNoticeType(fallback.callback.noticeType);
            info.setDialogAction(fallback.callback.dialogAction);
        }
        if (fallback.callback.manager.bannerListener != null)
            fallback.callback.manager.bannerListener.adSuccess(info, requestCode);
        // The host sees the success before the manager drops the pending entry for this request
        // id.
        fallback.callback.manager.clearRequest(requestId);
    }

    @Override
    public void adDislikeSelected(SdkInfo info, int requestCode, String reason) {
        fallback.callback.manager.bannerListener.adDislikeSelected(info, requestCode, reason);
    }

    @Override
    public void adFail(SdkInfo info, int requestCode, long requestId, String message) {
        LogUtil.log(fallback.callback.manager.tag, "getBanner adFail requestCode = " + requestCode + ", err = " + message);
        if (info != null) {
            info.setNoticeType(fallback.callback.noticeType);
            info.setDialogAction(fallback.callback.dialogAction);
        }
        // Only a request that is still pending is reported. Once success or an earlier failure has
        // cleared it, a later failure for the same id is only logged.
        if (fallback.callback.manager.pendingRequests.containsKey(requestId)) {
            // Failure text builds up per request code: with a stored "a" and message "b", the
            // entry becomes "a\nb". The previous entry passes through StringUtil.notNull before
            // the newline and message are added.
            fallback.callback.manager.errorMessages.append(requestCode, StringUtil.notNull(fallback.callback.manager.errorMessages.get(requestCode)) + '\n' + message);
            if (fallback.callback.manager.bannerListener != null)
                fallback.callback.manager.bannerListener.adFail(info, requestCode, message);
            fallback.callback.manager.clearRequest(requestId);
        }
    }
}
