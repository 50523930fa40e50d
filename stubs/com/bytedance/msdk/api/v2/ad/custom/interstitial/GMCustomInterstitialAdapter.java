// Stand-in for the GroMore mediation SDK (not served): base of a custom network's interstitial adapter.
package com.bytedance.msdk.api.v2.ad.custom.interstitial;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public abstract class GMCustomInterstitialAdapter extends GMCustomBaseAdapter {

    public abstract void load(Context context, GMAdSlotInterstitial slot, GMCustomServiceConfig config);

    @Override
    protected void loadSlot(Context context, GMAdSlotBase slot, GMCustomServiceConfig config) {
        load(context, new GMAdSlotInterstitial(slot), config);
    }

    public final void callInterstitialShow() {
        host.shown();
    }

    public final void callInterstitialAdClick() {
        host.clicked();
    }

    public final void callInterstitialClick() {
        host.clicked();
    }

    public final void callInterstitialClosed() {
        host.closed();
    }
}
