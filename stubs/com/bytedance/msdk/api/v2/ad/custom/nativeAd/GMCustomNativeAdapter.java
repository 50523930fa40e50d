// Stand-in for the GroMore mediation SDK (not served): base of a custom network's native ad adapter.
package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class GMCustomNativeAdapter extends GMCustomBaseAdapter {
    private final List<GMCustomNativeAd> ads = new ArrayList<>();
    private GMAdSlotNative slot;

    public abstract void load(Context context, GMAdSlotNative slot, GMCustomServiceConfig config);

    @Override
    protected void loadSlot(Context context, GMAdSlotBase slot, GMCustomServiceConfig config) {
        this.slot = (GMAdSlotNative) slot;
        load(context, this.slot, config);
    }

    /** Style 1 asks for template (express) ads, 2 for self-rendered ones. */
    public boolean isExpressRender() {
        return slot.getAdStyleType() == 1;
    }

    public boolean isNativeAd() {
        return slot.getAdStyleType() == 2;
    }

    /** The first ad's bidding price is the bid. */
    public final void callLoadSuccess(List<? extends GMCustomNativeAd> loaded) {
        ads.addAll(loaded);
        loaded(new ArrayList<>(loaded), loaded.isEmpty() ? 0 : loaded.get(0).getBiddingPrice());
    }

    public final void addExpressAd(GMCustomNativeAd ad, int price) {
        ad.setBiddingPrice(price);
        callLoadSuccess(Collections.singletonList(ad));
    }

    public final void callAdShow(View expressView) {
        adFor(expressView).callNativeAdShow();
    }

    public final void callAdClicked(View expressView) {
        adFor(expressView).callNativeAdClick();
    }

    public final void callDislikeSelected(View expressView, int position, String value, boolean enforce) {
        adFor(expressView).callDislikeSelected(position, value);
    }

    /** The loaded ad showing this view, else the latest one. */
    private GMCustomNativeAd adFor(View expressView) {
        for (GMCustomNativeAd ad : ads) {
            if (ad.getExpressView() == expressView) {
                return ad;
            }
        }
        return ads.get(ads.size() - 1);
    }
}
