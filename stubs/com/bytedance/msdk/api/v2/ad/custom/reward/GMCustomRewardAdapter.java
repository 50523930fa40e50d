// Stand-in for the GroMore mediation SDK (not served): base of a custom network's reward video adapter.
package com.bytedance.msdk.api.v2.ad.custom.reward;

import android.content.Context;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public abstract class GMCustomRewardAdapter extends GMCustomBaseAdapter {

    public abstract void load(Context context, GMAdSlotRewardVideo slot, GMCustomServiceConfig config);

    @Override
    protected void loadSlot(Context context, GMAdSlotBase slot, GMCustomServiceConfig config) {
        load(context, (GMAdSlotRewardVideo) slot, config);
    }

    public final void callRewardedAdShow() {
        host.shown();
    }

    public final void callRewardClick() {
        host.clicked();
    }

    public final void callRewardVerify(RewardItem item) {
        host.rewarded(item);
    }

    public final void callRewardSkippedVideo() {
        host.skipped();
    }

    public final void callRewardedAdClosed() {
        host.closed();
    }
}
