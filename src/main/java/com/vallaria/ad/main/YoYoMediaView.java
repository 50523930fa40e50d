/*
 * Frame layout that calls its registered ICallback's onResume when it is attached to a window,
 * when it finishes a temporary detach, and when it gains window focus. One return to the screen
 * can therefore fire onResume several times in a row. Detach and focus-loss events only call the
 * superclass.
 */
package com.vallaria.ad.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vallaria.yoyoplat.util.LogUtil;

public class YoYoMediaView extends FrameLayout {

    private static final String TAG = "YoYoMediaView";
    private ICallback mICallback = null;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.info(TAG, "onAttachedToWindow");
        if (mICallback != null) {
            mICallback.onResume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        LogUtil.info(TAG, "onFinishTemporaryDetach");
        if (mICallback != null) {
            mICallback.onResume();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus is ignored. Only gaining focus triggers onResume.
        if (hasWindowFocus) {
            LogUtil.info(TAG, "onWindowFocusChanged");
            if (mICallback != null) {
                mICallback.onResume();
            }
        }
    }

    /**
     * Passing null stops the notifications. The callback is kept until it is replaced.
     */
    public void setICallback(ICallback callback) {
        this.mICallback = callback;
    }

    public interface ICallback {
        void onResume();

    }

    public YoYoMediaView(Context context) {
        super(context);
    }

    public YoYoMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoYoMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
