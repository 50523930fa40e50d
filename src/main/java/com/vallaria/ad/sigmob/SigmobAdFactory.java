/*
 * Requests a Sigmob reward video on each call. It turns the SDK's load, play, click, reward and
 * close callbacks into AbstractAdSource status reports, ISdkRewardVideoListener events and
 * SigmobAd callback events. Each request builds its own SdkInfo, SDK ad and wrapper, all captured
 * by one anonymous listener, so several requests can be in flight at once; only the latest SDK ad
 * is kept in a field for destroy.
 */
package com.vallaria.ad.sigmob;

import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AbstractAdSource;

import java.util.ArrayList;

/**
 * Adapter from the Sigmob SDK to AbstractAdSource, for reward videos only; the other requests do
 * nothing. A loaded video goes straight to rewardVideoListener as a SigmobAd, which shows it.
 */
public class SigmobAdFactory extends AbstractAdSource {
    /**
     * Overwritten by each request; destroy releases only the ad held here.
     */
    private WindRewardVideoAd rewardVideoAd;

    public SigmobAdFactory(Context context) {
        super(context);
    }

    @Override
    public String getSdkVersion() {
        return WindAds.getVersion();
    }

    @Override
    public String getSource() {
        return "SIGMOB";
    }

    @Override
    public void destroy() {
        // The parent's cleanup runs before the held video is destroyed and dropped.
        super.destroy();
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

    @Override
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName,
                               int rewardAmount, int requestTimes, int requestPlace) {
        // Forwards with the cache flag false, which the target ignores.
        getRewardVideo(position, requestCode, requestId, adPlaceId, userId, rewardName, rewardAmount, false, requestTimes, requestPlace);
    }

    /**
     * The cache flag is not read: the ad is ready once loaded.
     */
    @Override
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName,
                               int rewardAmount, boolean cacheOnly, int requestTimes, int requestPlace) {
        // createSdkInfo comes from AbstractAdSource; the start time and attempt count are stamped
        // on it before loading.
        SdkInfo sdkInfo = createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_REWARD_VIDEO, requestPlace);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        // The request carries the placement and user ids, with null as the third argument.
        WindRewardVideoAd ad = new WindRewardVideoAd(new WindRewardAdRequest(adPlaceId, userId, null));
        // The wrapper is made before the listener so that every SDK callback below can forward to
        // it.
        SigmobAd sigmobAd = new SigmobAd(adPlaceId, sdkInfo, ad);
        ad.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                // The loaded ad's eCPM goes into the SdkInfo before the listener sees it.
                sdkInfo.setECPM(ad.getEcpm());
                // Status 11 marks load success; the codes used in this listener are 11, 4, 3, 5
                // and 12.
                reportStatus(position, 11);
                // With no listener set, the loaded ad is reported only through the status and is
                // never handed out.
                if (rewardVideoListener != null) {
                    rewardVideoListener.adSuccess(sdkInfo, requestCode, requestId, sigmobAd);
                }
            }

            @Override
            public void onRewardAdLoadError(WindAdError error, String placementId) {
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                // The SDK error code is kept on the SdkInfo along with the end time.
                sdkInfo.setErrorCode(error.getErrorCode());
                reportStatus(position, 4);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adFail(sdkInfo, requestCode, requestId, error.getMessage());
                }
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                reportStatus(position, 3);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adShow(sdkInfo, requestCode, requestId);
                }
                // For every playback event, the wrapper's callbacks fire after the source
                // listener.
                sigmobAd.onAdShow(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onRewardAdPlayError(WindAdError error, String placementId) {
                // A play error reports the same status 4 as a load error but sets no end time.
                reportStatus(position, 4);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adFail(sdkInfo, requestCode, requestId, error.getMessage());
                }
                sigmobAd.onAdFail(sdkInfo, requestCode, requestId, error.getMessage());
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                reportStatus(position, 5);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adClick(sdkInfo, requestCode, requestId);
                }
                // The SDK gives no view for a click, so null is passed.
                sigmobAd.onAdClick(sdkInfo, requestCode, requestId, null);
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo rewardInfo, String placementId) {
                // Only a granted reward is verified.
                if (!rewardInfo.isReward()) {
                    return;
                }
                reportStatus(position, 12);
                if (rewardVideoListener != null) {
                    // A new empty list stands for the rewards; the SigmobAd callbacks get no list
                    // at all.
                    rewardVideoListener.adRewardVerify(sdkInfo, requestCode, requestId, new ArrayList<>());
                }
                sigmobAd.onAdReward(sdkInfo, requestCode, requestId);
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                // A close sends no status report, unlike the other events.
                if (rewardVideoListener != null) {
                    rewardVideoListener.adClose(sdkInfo, requestCode, requestId);
                }
                sigmobAd.onAdClose(sdkInfo, requestCode, requestId);
            }
        });
        // Stored before loading so that destroy can reach an ad still in flight.
        rewardVideoAd = ad;
        // Loading is asynchronous; all results arrive through the listener set above.
        ad.loadAd();
    }
}
