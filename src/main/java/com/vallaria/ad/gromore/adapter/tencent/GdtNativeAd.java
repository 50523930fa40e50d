/*
 * Wraps a loaded GdtAd so the mediation layer can read it as a GMCustomNativeAd. Each text and
 * image getter forwards to the wrapped ad and falls back to the base class when it is null, while
 * getExpressView hands over the ad's own view. registerViewForInteraction and render pass click
 * and exposure on to the wrapped ad around the base behaviour. reportWin and reportLoss pass
 * bidding results on to the ad.
 */
package com.vallaria.ad.gromore.adapter.tencent;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.vallaria.ad.gromore.adapter.vivo.VivoAdapterConfig;
import com.vallaria.ad.tencent.GdtAd;
import com.vallaria.yoyoplat.util.CollectionUtil;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;

public class GdtNativeAd extends GMCustomNativeAd {

    /**
     * Ad that every call forwards to; when it is null, getters return the base-class values and
     * the action methods do nothing.
     */
    GdtAd yoYoAd;

    public GdtNativeAd(GdtAd yoYoAd) {
        this.yoYoAd = yoYoAd;
    }

    @Override
    public String getActionText() {
        if(yoYoAd != null) {
            return yoYoAd.getActionType();
        }
        return super.getActionText();
    }

    @Override
    public String getDescription() {
        if(yoYoAd != null) {
            return yoYoAd.getDescription();
        }
        return super.getDescription();
    }

    /**
     * Unlike the other getters, this returns null rather than the base value when no ad is held.
     */
    @Override
    public View getExpressView() {
        if(yoYoAd != null) {
            View adView = yoYoAd.getView();
            LogUtil.d(VivoAdapterConfig.TAG, "getExpressView adView = "+adView);
            return adView;
        } else {
            LogUtil.d(VivoAdapterConfig.TAG, "getExpressView YoYoAd is null");
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if(yoYoAd != null) {
            return yoYoAd.getIconUrl();
        }
        return super.getIconUrl();
    }

    @Override
    public List<String> getImageList() {
        if(yoYoAd != null) {
            return yoYoAd.getImageUrlList();
        }
        return super.getImageList();
    }

    @Override
    public String getImageUrl() {
        if(yoYoAd != null) {
            return yoYoAd.getImgUrl1();
        }
        return super.getImageUrl();
    }

    @Override
    public String getSource() {
        if(yoYoAd != null) {
            return yoYoAd.getSourceName();
        }
        return super.getSource();
    }

    @Override
    public String getTitle() {
        if(yoYoAd != null) {
            return yoYoAd.getTitle();
        }
        return super.getTitle();
    }

    public void reportLoss(int price, int priorityAdType, String adId) {
        if(yoYoAd != null) {
            yoYoAd.sendLossNotification(price, priorityAdType, adId);
        }
    }

    public void reportWin(int price) {
        if(yoYoAd != null) {
            yoYoAd.sendWinNotification(price);
        }
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder gmViewBinder) {
        LogUtil.d(VivoAdapterConfig.TAG, "registerViewForInteraction YoYoAd = "+yoYoAd);
        if(yoYoAd != null) {
            if(!CollectionUtil.isEmpty(clickViews)) {
                yoYoAd.onAdClicked(container, clickViews.get(0));
            } else {
                yoYoAd.onAdClicked(container, container);
            }
        }
        super.registerViewForInteraction(container, clickViews, creativeViews, gmViewBinder);
    }

    @Override
    public void render() {
        // Base rendering runs first, then the exposure is passed to the ad with a null argument.
        super.render();
        if(yoYoAd != null) {
            yoYoAd.exposure(null);
        }
    }

}
