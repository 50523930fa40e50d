// Stand-in for the Baidu ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.TextView;

import org.json.JSONObject;

/** A banner: loads once first attached to a window (as the SDK's does), shown if on screen when ready, a tap is a click. */
public class AdView extends TextView {
    private AdViewListener listener;
    private boolean loaded;

    public AdView(Context context, String adPlaceId) {
        super(context);
        setText(adPlaceId);
        setOnClickListener(v -> listener.onAdClick(new JSONObject()));
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded && listener != null) {
            loaded = true;
            StandIn.post(() -> {
                listener.onAdReady(this);
                if (isAttachedToWindow()) {
                    listener.onAdShow(new JSONObject());
                }
            });
        }
    }
}
