// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * An advanced native (template) ad: its view is shown when first on screen and a tap on it is a
 * click. Nothing plays or is styled, so the play and style settings change nothing.
 */
public class MBNativeAdvancedHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final FrameLayout adView;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        adView = new FrameLayout(activity) {
            private boolean shown;

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!shown && listener != null) {
                    shown = true;
                    main.post(listener::onShow);
                }
            }
        };
        TextView title = new TextView(activity);
        title.setText(unitId);
        adView.addView(title);
        adView.setOnClickListener(v -> listener.onClick());
    }

    public void setNativeViewSize(int width, int height) {
        adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int mode) {
    }

    public void setViewElementStyle(JSONObject style) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        main.post(() -> listener.onLoadSuccess());
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    /** Holds nothing beyond its view. */
    public void release() {
    }
}
