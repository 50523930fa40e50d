// Stand-in for the Pangle ad SDK (not served): the placeholder ad view and main-thread delivery that its ads and GroMore's share.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class StandInAds {
    /** How long a splash runs on its own countdown before it reports its end. */
    public static final long SPLASH_MILLIS = 5000;

    private StandInAds() {
    }

    public static void post(Runnable task) {
        post(task, 0);
    }

    public static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** A solid box naming the placement; a tap on it runs onClick, its first time on screen onShown. */
    public static View adView(Context context, String placement, Runnable onClick, Runnable onShown) {
        TextView view = new TextView(context);
        view.setText("AD " + placement);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(160);
        view.setBackgroundColor(0xFFFFE082);
        view.setTextColor(0xFF4E342E);
        view.setOnClickListener(v -> onClick.run());
        if (onShown != null) {
            whenShown(view, onShown);
        }
        return view;
    }

    /** Runs task once the view is on screen: at once if it already is, else when it is first attached. */
    public static void whenShown(View view, Runnable task) {
        if (view.isAttachedToWindow()) {
            post(task);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(task);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
