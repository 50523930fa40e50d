/*
 * Each constructor fills exactly one of the four ad fields and leaves the others null, so the null
 * checks in show, exposure, getView, isNativeExpress and isValid decide what kind of ad this
 * wrapper is. The notify methods pass an event to every callback registered through addCallback,
 * in the order they were added. clickListener and feedListener hear feed taps and shows only after
 * onAdClicked has registered the views. release destroys an express ad and drops every ad field
 * and callback, so afterwards isValid and show return false and the notify methods reach no one.
 */
package com.vallaria.ad.toutiao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdClick;
import com.vallaria.ad.main.YoYoAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps one Pangle ad, feed, express, full-screen or reward, chosen by the constructor used, and
 * fans its events out to the registered callbacks.
 */
public class ToutiaoAd implements YoYoAd {
    /**
     * Returned unchanged by getAdPlaceId.
     */
    private final String codeId;
    /**
     * Holds only non-null callbacks, because addCallback filters out null, so the notify loops
     * need no null checks; release empties it.
     */
    private final List<Callback> callbacks = new ArrayList<>();
    private TTFeedAd feedAd;
    private TTNativeAd.AdInteractionListener feedListener;
    private TTNativeExpressAd expressAd;
    private TTFullScreenVideoAd fullScreenAd;
    private TTRewardVideoAd rewardAd;
    private IAdClick clickListener;
    private SdkInfo sdkInfo;
    /**
     * Request bookkeeping that the caller sets and reads back through the interface; this class
     * never reads these values itself.
     */
    private long requestId;
    private long requestSuccessTime;
    private String ecpm;
    private int adType;

    /**
     * Feed ad; the optional listener also hears its clicks and shows.
     */
    public ToutiaoAd(TTFeedAd feedAd, String codeId, TTNativeAd.AdInteractionListener listener) {
        this.feedAd = feedAd;
        this.codeId = codeId;
        // May be null; both uses inside the registered interaction listener check for null before
        // calling it.
        feedListener = listener;
    }

    /**
     * Express ad: a feed view, or an interstitial shown through show.
     */
    public ToutiaoAd(TTNativeExpressAd expressAd, String codeId) {
        this.expressAd = expressAd;
        this.codeId = codeId;
    }

    public ToutiaoAd(TTFullScreenVideoAd fullScreenAd, String codeId) {
        this.fullScreenAd = fullScreenAd;
        this.codeId = codeId;
    }

    public ToutiaoAd(TTRewardVideoAd rewardAd, String codeId) {
        this.rewardAd = rewardAd;
        this.codeId = codeId;
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public void setClickListener(IAdClick clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * If one callback throws, the exception leaves the loop and the callbacks after it miss the
     * event; this holds for every notify method.
     */
    public void notifyAdClick(SdkInfo sdkInfo, int adPosition, long requestId, View view) {
        for (Callback callback : callbacks) {
            callback.onAdClick(sdkInfo, adPosition, requestId, view);
        }
    }

    public void notifyAdShow(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback callback : callbacks) {
            callback.adShow(sdkInfo, adPosition, requestId);
        }
    }

    public void notifyAdDismissed(SdkInfo sdkInfo, int adPosition, long requestId) {
        for (Callback callback : callbacks) {
            callback.adDismissed(sdkInfo, adPosition, requestId);
        }
    }

    public void notifyAdFail(SdkInfo sdkInfo, int adPosition, long requestId, String msg) {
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
        // A callback added twice receives every event twice.
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /**
     * Starts the interstitial, full-screen or reward video; false when this ad has none.
     */
    @Override
    public boolean show(Activity activity) {
        // No constructor sets more than one of these fields, so at most one branch matches; a
        // feed-only wrapper falls through to false.
        if (rewardAd != null) {
            rewardAd.showRewardVideoAd(activity);
        } else if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
        } else if (expressAd != null) {
            // Shows the express ad as an interstitial.
            expressAd.showInteractionExpressAd(activity);
        } else {
            return false;
        }
        return true;
    }

    /**
     * A feed ad reports taps on the given views and its showing in wrapView to the adapter.
     */
    @Override
    public void onAdClicked(ViewGroup wrapView, View... widgets) {
        // Non-feed ads register nothing, so the listeners below are never hooked up for them.
        if (feedAd == null) {
            return;
        }
        // The listener reads clickListener when each event fires, not when it is registered, so a
        // click listener set after this call still receives events; with no widgets passed, the
        // clickable list is empty.
        feedAd.registerViewForInteraction(wrapView, Arrays.asList(widgets), new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // The adapter's click listener is told first, then the feed listener from the
                // constructor.
                if (clickListener != null) {
                    clickListener.onAdClick(view);
                }
                if (feedListener != null) {
                    feedListener.onAdClicked(view, ad);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (clickListener != null) {
                    clickListener.onAdShow();
                }
                if (feedListener != null) {
                    feedListener.onAdShow(ad);
                }
            }
        });
    }

    @Override
    public void exposure(View view) {
        // Only an express ad starts rendering here; for the other kinds this call does nothing.
        if (expressAd != null) {
            expressAd.render();
        }
    }

    @Override
    public View getView() {
        // Non-express ads have no view to offer, so callers must handle null.
        return expressAd != null ? expressAd.getExpressAdView() : null;
    }

    @Override
    public boolean isNativeExpress() {
        return expressAd != null;
    }

    @Override
    public boolean isValid() {
        // True from construction until release, because every constructor sets one of these
        // fields.
        return feedAd != null || expressAd != null || fullScreenAd != null || rewardAd != null;
    }

    @Override
    public void release() {
        if (expressAd != null) {
            // Destroy has to run before the field is cleared, because once the field is null the
            // SDK object can no longer be reached; the other ad kinds are only dropped.
            expressAd.destroy();
        }
        feedAd = null;
        expressAd = null;
        fullScreenAd = null;
        rewardAd = null;
        callbacks.clear();
    }

    @Override
    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    @Override
    public String getAdPlaceId() {
        return codeId;
    }

    @Override
    public int getSource() {
        return 3;
    }

    @Override
    public String getSourceName() {
        return "TOU_TIAO";
    }

    @Override
    public String getSdkVersion() {
        // Asked of the SDK's ad manager on every call instead of being stored.
        return TTAdSdk.getAdManager().getSDKVersion();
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
    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String getEcpm() {
        return ecpm;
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
    public int getModel() {
        return -1;
    }
}
