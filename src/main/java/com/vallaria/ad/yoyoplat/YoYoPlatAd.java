/*
 * Wraps a NativeAd so it can be used through the YoYoAd interface: text and image getters read
 * from the wrapped ad and return null when it, or the needed image, is absent. Click handling
 * comes from onAdClicked, which puts a touch listener on the wrapping view and click listeners on
 * each widget. Both paths first pass the event to the NativeAd and then tell the IAdClick
 * listener. exposure reports an impression and notifies the same listener, and setDownloadCallBack
 * relays download progress from the NativeAd.
 */
package com.vallaria.ad.yoyoplat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.DislikeInteractionCallback;
import com.vallaria.ad.main.IAdClick;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoMediaView;
import com.vallaria.yoyoplat.b.NativeAd;
import com.vallaria.yoyoplat.bean.AdImage;

public class YoYoPlatAd implements YoYoAd {
    private NativeAd nativeAd;
    private int adType;
    private String adPlaceId;
    private boolean nativeExpress;

    private IAdClick adClickListener;

    /**
     * Set and read only through their accessors; nothing else in the class uses these values.
     */
    private long requestId;
    private long requestSuccessTime;

    /**
     * Only code in this package can create instances; nativeExpress starts false and no member
     * changes it afterwards.
     */
    YoYoPlatAd(NativeAd nativeAd, String adPlaceId, IAdClick listener) {
        this.nativeAd = nativeAd;
        this.adClickListener = listener;
        this.nativeExpress = false;
        setAdPlaceId(adPlaceId);
    }
    @Override
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public long getRequestId() {
        return requestId;
    }
    @Override
    public void setRequestSuccessTime(long requestSuccessTime) {
        this.requestSuccessTime = requestSuccessTime;
    }

    @Override
    public long getRequestSuccessTime() {
        return requestSuccessTime;
    }
    @Override
    public void addCallback(Callback callback) {

    }

    @Override
    public void bindMediaView(YoYoMediaView mediaView) {

    }

    @Override
    public String getSourceName() {
        return "YOYO_PLAT";
    }

    @Override
    public String getImgUrl1() {
        // The image getters read the NativeAd image list by slot: slot 1 is element 0 and needs a
        // size above 0, slot 3 needs at least three images, and a missing ad, list or slot returns
        // null.
        if (nativeAd != null && nativeAd.getImgList() != null && nativeAd.getImgList().size() > 0) {
            return ((AdImage) nativeAd.getImgList().get(0)).getUrl();
        }
        return null;
    }

    @Override
    public String getImgUrl2() {
        if (nativeAd != null && nativeAd.getImgList() != null && nativeAd.getImgList().size() > 1) {
            return ((AdImage) nativeAd.getImgList().get(1)).getUrl();
        }
        return null;
    }

    @Override
    public String getImgUrl3() {
        if (nativeAd != null && nativeAd.getImgList() != null && nativeAd.getImgList().size() > 2) {
            return ((AdImage) nativeAd.getImgList().get(2)).getUrl();
        }
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getActionType() {
        return "";
    }

    @Override
    public String getBrandName() {
        return "网盟";
    }

    @Override
    public int getModel() {
        return 2;
    }

    /**
     * Plain click path: NativeAd handles the click on the tapped widget first, then the listener
     * is told with that same widget.
     */
    private void onViewClick(View widget) {
        if (nativeAd != null) {
            nativeAd.handleClick(widget);
        }
        if (adClickListener != null) {
            adClickListener.onAdClick(widget);
        }
    }

    @Override
    public void setEcpm(String ecpm) {

    }

    @Override
    public String getEcpm() {
        return null;
    }

    /**
     * Raw screen coordinates of the last press and release seen on the wrapping view; each gesture
     * overwrites them.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    @Override
    public String getSdkVersion() {
        return "1.1";
    }

    @Override
    public void release() {
    }

    /**
     * Stores the raw down position and, on release, reports down and up together; move, cancel and
     * other actions are ignored. Returning true for every event consumes the whole gesture, so the
     * wrapping view's own click listener does not fire.
     */
    private boolean onTouch(ViewGroup wrapView, View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY  =(int) event.getRawY();
                reportClick(wrapView, downX, downY, upX, upY);
                break;
        }

        return true;
    }

    /**
     * Touch path: the NativeAd gets the full gesture coordinates through handleTouchClick, then
     * the listener is told with the wrapping view.
     */
    private void reportClick(View v, int downX, int downY, int upX, int upY ) {
        if (nativeAd != null) {
            nativeAd.handleTouchClick(v,downX,downY,upX,upY);
        }
        if (adClickListener != null) {
            adClickListener.onAdClick(v);
        }
    }
    @Override
    public void onAdClicked(final ViewGroup wrapView, View ...widgets) {
        // A null wrapper skips the touch hook while widgets still get click listeners; each call
        // replaces any earlier touch or click listener on these views.
        if (wrapView !=null) {
            wrapView.setOnTouchListener((v, event) -> onTouch(wrapView, v,event));
        }
        for (View widget: widgets) {
            widget.setOnClickListener(v -> onViewClick(v));
        }
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    @Override
    public String getAdPlaceId() {
        return adPlaceId;
    }

    /**
     * Stored for reference; the relay below captures the argument of each call rather than reading
     * this field.
     */
    private DownloadCallBack downloadCallBack = null;
    @Override
    public void setDownloadCallBack(DownloadCallBack downloadCallBack) {
        this.downloadCallBack = downloadCallBack;
        // Without a NativeAd the callback is only stored; otherwise each NativeAd download event
        // is forwarded to the callback passed in this call while it is non-null, and a later call
        // installs a new relay.
        if (nativeAd != null) {
            nativeAd.setDownloadCallback(new NativeAd.DownloadCallback() {
                @Override
                public void onIdle() {
                    if (downloadCallBack != null) {
                        downloadCallBack.onIdle();
                    }
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (downloadCallBack != null) {
                        downloadCallBack.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    if (downloadCallBack != null) {
                        downloadCallBack.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    if (downloadCallBack != null) {
                        downloadCallBack.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (downloadCallBack != null) {
                        downloadCallBack.onDownloadFinished(totalBytes, fileName, appName);
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (downloadCallBack != null) {
                        downloadCallBack.onInstalled(fileName, appName);
                    }
                }
            });
        }
    }

    @Override
    public SdkInfo getSdkInfo() {
        return null;
    }


    @Override
    public int getSource() {
        return 6;
    }

    @Override
    public String getTitle() {
        if (nativeAd != null) {
            return nativeAd.getTitle();
        }
        return null;
    }

    @Override
    public void exposure(View view) {
        // Both a NativeAd and a view are needed; otherwise no impression is reported and onAdShow
        // is not called.
        if (nativeAd != null  && view != null) {
            nativeAd.reportImpression(view);
            if (adClickListener != null) {
                adClickListener.onAdShow();
            }
        }
    }

    @Override
    public Bitmap getLogo() {
        return null;
    }

    @Override
    public String getIconUrl() {
        if (nativeAd != null) {
            return nativeAd.getIconUrl();
        }
        return null;
    }

    @Override
    public String getDescription() {
        if (nativeAd != null) {
            return nativeAd.getDesc();
        }
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isNativeExpress() {
        return nativeExpress;
    }

    @Override
    public void bindDislike(Activity activity,DislikeInteractionCallback interactionCallback) {

    }

    @Override
    public boolean show(Activity activity) {
        return false;
    }
}
