// Stand-in for the Baidu ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.TextView;

import org.json.JSONObject;

/** A banner: ready once its listener is set, shown when it is first on screen, a tap is a click. */
public class AdView extends TextView {
    private AdViewListener listener;
    private boolean shown;

    public AdView(Context context, String adPlaceId) {
        super(context);
        setText(adPlaceId);
        setOnClickListener(v -> listener.onAdClick(new JSONObject()));
        StandIn.post(() -> {
            if (listener != null) {
                listener.onAdReady(this);
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown && listener != null) {
            shown = true;
            StandIn.post(() -> listener.onAdShow(new JSONObject()));
        }
    }
}
