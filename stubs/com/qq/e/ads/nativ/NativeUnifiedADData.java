// Stand-in for the Tencent GDT ad SDK (not served): one native ad with a title and text, no images; bound to the
// app's views it reports its exposure, and a tap on one of them as a click.
package com.qq.e.ads.nativ;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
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

    public void sendWinNotification(int price) {
        // no ad server to tell
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        // no ad server to tell
    }

    public String getTitle() {
        return "GDT ad " + posId;
    }

    public String getDesc() {
        return "A native ad of placement " + posId;
    }

    // the stand-in's ads have no images
    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public List<String> getImgList() {
        return new ArrayList<>();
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
