// Stand-in for the Kuaishou ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A native ad the caller renders: registering its view shows it once, a tap on a click view is a click. */
public class KsNativeAd {
    private boolean shown;

    KsNativeAd() {
    }

    public int getECPM() {
        return StandIn.ECPM;
    }

    public void registerViewForInteraction(ViewGroup adView, List<View> clickViews, AdInteractionListener listener) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (!shown) {
            shown = true;
            StandIn.post(() -> listener.onAdShow(this));
        }
    }

    public interface AdInteractionListener {
        void onAdShow(KsNativeAd ad);

        void onAdClicked(View view, KsNativeAd ad);
    }
}
