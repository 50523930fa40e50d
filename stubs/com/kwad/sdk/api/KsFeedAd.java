// Stand-in for the Kuaishou ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** A feed (template) ad: its view is shown when first on screen, and a tap on it is a click. */
public class KsFeedAd {
    private final long posId;
    private AdInteractionListener listener;

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return StandIn.ECPM;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        TextView view = new TextView(context) {
            private boolean shown;

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!shown && listener != null) {
                    shown = true;
                    StandIn.post(listener::onAdShow);
                }
            }
        };
        view.setText(String.valueOf(posId));
        view.setOnClickListener(v -> listener.onAdClicked());
        return view;
    }

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();
    }
}
