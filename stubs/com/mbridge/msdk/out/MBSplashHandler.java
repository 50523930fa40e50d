// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

/** A splash: loads at once, puts its view into the container, and is dismissed after the display time. */
public class MBSplashHandler {
    private static final long SPLASH_MS = 5000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String unitId;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;

    public MBSplashHandler(Activity activity, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setLoadTimeOut(long timeoutMs) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        main.post(() -> {
            loadListener.onLoadSuccess();
            TextView view = new TextView(container.getContext());
            view.setText(unitId);
            view.setOnClickListener(v -> showListener.onAdClick());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showListener.onShowSuccess();
            main.postDelayed(showListener::onDismiss, SPLASH_MS);
        });
    }
}
