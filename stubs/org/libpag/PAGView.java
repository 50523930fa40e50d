// Stand-in for libpag's PAGView (a native renderer): a plain View that keeps the composition, the
// repeat count and the listeners, and draws nothing. A play lasts PLAY_MILLIS per repeat on the
// main thread; a count of 0 or less plays until stop().
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);
    }

    /** One play's length: the files are not decoded, so their own duration is not known. */
    private static final long PLAY_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGFile composition;
    private int repeatCount = 1;
    private int playsLeft;
    private boolean playing;

    private final Runnable playEnd = new Runnable() {
        @Override
        public void run() {
            if (--playsLeft > 0) {
                for (PAGViewListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationRepeat(PAGView.this);
                }
                handler.postDelayed(this, PLAY_MILLIS);
            } else {
                playing = false;
                for (PAGViewListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationEnd(PAGView.this);
                }
            }
        }
    };

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGFile getComposition() {
        return composition;
    }

    public void setComposition(PAGFile composition) {
        stop();
        this.composition = composition;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    /** Starts from the beginning; nothing plays without a composition. */
    public void play() {
        if (composition == null) {
            return;
        }
        stop();
        playing = true;
        for (PAGViewListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationStart(this);
        }
        if (repeatCount > 0) {
            playsLeft = repeatCount;
            handler.postDelayed(playEnd, PLAY_MILLIS);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(playEnd);
        for (PAGViewListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationCancel(this);
        }
    }
}
