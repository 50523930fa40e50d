/*
 * Ad source that serves native and splash requests through NativeAdLoader, and answers banner and
 * express requests with a "not support" failure when a listener is set. Each native or splash
 * request parses adPlaceId, builds a loader, hands it a callback holding the request data and
 * starts the load. Results come back through NativeLoadCallback or SplashLoadCallback. The latest
 * loader of each kind is kept in a field so destroy can release it.
 */
package com.vallaria.ad.yoyoplat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AbstractAdSource;
import com.vallaria.ad.utils.CircleBarView;
import com.vallaria.yoyoplat.b.NativeAdLoader;
import com.vallaria.yoyoplat.util.LogUtil;

public class YoyoPlatAdProvider extends AbstractAdSource{

    /**
     * Replaced by each getNativeAd call, so only the most recent native loader is held for
     * destroy.
     */
    private NativeAdLoader nativeLoader;
    private NativeAdLoader splashLoader;

    public YoyoPlatAdProvider(Context cxt){
        super(cxt);
    }

    @Override
    public void getNativeAd(final int position, final int requestCode, final long requestId, final int adCount, final String adPlaceId,final int requestTimes, final int requestPlace) {
        LogUtil.d("LogUtil",  "start yoyo ad yp position = " + position +", adPlaceId = " + adPlaceId);
        // A destroyed provider returns without any callback, failure included.
        if (isDestroyed()) {
            return;
        }
        SdkInfo info = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE,requestPlace);
        info.setRequestTimes(requestTimes);
        final SdkInfo sdkInfo = info;
        // adPlaceId is "<placeId>" or "<placeId>_<value>"; the second part defaults to 10001
        int count = 10001;
        String[] idArr = adPlaceId.split("_");
        // For example, "1234_6" gives placeId 1234 and count 6, and parts after the second are
        // ignored. A part that is not an integer makes Integer.valueOf throw NumberFormatException
        // before a loader exists.
        int placeId = Integer.valueOf(idArr[0]);
        if (idArr.length > 1) {
            count = Integer.valueOf(idArr[1]);
        }
        nativeLoader = new NativeAdLoader(context,placeId,count,requestId);
        // The listener is set before loadAds so results have a target once loading starts.
        nativeLoader.setAdListener(new NativeLoadCallback(this, adPlaceId, position, requestPlace, requestTimes, requestId, requestCode, sdkInfo));
        nativeLoader.loadAds();
    }

    @Override
    public void getSplashAd(int position, int requestCode, long requestId, String adPlaceId, final ViewGroup viewGroup, View skipView, double ratio, boolean onlyOne, int timeout, int requestTimes,int requestPlace) {
        // Takes the non-base path, where the splash listener's adReadyShow decides whether the
        // image is attached.
        loadSplashAd(null, false, position, requestCode, requestId, adPlaceId, viewGroup, skipView, ratio, onlyOne, requestTimes, requestPlace);
    }

    @Override
    public void getSplashAd(Activity atv, int position, int requestCode, long requestId,String adPlaceId, final ViewGroup viewGroup, View skipView, double ratio, boolean onlyOne, int timeout, int requestTimes, int requestPlace) {
        loadSplashAd(atv, false, position, requestCode, requestId, adPlaceId, viewGroup, skipView, ratio, onlyOne, requestTimes, requestPlace);
    }

    @Override
    public void getBaseSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup bottomContainer, View topView, double ratio, int requestTimes,int requestPlace) {
        // Base path: onlyOne is fixed to false, topView serves as the skip view, and the image is
        // attached without asking adReadyShow.
        loadSplashAd(null, true, position, requestCode, requestId, adPlaceId, bottomContainer, topView, ratio, false, requestTimes, requestPlace);
    }

    public void loadSplashAd(Activity atv, boolean baseSplash, int position, int requestCode, long requestId, String adPlaceId, final ViewGroup viewGroup, View skipView, double ratio, boolean onlyOne, int requestTimes, int requestPlace) {
        LogUtil.d("LogUtil",  "getSplashAd position = " + position);
        if (isDestroyed()) {
            LogUtil.d("LogUtil",  "getSplashAd isDestroyed");
            return;
        }
        SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_SPLASH,requestPlace);
        sdkInfo.setRequestTimes(requestTimes);
        // The skip view is shown and a CircleBarView is reset to full progress before loading;
        // SplashImageListener later runs its countdown animation.
        if (null != skipView) {
            skipView.setVisibility(View.VISIBLE);
            if (skipView instanceof CircleBarView) {
                ((CircleBarView) skipView).setProgress(100.0F);
            }
        }

        // Created here but attached to viewGroup only by SplashLoadCallback once an ad arrives; it
        // fills its parent and crops the image to fit.
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Same adPlaceId format and default count as getNativeAd.
        String[] idArr = adPlaceId.split("_");
        int placeId = Integer.valueOf(idArr[0]);
        int count = 10001;
        if (idArr.length > 1) {
            count = Integer.valueOf(idArr[1]);
        }
        // Replaces splashLoader, so destroy releases only the latest splash loader.
        splashLoader = new NativeAdLoader(context,placeId,count,requestId);
        splashLoader.setAdListener(new SplashLoadCallback(this, requestCode, sdkInfo, requestId, adPlaceId, position, viewGroup, imageView, skipView, baseSplash));
        splashLoader.loadAds();
    }

    @Override
    public void getBanner(int position, int requestCode, long requestId, String adPlaceId,ViewGroup bannerContainer, int width, int height, int requestTimes, int requestPlace) {
        // No ad is requested, and with no bannerListener the call does nothing.
        if (null != bannerListener) {
            SdkInfo info = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_BANNER,requestPlace);
            info.setRequestTimes(requestTimes);
            bannerListener.adFail(info, requestCode, requestId, "not support") ;
        }
    }

    @Override
    public void getExpressAd(int position, int requestCode, long requestId,String adPlaceId, int adCount, int width, int requestTimes, int requestPlace) {
        // Express ads are not requested. The failure goes to adView with a native-type info, and
        // nothing happens when adView is null.
        if (null != adView) {
            SdkInfo info = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE,requestPlace);
            info.setRequestTimes(requestTimes);
            adView.adFail(info, requestCode, requestId, "not support") ;
        }
    }

    @Override
    public String getSource() {
        return "YOYO_PLAT";
    }

    @Override
    public String getSdkVersion() {
        return "1.1";
    }

    @Override
    public void destroy() {
        // An Exception from either release is printed and caught here, so it does not propagate
        // out of destroy.
        try {
            if(null != nativeLoader) {
                nativeLoader.release();
            }
            if(null != splashLoader) {
                splashLoader.release();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
