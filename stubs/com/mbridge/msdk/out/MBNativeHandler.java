// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads "ad_num" native campaigns (one unless set); a registered view shows one, a tap on a click view is a click. */
public class MBNativeHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        main.post(() -> {
            Object adNum = properties.get("ad_num");
            int count = adNum instanceof Integer ? (Integer) adNum : 1;
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                campaigns.add(new Campaign((String) properties.get("unit_id")));
            }
            listener.onAdLoaded(campaigns);
        });
    }

    public void registerView(View view, List<View> clickViews, Campaign campaign) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClick(campaign));
        }
        main.post(() -> listener.onAdShow(campaign));
    }
}
