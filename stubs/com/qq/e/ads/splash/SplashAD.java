// Stand-in for the Tencent GDT ad SDK (not served): fetches a splash ad for any placement; shown in a container it
// counts five seconds down and is dismissed, a tap on it reports a click.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MILLIS = 5000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchTimeout) {
        this.posId = posId;
        this.listener = listener;
    }

    public int getECPM() {
        return 120;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void fetchAdOnly() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "no placement id"));
            } else {
                // a fetched ad stays valid for half an hour
                listener.onADLoaded(System.currentTimeMillis() + 1800000L);
            }
        });
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("GDT ad " + posId);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        main.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
            final long leftMillis = left;
            main.postDelayed(() -> listener.onADTick(leftMillis), SHOW_MILLIS - left);
        }
        main.postDelayed(listener::onADDismissed, SHOW_MILLIS);
    }
}
