// Stand-in for the Tencent GDT ad SDK (not served): one native ad; bound to the app's views it reports its
// exposure, and a tap on one of them as a click.
package com.qq.e.ads.nativ;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeUnifiedADData {
    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeADEventListener listener;

    NativeUnifiedADData() {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public int getECPM() {
        return 120;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void bindAdToView(List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        main.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void resume() {
        // the stand-in's ads have no video to resume
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
