/*
 * Reacts to the Glide load of the splash image. A failed load is reported through the splash
 * listener, and a ready image starts exposure, adShow and the countdown. With a CircleBarView as
 * progress view, dismissal waits for the end of its animation through AnimationEndListener; with
 * any other view the ad is dismissed at once.
 */
package com.vallaria.ad.yoyoplat;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vallaria.ad.utils.CircleBarView;

class SplashImageListener implements RequestListener<Drawable> {
                final SplashLoadCallback loadCallback;
                final YoYoPlatAd ad;

                SplashImageListener(SplashLoadCallback loadCallback, YoYoPlatAd ad) {
                    this.loadCallback = loadCallback;
                    this.ad = ad;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if(null != loadCallback.provider.splashListener && !loadCallback.provider.isDestroyed()){
                        loadCallback.provider.splashListener.adFail(loadCallback.requestCode, loadCallback.info,  "渲染失败") ;
                    }
                    // Returning false keeps Glide's default handling, so the target still receives
                    // the failure.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // With no progress view nothing happens here: no exposure, no adShow, no
                    // countdown and no dismissal.
                    if (loadCallback.progressView != null) {
                        loadCallback.progressView.setVisibility(View.VISIBLE);
                        ad.exposure(loadCallback.container);
                        if (loadCallback.provider.splashListener != null) {
                            loadCallback.provider.splashListener.adShow(loadCallback.requestCode, loadCallback.info);
                        }
                        loadCallback.provider.startCountdown(loadCallback.requestCode, loadCallback.position, loadCallback.progressView, loadCallback.adPlaceId);
                        final int delayTime;
                        // The listener is set on the bar's anim after setProgressNum, so dismissal
                        // follows the animation length chosen here.
                        if (loadCallback.progressView instanceof CircleBarView) {
                            // Skip time is in seconds; for example, 3 gives a 3000 ms fill
                            // animation, and 0 or less falls back to 5000 ms.
                            if (loadCallback.provider.getSkipTime() > 0) {
                                delayTime = loadCallback.provider.getSkipTime() * 1000;
                            } else {
                                delayTime = 5000;
                            }
                            ((CircleBarView) loadCallback.progressView).setProgressNum(100.0F, delayTime);
                            ((CircleBarView) loadCallback.progressView).anim.setAnimationListener(new AnimationEndListener(this));
                        }else {
                            loadCallback.provider.dismissAd(loadCallback.requestCode, loadCallback.adPlaceId, loadCallback.position);
                        }

                    }
                    // Returning false lets Glide set the drawable into imageView as usual.
                    return false;
                }
            }
