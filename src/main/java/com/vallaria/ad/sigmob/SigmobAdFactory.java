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
        super.destroy();
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

    @Override
    public void getRewardVideo(int weight, int position, long requestId, String adPlaceId, String userId, String extra,
                               int orientation, int reTryCount, int reqCount) {
        getRewardVideo(weight, position, requestId, adPlaceId, userId, extra, orientation, false, reTryCount, reqCount);
    }

    /**
     * The cache flag is not read: the ad is ready once loaded.
     */
    @Override
    public void getRewardVideo(int weight, int position, long requestId, String adPlaceId, String userId, String extra,
                               int orientation, boolean cacheOnly, int reTryCount, int reqCount) {
        SdkInfo sdkInfo = createSdkInfo(adPlaceId, weight, 6, reqCount);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(reTryCount);
        WindRewardVideoAd ad = new WindRewardVideoAd(new WindRewardAdRequest(adPlaceId, userId, null));
        SigmobAd sigmobAd = new SigmobAd(adPlaceId, sdkInfo, ad);
        ad.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                sdkInfo.setECPM(ad.getEcpm());
                reportStatus(weight, 11);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adSuccess(sdkInfo, position, requestId, sigmobAd);
                }
            }

            @Override
            public void onRewardAdLoadError(WindAdError error, String placementId) {
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                sdkInfo.setErrorCode(error.getErrorCode());
                reportStatus(weight, 4);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adFail(sdkInfo, position, requestId, error.getMessage());
                }
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                reportStatus(weight, 3);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adShow(sdkInfo, position, requestId);
                }
                sigmobAd.onAdShow(sdkInfo, position, requestId);
            }

            @Override
            public void onRewardAdPlayError(WindAdError error, String placementId) {
                reportStatus(weight, 4);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adFail(sdkInfo, position, requestId, error.getMessage());
                }
                sigmobAd.onAdFail(sdkInfo, position, requestId, error.getMessage());
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                reportStatus(weight, 5);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adClick(sdkInfo, position, requestId);
                }
                sigmobAd.onAdClick(sdkInfo, position, requestId, null);
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo rewardInfo, String placementId) {
                // Only a granted reward is verified.
                if (!rewardInfo.isReward()) {
                    return;
                }
                reportStatus(weight, 12);
                if (rewardVideoListener != null) {
                    rewardVideoListener.adRewardVerify(sdkInfo, position, requestId, new ArrayList<>());
                }
                sigmobAd.onAdReward(sdkInfo, position, requestId);
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                if (rewardVideoListener != null) {
                    rewardVideoListener.adClose(sdkInfo, position, requestId);
                }
                sigmobAd.onAdClose(sdkInfo, position, requestId);
            }
        });
        rewardVideoAd = ad;
        ad.loadAd();
    }
}
