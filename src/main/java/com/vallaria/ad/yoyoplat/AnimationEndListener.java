/*
 * Bridges the end of the splash countdown animation to dismissal of the splash ad.
 * SplashImageListener attaches it to a CircleBarView animation, and when the animation ends it
 * reaches the provider through the image listener's load callback. It then dismisses the ad with
 * that request's code, place id and position.
 */
package com.vallaria.ad.yoyoplat;

import android.view.animation.Animation;

import com.vallaria.yoyoplat.util.LogUtil;

class AnimationEndListener implements Animation.AnimationListener {
                    /**
                     * Source of the request data, read only when the animation ends.
                     */
                    final SplashImageListener imageListener;

                    AnimationEndListener(SplashImageListener imageListener) {
                        this.imageListener = imageListener;
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LogUtil.d("LogUtil", "onAnimationEnd: 自定义广告请求完成");
                        // This runs on every end of the animation, so dismissAd fires once for
                        // each time the countdown completes.
                        imageListener.loadCallback.provider.dismissAd(imageListener.loadCallback.requestCode, imageListener.loadCallback.adPlaceId, imageListener.loadCallback.position);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                }
