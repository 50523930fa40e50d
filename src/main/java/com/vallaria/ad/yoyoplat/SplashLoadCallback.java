/*
 * Handles the result of one splash load. It reports failure when the load errors or returns
 * nothing. Otherwise it takes the first ad, starts the Glide image load into the prepared
 * ImageView and attaches that view to the container. SplashClickListener, SplashImageListener and
 * AnimationEndListener read their request data back from these fields.
 */
package com.vallaria.ad.yoyoplat;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.utils.ListUtils;
import com.vallaria.yoyoplat.b.NativeAd;
import com.vallaria.yoyoplat.b.NativeAdLoader;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.List;

class SplashLoadCallback implements NativeAdLoader.AdLoadCallback {
                final int requestCode;
                final ViewGroup container;
                final SdkInfo info;
                final long requestId;
                final String adPlaceId;
                final int position;
                final ImageView imageView;
                /**
                 * The skip view given to loadSplashAd; when it is null, SplashImageListener shows
                 * nothing and starts no countdown.
                 */
                final View progressView;
                final YoyoPlatAdProvider provider;
                /**
                 * True for base splash requests, which attach the image without asking
                 * adReadyShow.
                 */
                final boolean isBaseSplash;

                SplashLoadCallback(YoyoPlatAdProvider provider, int requestCode, SdkInfo info, long requestId, String adPlaceId, int position, ViewGroup container, ImageView imageView, View progressView, boolean isBaseSplash) {
                    this.provider = provider;
                    this.requestCode = requestCode;
                    this.info = info;
                    this.requestId = requestId;
                    this.adPlaceId = adPlaceId;
                    this.position = position;
                    this.container = container;
                    this.imageView = imageView;
                    this.progressView = progressView;
                    this.isBaseSplash = isBaseSplash;
                }

                @Override
                public void onError(String errorCode, String msg) {
                    LogUtil.d("LogUtil",  "yoyo ad yp fail");
                    // Status 4 is reported even when the provider is destroyed; in that case only
                    // the listener call is skipped.
                    provider.reportStatus(position, 4);
                    if(null != provider.splashListener && !provider.isDestroyed()){
                        provider.splashListener.adFail(requestCode, info,  "错误码:" + errorCode + "  错误原因:" + msg) ;
                    }
                }

                @Override
                public void success(List<NativeAd> nativeAds) {
                    if (provider.isDestroyed()) {
                        LogUtil.d("LogUtil",  "getSplashAd isDestroyed2");
                        return;
                    }

                    // An empty list is treated as a failure, with the same status as onError.
                    if (ListUtils.isEmpty(nativeAds)) {
                        LogUtil.d("LogUtil",  "yoyo ad yp fail");
                        provider.reportStatus(position, 4);
                        if(null != provider.splashListener && !provider.isDestroyed()){
                            provider.splashListener.adFail(requestCode, info,  "no adv") ;
                        }
                    }else{
                        if(null != provider.splashListener) {
                            provider.splashListener.adReady(requestCode, info);
                        }

                        // Only the first ad is used, and any further ads in the list are ignored.
                        final NativeAd nativeAd = nativeAds.get(0);
                        nativeAd.setRequestId(requestId);
                        final YoYoPlatAd ad = new YoYoPlatAd(nativeAd, adPlaceId, new SplashClickListener(this));
                        LogUtil.d("LogUtil",  "yoyo ad yp success main");
                        provider.reportStatus(position, 3);
                        // The container and imageView are handed to the ad before the image load
                        // starts and before imageView is attached.
                        ad.onAdClicked(container, imageView);
                        // The load starts before the adReadyShow check, so the image is fetched
                        // and SplashImageListener can still run even when the view is never
                        // attached.
                        RequestBuilder<Drawable> bitmapRequestBuilder = Glide.with(provider.getContext()).load(ad.getImgUrl1());
                        bitmapRequestBuilder.listener(new SplashImageListener(this, ad));
                        bitmapRequestBuilder.into(imageView);

                        // For a normal splash, a splash listener that returns false from
                        // adReadyShow stops the method here, so imageView stays out of the
                        // container and status 11 is not reported. Without a listener the view is
                        // attached.
                        if (!isBaseSplash && provider.splashListener !=null && !provider.splashListener.adReadyShow(requestCode, info)){
                            return;
                        }

                        provider.reportStatus(position, 11);
                        // Earlier children of the container are removed so the image is its only
                        // child.
                        container.removeAllViews();
                        container.addView(imageView);
                    }

                }
            }
