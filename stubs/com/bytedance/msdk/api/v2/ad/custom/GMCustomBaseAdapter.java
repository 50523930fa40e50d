// Stand-in for the GroMore mediation SDK (not served): what every custom network adapter shares, and the loading of an ad
// unit either by its own placeholder ad or through the adapter class that the ad unit names.
package com.bytedance.msdk.api.v2.ad.custom;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;
import com.bytedance.sdk.openadsdk.StandInAds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class GMCustomBaseAdapter {
    private static final Set<String> INITIALISED = new HashSet<>();
    protected Host host;
    private String slotId;

    /** Where an ad object hears what its adapter, or its own placeholder ad, reports. */
    public interface Host {
        void loaded(List<GMCustomNativeAd> ads, GMAdEcpmInfo ecpm);

        void loadFailed(AdError error);

        default void shown() {
        }

        default void clicked() {
        }

        default void completed() {
        }

        default void rewarded(RewardItem item) {
        }

        default void skipped() {
        }

        default void closed() {
        }
    }

    /**
     * An ad unit "<init class>:<network app id>:<adapter class>:<network slot id>" loads through that adapter, once
     * the network is initialised through that init class, as the real SDK loads a custom network from its
     * configuration; any other ad unit loads a placeholder ad of the stand-in's own. Returns the adapter, if any.
     */
    public static GMCustomBaseAdapter load(Context context, String adUnitId, GMAdSlotBase slot, Host host) {
        String[] spec = adUnitId == null ? new String[0] : adUnitId.split(":");
        if (spec.length != 4) {
            StandInAds.post(() -> host.loaded(null, GMAdEcpmInfo.standIn(adUnitId)));
            return null;
        }
        GMCustomBaseAdapter adapter;
        try {
            if (INITIALISED.add(spec[0])) {
                GMCustomAdapterConfiguration network = (GMCustomAdapterConfiguration) Class.forName(spec[0]).getDeclaredConstructor().newInstance();
                network.initializeADN(context, new GMCustomInitConfig(spec[1]), new HashMap<>());
            }
            adapter = (GMCustomBaseAdapter) Class.forName(spec[2]).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            StandInAds.post(() -> host.loadFailed(new AdError(-1, "custom adapter not loaded: " + e)));
            return null;
        }
        adapter.host = host;
        adapter.slotId = spec[3];
        StandInAds.post(() -> adapter.loadSlot(context, slot, new GMCustomServiceConfig(spec[3])));
        return adapter;
    }

    /** Calls the adapter's own load with the slot as its type takes it. */
    protected abstract void loadSlot(Context context, GMAdSlotBase slot, GMCustomServiceConfig config);

    /** The stand-in runs every custom network as a client-bidding one. */
    public int getBiddingType() {
        return 1;
    }

    public final void callLoadSuccess() {
        callLoadSuccess(0);
    }

    public final void callLoadSuccess(int price) {
        loaded(null, price);
    }

    /** The stand-in holds no other bid, so the network wins at its own price. */
    protected final void loaded(List<GMCustomNativeAd> ads, int price) {
        receiveBidResult(true, price, 0, null);
        host.loaded(ads, new GMAdEcpmInfo(getClass().getSimpleName(), slotId, String.valueOf(price), getBiddingType()));
    }

    public final void callLoadFail(GMCustomAdError error) {
        host.loadFailed(new AdError(error.code, error.message));
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void showAd(Activity activity) {
    }
}
