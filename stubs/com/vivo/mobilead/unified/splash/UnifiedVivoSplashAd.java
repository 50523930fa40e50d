// Stand-in for the Vivo ad SDK (not served): loads a splash view for any position; once on screen it reports its
// exposure and is dismissed five seconds later, a tap on it reports a click.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public int getECPM() {
        return 90;
    }

    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(params.getPositionId())) {
                listener.onAdFailed(new VivoAdError(1, "no position id"));
                return;
            }
            TextView view = new TextView(activity);
            view.setText(params.getAppTitle() + " - Vivo ad " + params.getPositionId());
            view.setOnClickListener(v -> listener.onADClicked());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    main.post(listener::onADExposure);
                    main.postDelayed(listener::onADDismissed, 5000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onAdReady(view);
        });
    }
}
