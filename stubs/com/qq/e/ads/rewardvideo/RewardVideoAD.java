// Stand-in for the Tencent GDT ad SDK (not served): loads a reward video for any placement; showAD() plays it
// through at once: shown, complete, reward, closed.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(1, "no placement id"));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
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

    public void showAD() {
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }
}
