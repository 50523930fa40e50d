// Stand-in for the Pangle ad SDK (not served): a self-rendered ad; the views the app registers report its showing and taps.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /** A tap on a click view reports a click; the container's first time on screen reports the show. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        StandInAds.whenShown(container, () -> listener.onAdShow(this));
    }
}
