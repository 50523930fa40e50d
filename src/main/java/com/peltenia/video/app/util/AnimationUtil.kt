/*
 * Runs endless shake (rotation) or pulse (scale) animators on a view and stops them. running holds
 * each view's current animator under a weak key, so a view can still be collected. Starting a new
 * animation ends the previous one on that view, and both clear methods end and forget it.
 */
package com.peltenia.video.app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import java.util.WeakHashMap

object AnimationUtil {
    // The endless animator running on each view: clearAnimation (a view animation's) does not stop it.
    private val running = WeakHashMap<View, Animator>()

    fun shake(view: View) {
        view.visibility = View.VISIBLE
        // Rotation keyframes go 0 → 16 → 0 → -16 → 0 degrees over 1000 ms, repeated without end.
        val shake = ObjectAnimator.ofFloat(
            view, View.ROTATION, 0f, 16f, 0f, -16f, 0f
        )
        shake.repeatCount = ValueAnimator.INFINITE
        shake.duration = 1000
        shake.interpolator = DecelerateInterpolator()
        // put returns the animator that was stored before for this view, and ending it stops two
        // animators from driving the same view.
        running.put(view, shake)?.end()
        shake.start()
    }

    fun pulse(view: View) {
        view.visibility = View.VISIBLE
        val animatorSet = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(
            view, View.SCALE_X, 1f, 1.15f, 1f
        )
        val scaleY = ObjectAnimator.ofFloat(
            view, View.SCALE_Y, 1f, 1.15f, 1f
        )
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE
        // The 500 ms duration applies to both children, and each child repeats without end, so the
        // set never finishes by itself.
        animatorSet.duration = 500
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.play(scaleX).with(scaleY)
        // Raises the view above its siblings so that it is not clipped by them when scaled up to
        // 1.15.
        view.bringToFront()
        running.put(view, animatorSet)?.end()
        animatorSet.start()
    }

    /**
     * Ends the tracked animator whatever the visibility is, but calls View.clearAnimation only on
     * visible views.
     */
    fun clearAnimation(view: View) {
        running.remove(view)?.end()
        if (view.visibility == View.VISIBLE) {
            view.clearAnimation()
        }
    }

    fun clearVisibleAnimation(view: View) {
        running.remove(view)?.end()
        if (view.visibility == View.VISIBLE) {
            view.clearAnimation()
        }
    }
}
