/*
 * Loads mbridge ads for each ad form the AbstractAdSource contract asks for. It turns SDK listener
 * events into calls on the inherited listeners and, except for splash, on the MbridgeAd's own
 * callbacks. Each request method splits placeId at "_" into the two ids the SDK handler needs,
 * builds an SdkInfo, attaches a listener and starts the load. All but splash also wrap the handler
 * in an MbridgeAd. Results arrive only through the listeners, since no request method returns a
 * value. getInteraction and getNativeAd2 delegate to getInteraction2 and getNativeAd.
 */
package com.vallaria.ad.mbridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.RewardVideoListener;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AbstractAdSource;
import com.vallaria.yoyoplat.util.EmptyChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MbridgeAdLoader extends AbstractAdSource {

    public MbridgeAdLoader(Context context) {
        super(context);
    }

    @Override
    public String getSdkVersion() {
        // Reports an empty SDK version string.
        return "";
    }

    @Override
    public String getSource() {
        return "MBRIDGE";
    }

    @Override
    public void getExpressAd(int adPositionId, int requestCode, long requestId, String placeId, int adCount, int width, int requestTimes, int requestPlace) {
        try {
            String appid=null, unitid=null;
            // placeId must be two ids joined by "_": "a_b" gives "a" and "b", and "a_b_c" also
            // gives "a" and "b". When placeId is empty or has no "_", both ids stay null and are
            // passed to the handler as null. The same split appears in every request method below.
            if (!EmptyChecker.isEmpty(placeId) && placeId.contains("_")) {
                String[] placeIds = placeId.split("_");
                appid = placeIds[0];
                unitid = placeIds[1];
            }
            // Casts the inherited context to Activity. A non-Activity context throws
            // ClassCastException, which the catch below prints and swallows, so no listener is
            // told of the failure.
            MBNativeAdvancedHandler mNativeAdvancedHandler = new MBNativeAdvancedHandler((Activity) context, appid, unitid);
            // The width is used for both sides, so the view is square: a width of 600 gives 600 by
            // 600.
            mNativeAdvancedHandler.setNativeViewSize(width, width);
            mNativeAdvancedHandler.setCloseButtonState(MBMultiStateEnum.positive);
            mNativeAdvancedHandler.setPlayMuteState(1);
            mNativeAdvancedHandler.autoLoopPlay(3);
            // Style JSON that gives the title padding, colours, a font size and a font, and gives
            // the media content 10 of padding on each side. A parse failure here also ends in the
            // catch below.
            JSONObject jsonObject = new JSONObject("{\n" +
                    "\t\"list\": [{\n" +
                    "\t\t\"target\": \"title\",\n" +
                    "\t\t\"values\": {\n" +
                    "\t\t\t\"paddingLeft\": 15,\n" +
                    "\t\t\t\"backgroundColor\": \"yellow\",\n" +
                    "\t\t\t\"fontSize\": 15,\n" +
                    "\t\t\t\"fontFamily\": \"微软雅黑\",\n" +
                    "\t\t\t\"color\": \"red\"\n" +
                    "\t\t}\n" +
                    "\t}, {\n" +
                    "\t\t\"target\": \"mediaContent\",\n" +
                    "\t\t\"values\": {\n" +
                    "\t\t\t\"paddingTop\": 10,\n" +
                    "\t\t\t\"paddingRight\": 10,\n" +
                    "\t\t\t\"paddingBottom\": 10,\n" +
                    "\t\t\t\"paddingLeft\": 10\n" +
                    "\t\t}\n" +
                    "\t}]\n" +
                    "}");

            mNativeAdvancedHandler.setViewElementStyle(jsonObject);

            MbridgeAd adObject = new MbridgeAd(context, placeId);
            adObject.setNativeAdvancedHandler(mNativeAdvancedHandler);
            // Express requests do not set a request start time or request times on the SdkInfo,
            // unlike the reward and splash paths.
            SdkInfo sdkInfo = createSdkInfo(placeId, adPositionId, SdkInfo.AD_TYPE_NATIVE, requestPlace);
            adObject.setSdkInfo(sdkInfo);

            mNativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener() {
                @Override
                public void onLoadSuccess() {
                    if (adView != null) {
                        // Delivers exactly one ad, as a singleton list.
                        adView.adSuccess(sdkInfo, requestCode, requestId, Collections.singletonList(adObject));
                    }
                }

                @Override
                public void onShow() {
                    if (adView != null) {
                        adView.adShow(sdkInfo, requestCode, requestId);
                    }
                    // The loader's listener is told first, then the ad's own callbacks. This order
                    // holds for every event in this class that goes to both.
                    adObject.notifyAdShow(sdkInfo, requestCode, requestId);
                }

                @Override
                public void onClick() {
                    if (adView != null) {
                        // getView returns the advanced handler's view group, so clicks report that
                        // view.
                        adView.onAdClick(sdkInfo, requestCode, requestId, adObject.getView());
                    }
                    adObject.notifyAdClick(sdkInfo, requestCode, requestId, adObject.getView());
                }
            });
            mNativeAdvancedHandler.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getInteraction(int adPositionId, int requestCode, long requestId, String placeId, int requestTimes, int requestPlace) {
        // Both interaction entry points share one implementation.
        getInteraction2(adPositionId, requestCode, requestId, placeId, requestTimes, requestPlace);
    }

    @Override
    public void getInteraction2(int adPositionId, int requestCode, long requestId, String placeId, int requestTimes, int requestPlace) {
        String appkey=null,unitid=null;
        if (!EmptyChecker.isEmpty(placeId) && placeId.contains("_")) {
            String[] placeIds = placeId.split("_");
            appkey = placeIds[0];
            unitid = placeIds[1];
        }
        MBNewInterstitialHandler mMBNewInterstitialHandler;
        // This path has no try/catch, unlike getExpressAd, so exceptions from the handler or the
        // SdkInfo reach the caller.
        mMBNewInterstitialHandler=new MBNewInterstitialHandler(context, appkey, unitid);
        // Uses the two-argument builder, then records the start time and the request times.
        SdkInfo sdkInfo = getSdkInfoForPosition(placeId, adPositionId);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);

        MbridgeAd adObject = new MbridgeAd(context, placeId);
        adObject.setSdkInfo(sdkInfo);
        adObject.setNewInterstitialHandler(mMBNewInterstitialHandler);
        mMBNewInterstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            @Override
            public void onLoadSuccess() {
                if (interactionListener != null) {
                    // The interaction listener gets no requestId. The MbridgeAd callbacks still
                    // receive it.
                    interactionListener.adReady(sdkInfo, requestCode, adObject);
                }
            }

            @Override
            public void onAdShow() {
                if (interactionListener != null) {
                    interactionListener.adShow(sdkInfo, requestCode);
                }
                adObject.notifyAdShow(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onAdClose() {
                if (interactionListener != null) {
                    interactionListener.adDismissed(sdkInfo, requestCode);
                }
                adObject.notifyAdDismissed(sdkInfo, requestCode, requestId);
            }
        });
        mMBNewInterstitialHandler.playVideoMute(2);
        mMBNewInterstitialHandler.load();
    }

    @Override
    public void getNativeAd(int adPositionId, int requestCode, long requestId, int adCount, String placeId, int requestTimes, int requestPlace) {
        String placementId=null,nativeId=null;
        if (!EmptyChecker.isEmpty(placeId) && placeId.contains("_")) {
            String[] placeIds = placeId.split("_");
            placementId =placeIds[0];
            nativeId = placeIds[1];
        }

        // Both ids are null here when placeId had no "_".
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(placementId, nativeId);
        properties.put("ad_num",adCount);//一次返回Campaign个数
        properties.put("native_video_width",720 );
        properties.put("native_video_height", 480);
        properties.put("videoSupport",true);
        MBNativeHandler mNativeHandler = new MBNativeHandler(properties, context);

        // One SdkInfo is shared by the MbridgeAd of every campaign from this request. No start
        // time or request times are set on it.
        SdkInfo sdkInfo = createSdkInfo(placeId, adPositionId, SdkInfo.AD_TYPE_NATIVE, requestPlace);
        // One MbridgeAd per campaign, found again by its campaign when the SDK reports on it.
        Map<Campaign, MbridgeAd> ads = new LinkedHashMap<>();

        mNativeHandler.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns) {
                // The map keeps load order, so adSuccess lists ads in the order the SDK returned
                // them. A Campaign already in the map gets a fresh MbridgeAd in its old position,
                // and ads from earlier loads stay in the list.
                for (Campaign campaign : campaigns) {
                    MbridgeAd adObject=new MbridgeAd(context,placeId);
                    adObject.setNativeHandler(mNativeHandler);
                    adObject.setCampaign(campaign);
                    adObject.setSdkInfo(sdkInfo);
                    ads.put(campaign, adObject);
                }
                if (adView != null) {
                    adView.adSuccess(sdkInfo, requestCode, requestId, new ArrayList<>(ads.values()));
                }
            }

            @Override
            public void onAdShow(Campaign campaign) {
                if (adView != null) {
                    adView.adShow(sdkInfo, requestCode, requestId);
                }
                // The ad is found by the Campaign object the SDK passes back. It must be one
                // already delivered through onAdLoaded.
                ads.get(campaign).notifyAdShow(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                if (adView != null) {
                    // Native clicks pass a null view to both the listener and the ad's callbacks.
                    adView.onAdClick(sdkInfo, requestCode, requestId, null);
                }
                ads.get(campaign).notifyAdClick(sdkInfo, requestCode, requestId, null);
            }
        });
        mNativeHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {
        });
        mNativeHandler.load();
    }

    @Override
    public void getNativeAd2(int adPositionId, int requestCode, long requestId, int adCount, String placeId, int requestTimes, int requestPlace) {
        // Both native entry points share one implementation.
        getNativeAd(adPositionId, requestCode, requestId, adCount, placeId, requestTimes, requestPlace);
    }

    @Override
    public void getRewardVideo(int adPositionId, int requestCode, long requestId, String placeId, String userId, String rewardName, int rewardAmount, int requestTimes, int requestPlace) {
        String appkey=null,unitid=null;
        if (!EmptyChecker.isEmpty(placeId) && placeId.contains("_")) {
            String[] placeIds = placeId.split("_");
            appkey = placeIds[0];
            unitid = placeIds[1];
        }
        MBRewardVideoHandler mMBRewardVideoHandler = new MBRewardVideoHandler(context, appkey, unitid);
        MbridgeAd adObject = new MbridgeAd(context, placeId);
        SdkInfo sdkInfo = createSdkInfo(placeId, adPositionId, SdkInfo.AD_TYPE_REWARD_VIDEO, requestPlace);
        // Reward requests record the start time and the request count on the SdkInfo before
        // loading.
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        adObject.setSdkInfo(sdkInfo);
        adObject.setRewardVideoHandler(mMBRewardVideoHandler);
        mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess() {
                if (rewardVideoListener != null) {
                    rewardVideoListener.adSuccess(sdkInfo, requestCode, requestId, adObject);
                }
            }

            @Override
            public void onAdShow() {
                if (rewardVideoListener != null) {
                    rewardVideoListener.adShow(sdkInfo, requestCode, requestId);
                }
                adObject.notifyAdShow(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onRewardVerify() {
                if (rewardVideoListener != null) {
                    // Reward verification passes an empty list as its extra data.
                    rewardVideoListener.adRewardVerify(sdkInfo, requestCode, requestId, Collections.emptyList());
                }
                adObject.notifyRewardVerify(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onAdClose() {
                if (rewardVideoListener != null) {
                    rewardVideoListener.adClose(sdkInfo, requestCode, requestId);
                }
                adObject.notifyAdDismissed(sdkInfo, requestCode, requestId);
            }
        });
        mMBRewardVideoHandler.setRewardPlus(true);
        mMBRewardVideoHandler.playVideoMute(2);
        mMBRewardVideoHandler.load();
    }

    @Override
    public void getSplashAd(Activity activity, int adPositionId, int requestCode, long requestId, String placeId, ViewGroup adContainer, View skipView, double ratio, boolean onlyOne, int timeout, int requestTimes, int requestPlace) {
        // Load timeout is 50000 ms when onlyOne is set, else 30000 ms. timeout and ratio do not
        // affect it.
        long countDownInMillis=onlyOne?50000:30000;
        String splashId=null,unitid=null;
        if (!EmptyChecker.isEmpty(placeId) && placeId.contains("_")) {
            String[] placeIds = placeId.split("_");
            splashId=placeIds[0];
            unitid = placeIds[1];
        }
        SdkInfo sdkInfo=createSdkInfo(placeId,adPositionId,SdkInfo.AD_TYPE_SPLASH,requestPlace);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        // Built from the activity argument rather than the inherited context.
        MBSplashHandler splashHandler=new MBSplashHandler(activity,splashId,unitid);
        splashHandler.setLoadTimeOut(countDownInMillis);
        splashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccess() {
                if (splashListener != null) {
                    // Splash events go only to splashListener. No MbridgeAd is built for splash,
                    // so no ad callbacks run.
                    splashListener.adReady(requestCode, sdkInfo);
                }
            }
        });

        splashHandler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccess() {
                if (splashListener != null) {
                    splashListener.adShow(requestCode, sdkInfo);
                }
            }

            @Override
            public void onAdClick() {
                if (splashListener != null) {
                    splashListener.adClick(requestCode, sdkInfo);
                }
            }

            @Override
            public void onDismiss() {
                // Dismissal goes through the inherited dismissAd with placeId and the position id,
                // instead of a direct listener call.
                dismissAd(requestCode, placeId, adPositionId);
            }
        });
        // Starts loading, with the SDK showing the ad in adContainer once loaded. There is no
        // separate show step.
        splashHandler.loadAndShow(adContainer);
    }
}
