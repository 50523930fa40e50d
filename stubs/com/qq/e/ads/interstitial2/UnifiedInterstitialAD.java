// Stand-in for the Tencent GDT ad SDK (not served): loads a half-screen or full-screen interstitial for any
// placement; show() or showFullScreenAD() opens it and it is closed at once.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean open;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean video) {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "no placement id"));
                return;
            }
            listener.onADReceive();
            if (video) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        });
    }

    public int getECPM() {
        return 120;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void show(Activity activity) {
        main.post(() -> {
            open = true;
            listener.onADOpened();
            listener.onADExposure();
            close();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void sendWinNotification(int price) {
        // no ad server to tell
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        // no ad server to tell
    }

    public void close() {
        if (open) {
            open = false;
            listener.onADClosed();
        }
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
