/*
 * Adapts one loaded Ks ad to YoYoAd so the rest of the library can show it, take its view and
 * track it by request. A feed ad supplies its own view through getView and counts as native
 * express. A native ad needs the caller's views bound through onAdClicked, and full-screen and
 * reward videos play through show. Events fan out to the added callbacks through the notify
 * methods. Request id, ad type, eCPM and SdkInfo are plain values the caller sets and reads back.
 */
package com.vallaria.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdClick;
import com.vallaria.ad.main.YoYoAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps one Ks ad behind YoYoAd: a feed, native, full-screen or reward video ad. Only the object
 * passed to the constructor is set. Feed and native show and click events go to the click listener
 * the load listener sets; the others come from the interaction listeners on the SDK ad.
 */
public class KsAdWrapper implements YoYoAd {
    private Context context;
    private final String posId;
    private KsFeedAd feedAd;
    private KsNativeAd nativeAd;
    private KsFullScreenVideoAd fullScreenAd;
    private KsRewardVideoAd rewardAd;
    private IAdClick clickListener;
    private View feedView;
    /**
     * Filled by addCallback and walked in insertion order by every notify method. Nothing removes
     * entries, so a callback added twice hears each event twice.
     */
    private final List<Callback> callbacks = new ArrayList<>();
    private SdkInfo sdkInfo;
    private String ecpm;
    private int adType;
    private long requestId;
    private long requestSuccessTime;

    public KsAdWrapper(Context context, String posId, KsFeedAd ad) {
        this(context, posId);
        feedAd = ad;
    }

    public KsAdWrapper(Context context, String posId, KsNativeAd ad) {
        this(context, posId);
        nativeAd = ad;
    }

    public KsAdWrapper(Context context, String posId, KsFullScreenVideoAd ad) {
        this(context, posId);
        fullScreenAd = ad;
    }

    public KsAdWrapper(Context context, String posId, KsRewardVideoAd ad) {
        this(context, posId);
        rewardAd = ad;
    }

    /**
     * Shared by the public constructors; each of them then sets exactly one SDK ad field, and that
     * field decides the wrapper's behaviour.
     */
    private KsAdWrapper(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /**
     * A feed ad reports its show and clicks here at once; a native ad once its views are bound in
     * onAdClicked.
     */
    public void setClickListener(IAdClick clickListener) {
        this.clickListener = clickListener;
        // For full-screen and reward videos the listener is only stored, and this class never
        // calls it for them.
        if (feedAd != null) {
            feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    clickListener.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    // feedView is whatever getView cached. If getView was never called, or release
                    // has run, the click carries a null view.
                    clickListener.onAdClick(feedView);
                }
            });
        }
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    /**
     * Calls each callback in turn, so an exception from one stops the callbacks after it.
     */
    public void notifyClick(SdkInfo sdkInfo, int adPosition, long requestId, View view) {
        for (Callback callback : callbacks) {
            callback.onAdClick(sdkInfo, adPosition, requestId, view);
        }
    }

    public void notifyShow(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback callback : callbacks) {
            callback.adShow(sdkInfo, adPosition, requestId);
        }
    }

    public void notifyClose(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback callback : callbacks) {
            callback.adDismissed(sdkInfo, adPosition, requestId);
        }
    }

    public void notifyError(SdkInfo sdkInfo, int adPosition, long requestId, String msg) {
        for (Callback callback : callbacks) {
            callback.adFail(sdkInfo, adPosition, requestId, msg);
        }
    }

    public void notifyRewardVerify(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback callback : callbacks) {
            callback.onRewardVerify(sdkInfo, adPosition, requestId);
        }
    }

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Only a feed ad has a view of its own; it is built once.
     */
    @Override
    public View getView() {
        // After release the null context prevents a rebuild, so the view stays null.
        if (feedView == null && feedAd != null && context != null) {
            feedView = feedAd.getFeedView(context);
        }
        return feedView;
    }

    @Override
    public boolean isNativeExpress() {
        // True only for a feed ad; a native ad relies on the caller's own views.
        return feedAd != null;
    }

    /**
     * Binds a native ad's views: the SDK then reports its show, and a tap on a click view as a click.
     */
    @Override
    public void onAdClicked(ViewGroup wrapView, View... widgets) {
        // Does nothing unless a native ad, a wrap view and a click listener are all present, so
        // setClickListener must run first.
        if (nativeAd != null && wrapView != null && clickListener != null) {
            // The widgets array becomes the list of views the SDK treats as click views.
            nativeAd.registerViewForInteraction(wrapView, Arrays.asList(widgets), new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdShow(KsNativeAd ad) {
                    clickListener.onAdShow();
                }

                @Override
                public void onAdClicked(View view, KsNativeAd ad) {
                    clickListener.onAdClick(view);
                }
            });
        }
    }

    /**
     * Plays a full-screen or reward video; false for feed and native ads.
     */
    @Override
    public boolean show(Activity activity) {
        // The start time is stamped before the ad type is checked, so it is set even when a feed
        // or native ad makes this method return false.
        if (sdkInfo != null) {
            sdkInfo.setShowStartTime(System.currentTimeMillis());
        }
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
            return true;
        } else if (rewardAd != null) {
            rewardAd.showRewardVideoAd(activity);
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        // Drops only the context and the cached feed view; the SDK ad objects and the callbacks
        // stay.
        context = null;
        feedView = null;
    }

    @Override
    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String getEcpm() {
        return ecpm;
    }

    @Override
    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    @Override
    public String getAdPlaceId() {
        return posId;
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestSuccessTime(long requestSuccessTime) {
        this.requestSuccessTime = requestSuccessTime;
    }

    @Override
    public long getRequestSuccessTime() {
        return requestSuccessTime;
    }

    @Override
    public int getSource() {
        // 10 matches the "KS" entry in SdkInfo.getSourceInt.
        return 10;
    }

    @Override
    public String getSourceName() {
        return "KS";
    }

    @Override
    public String getSdkVersion() {
        // Reports the Ks SDK's own version, not this library's.
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public boolean isValid() {
        // Returns true whatever ad is held.
        return true;
    }

    @Override
    public int getModel() {
        // Returns the same -1 for every Ks ad kind.
        return -1;
    }
}
