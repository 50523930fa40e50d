// Stand-in for the GroMore mediation SDK (not served): base of a custom network's full-screen video adapter.
package com.bytedance.msdk.api.v2.ad.custom.fullvideo;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public abstract class GMCustomFullVideoAdapter extends GMCustomBaseAdapter {

    public abstract void load(Context context, GMAdSlotFullVideo slot, GMCustomServiceConfig config);

    @Override
    protected void loadSlot(Context context, GMAdSlotBase slot, GMCustomServiceConfig config) {
        load(context, new GMAdSlotFullVideo(slot), config);
    }

    public final void callFullVideoAdShow() {
        host.shown();
    }

    public final void callFullVideoAdClick() {
        host.clicked();
    }

    public final void callFullVideoComplete() {
        host.completed();
    }

    public final void callFullVideoAdClosed() {
        host.closed();
    }
}
