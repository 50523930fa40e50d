// Stand-in for the YoYo platform SDK's native ad (an ad service, not rebuilt): texts, images and reports.
package com.vallaria.yoyoplat.b;

import android.util.Log;
import android.view.View;

import java.util.List;

public class NativeAd {
    private final String title;
    private final String desc;
    private final List<?> imgList;
    private long requestId;
    private DownloadCallback downloadCallback;

    public NativeAd(String title, String desc, List<?> imgList) {
        this.title = title;
        this.desc = desc;
        this.imgList = imgList;
    }

    public List getImgList() {
        return imgList;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Always empty in this stub, while the SDK gives the address of the loaded ad's icon.
     */
    public String getIconUrl() {
        return "";
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * This stub only logs the click, as it does for touch clicks and impressions below, while the
     * SDK acts on the ad's click.
     */
    public void handleClick(View view) {
        Log.d("NativeAd", "click " + requestId);
    }

    public void handleTouchClick(View view, int downX, int downY, int upX, int upY) {
        Log.d("NativeAd", "touch click " + requestId + " at " + upX + "," + upY);
    }

    public void reportImpression(View view) {
        Log.d("NativeAd", "impression " + requestId);
    }

    public interface DownloadCallback {
        void onIdle();

        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }
}
