// Stand-in for the Tencent GDT ad SDK (not served): an express ad view; it reports its exposure once it is on
// screen, and a tap on it as a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeExpressADView extends TextView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setText("GDT ad " + posId);
        setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            main.post(() -> listener.onADExposure(this));
        }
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
}
