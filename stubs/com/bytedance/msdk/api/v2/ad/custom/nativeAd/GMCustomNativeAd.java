// Stand-in for the GroMore mediation SDK (not served): base of a custom network's native ad; what it reports reaches
// the app's GMNativeAd.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;

public class GMCustomNativeAd {
    private int biddingPrice;
    private GMNativeAdListener listener;
    private TTDislikeCallback dislikeCallback;

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getActionText() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return null;
    }

    public String getSource() {
        return null;
    }

    public View getExpressView() {
        return null;
    }

    /** The network's own ad binds the views; the base has nothing to add. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder viewBinder) {
    }

    /** The network's own ad renders; the base has nothing to add. */
    public void render() {
    }

    public final void setBiddingPrice(int price) {
        biddingPrice = price;
    }

    public final int getBiddingPrice() {
        return biddingPrice;
    }

    public final void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public final void setDislikeCallback(TTDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public final void callNativeAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public final void callNativeAdClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    final void callDislikeSelected(int position, String value) {
        if (dislikeCallback != null) {
            dislikeCallback.onSelected(position, value);
        }
    }
}
