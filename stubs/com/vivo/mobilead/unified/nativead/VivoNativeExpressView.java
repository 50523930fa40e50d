// Stand-in for the Vivo ad SDK (not served): an express ad view; render() puts the ad in it, it reports its
// showing once it is on screen, and a tap on it as a click.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;

public class VivoNativeExpressView extends TextView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UnifiedVivoNativeExpressAdListener listener;
    final String title;
    private boolean shown;

    VivoNativeExpressView(Context context, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.listener = listener;
        title = "Vivo ad " + params.getPositionId();
        int width = params.getNativeExpressWidth();
        int height = params.getNativeExpressHeight();
        setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> listener.onAdClick(this));
    }

    public void render() {
        setText(title);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            main.post(() -> listener.onAdShow(this));
        }
    }

    public int getECPM() {
        return 90;
    }

    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public void sendWinNotification(int price) {
        // no ad server to tell
    }

    public void sendLossNotification(int reason, int price) {
        // no ad server to tell
    }
}
