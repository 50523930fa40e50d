// Stand-in for the Tencent GDT ad SDK (not served): a banner view that loads for any placement, reports its
// exposure once it is on screen, and a tap on it as a click.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends TextView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setText("GDT banner " + posId);
        setOnClickListener(v -> listener.onADClicked());
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "no placement id"));
            } else {
                listener.onADReceive();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            main.post(listener::onADExposure);
        }
    }

    public int getECPM() {
        return 120;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
