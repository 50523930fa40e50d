// Stand-in for the Baidu ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/** A splash: loads, puts its view into the container, and is dismissed after the display time. */
public class SplashAd {
    private final String adPlaceId;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public String getECPMLevel() {
        return StandIn.ECPM_LEVEL;
    }

    public void loadAndShow(ViewGroup container) {
        StandIn.post(() -> {
            listener.onADLoaded();
            TextView view = new TextView(container.getContext());
            view.setText(adPlaceId);
            view.setOnClickListener(v -> listener.onAdClick());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent();
            StandIn.postDelayed(listener::onAdDismissed, StandIn.SPLASH_MS);
        });
    }
}
