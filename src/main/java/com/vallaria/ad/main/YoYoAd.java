/*
 * Declares the common face of a loaded ad from any source: request bookkeeping, content getters,
 * eCPM, display and release. Sources override only what they support, and the default methods
 * return null or 0, or do nothing. Events after display go to each Callback added with
 * addCallback, which GdtAd and SigmobAd keep in a list and call in order.
 */
package com.vallaria.ad.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.SdkInfo;

/**
 * One loaded ad of any source, handed to the app.
 */
public interface YoYoAd {

    void setRequestId(long requestId);

    long getRequestId();

    void setRequestSuccessTime(long requestSuccessTime);

    long getRequestSuccessTime();

    /**
     * In GdtAd and SigmobAd, adding the same callback twice means it receives each event twice.
     */
    void addCallback(Callback callback);

    default void bindMediaView(YoYoMediaView mediaView) {
    }

    String getSourceName();

    default String getImgUrl1() {
        return null;
    }

    default String getImgUrl2() {
        return null;
    }

    default String getImgUrl3() {
        return null;
    }

    default String getLogoUrl() {
        return null;
    }

    default String getActionType() {
        return null;
    }

    default String getBrandName() {
        return null;
    }

    /**
     * Defaults to 0 for sources that set no model.
     */
    default int getModel() {
        return 0;
    }

    void setEcpm(String ecpm);

    String getEcpm();

    String getSdkVersion();

    void release();

    default void onAdClicked(ViewGroup wrapView, View... widgets) {
    }

    View getView();

    void setAdType(int adType);

    int getAdType();

    String getAdPlaceId();

    default void setDownloadCallBack(DownloadCallBack downloadCallBack) {
    }

    SdkInfo getSdkInfo();

    /**
     * Numeric source id: GdtAd returns 2, SigmobAd returns 13.
     */
    int getSource();

    default String getTitle() {
        return null;
    }

    default void exposure(View view) {
    }

    default Bitmap getLogo() {
        return null;
    }

    default String getIconUrl() {
        return null;
    }

    default String getDescription() {
        return null;
    }

    /**
     * Both shown implementations always return true.
     */
    boolean isValid();

    boolean isNativeExpress();

    default void bindDislike(Activity activity, DislikeInteractionCallback callback) {
    }

    /**
     * Returns whether a display was started: GdtAd returns false when it holds no interstitial or
     * reward video, and SigmobAd always returns true.
     */
    boolean show(Activity activity);

    /**
     * Events of a shown ad.
     */
    interface Callback {
        void adShow(SdkInfo sdkInfo, int position, long requestId);

        /**
         * SigmobAdFactory sends this only for a granted reward.
         */
        void onRewardVerify(SdkInfo sdkInfo, int position, long requestId);

        void onAdClick(SdkInfo sdkInfo, int position, long requestId, View view);

        void adFail(SdkInfo sdkInfo, int position, long requestId, String msg);

        void adDismissed(SdkInfo sdkInfo, int position, long requestId);
    }

    /**
     * Download progress of an app ad.
     */
    interface DownloadCallBack {
        void onIdle();

        /**
         * Byte counts are longs; onDownloadFinished has no current-bytes count.
         */
        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }
}
