/*
 * Handles banner callbacks for a request's first ad source and, when it fails, moves the request
 * on to the second configured source. State is shared with the manager through callback.manager:
 * pendingRequests decides whether a failure still counts, errorMessages gathers failure text by
 * request code, and adResults slot 0 holds the config handed to a factory. clearRequest ends the
 * request. A success, or a failure with no usable second source, goes to the host listener. A
 * failure with a second source builds that source's factory and attaches a BannerEventListener,
 * which then receives that source's events.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;

import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.ISdkBannerListener;
import com.vallaria.ad.main.ISdkAdFactory;
import com.vallaria.ad.utils.StringUtil;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;

class BannerFallbackListener implements ISdkBannerListener {

    /**
     * Request context shared with the chained BannerEventListener: the manager, notice type,
     * dialog action, ad id, container, width, height and request place.
     */
    final BannerRequestCallback callback;
    /**
     * Ordered ad configs for the request, cast to AdConfigListBean when read. Only index 1 is used
     * here, as the fallback source.
     */
    final List beans;

    BannerFallbackListener(BannerRequestCallback callback, List beans) {
        this.callback = callback;
        this.beans = beans;
    }

    @Override
    public Activity getActivity() {
        return callback.manager.bannerListener.getActivity();
    }

    @Override
    public void adClick(SdkInfo info, int requestCode, long requestId) {
        LogUtil.log(callback.manager.tag, "getBanner adClick requestCode = " + requestCode);
        if (info != null) {
            info.adClick();
            info.setNoticeType(callback.noticeType);
            info.setDialogAction(callback.dialogAction);
        }
        if (callback.manager.bannerListener != null)
            callback.manager.bannerListener.adClick(info, requestCode);
    }

    @Override
    public void adDismissed(SdkInfo info, int requestCode, long requestId) {
        LogUtil.log(callback.manager.tag, "getBanner adDismissed requestCode = " + requestCode);
        if (info != null) {
            info.setNoticeType(callback.noticeType);
            info.setDialogAction(callback.dialogAction);
        }
        if (callback.manager.bannerListener != null) {
            callback.manager.bannerListener.adDismissed(info, requestCode);
        }
    }

    @Override
    public void adFail(SdkInfo info, int requestCode, long requestId, String message) {
        LogUtil.log(callback.manager.tag, "getBanner adFail requestCode = " + requestCode + ", err = " + message);
        if (info != null) {
            info.setNoticeType(callback.noticeType);
            info.setDialogAction(callback.dialogAction);
        }
        // A failure for a request that has already been cleared is only logged.
        if (callback.manager.pendingRequests.containsKey(requestId)) {
            callback.manager.errorMessages.append(requestCode, StringUtil.notNull(callback.manager.errorMessages.get(requestCode)) + '\n' + message);
            // fall back to the second configured ad source
            if (beans.size() > 1) {
                // With three configs, only index 1 is tried from here, and index 2 is never
                // reached.
                AdConfigListBean nextConfig = (AdConfigListBean) beans.get(1);
                if (nextConfig != null) {
                    LogUtil.log(callback.manager.tag, "getBanner 请求失败，开始请求广告源：" + nextConfig.getAdSourceId() + ", adId = " + callback.adId);
                    ISdkAdFactory factory = callback.manager.getAdFactory(nextConfig.getAdSourceId());
                    // The second source's AdResult replaces the first's at key 0 before
                    // setConfig, so the factory receives it.
                    callback.manager.adResults.append(0, new AdResult(nextConfig.getAdSourceId(), nextConfig.getAdId(), callback.adId, null));
                    // The factory reads the config from slot 0 of adResults, so the append above
                    // must come first.
                    factory.setConfig(callback.manager.adResults, 0);
                    factory.setUserId(callback.manager.userId);
                    // The new listener wraps this one, so the second source's callbacks share this
                    // request's context but get no further fallback.
                    factory.setAdBannerListener(new BannerEventListener(this));
                    if (factory != null)
                        factory.getBanner(callback.adId, requestCode, requestId, nextConfig.getAdPlaceId(), callback.container, callback.width, callback.height, 2, callback.requestPlace);
                } else if (callback.manager.bannerListener != null) {
                    callback.manager.bannerListener.adFail(info, requestCode, message);
                    callback.manager.clearRequest(requestId);
                }
            } else {
                if (callback.manager.bannerListener != null) {
                    callback.manager.bannerListener.adFail(info, requestCode, message);
                    callback.manager.clearRequest(requestId);
                }
            }
        }
    }

    @Override
    public void adShow(SdkInfo info, int requestCode, long requestId) {
        LogUtil.log(callback.manager.tag, "getBanner adShow requestCode = " + requestCode);
        // Shows are forwarded without stamping the notice type or dialog action, unlike the other
        // events.
        if (callback.manager.bannerListener != null)
            callback.manager.bannerListener.adShow(info, requestCode);
    }

    @Override
    public void adDislikeSelected(SdkInfo info, int requestCode, String reason) {
        callback.manager.bannerListener.adDislikeSelected(info, requestCode, reason);
    }

    @Override
    public void adSuccess(SdkInfo info, int requestCode, long requestId) {
        LogUtil.log(callback.manager.tag, "getBanner adSuccess requestCode = " + requestCode);
        if (info != null) {
            info.setNoticeType(callback.noticeType);
            info.setDialogAction(callback.dialogAction);
        }
        if (callback.manager.bannerListener != null)
            callback.manager.bannerListener.adSuccess(info, requestCode);
        // The request is cleared even when no host listener is set.
        callback.manager.clearRequest(requestId);
    }
}
