package com.vallaria.ad.contract;

import com.vallaria.ad.main.IAdIpCount;
import com.vallaria.ad.main.IUpdateView;
import com.vallaria.ad.yoyo.YoYoAdCallback;

import io.reactivex.disposables.Disposable;

/**
 * The ad config screen contract: the caller's view and the presenter that talks to the ad server.
 */
public interface AdContract {

    interface View {
        void onAdSuccess();

        void onAdFail(String msg);
    }

    interface Presenter {
        void qryAdConfigList();

        void qryCIpShowCount(String adIdStr, IAdIpCount iAdIpCount);

        void addCIpShowCount(long adId);

        void addBounded(boolean isFromOffline, String boundedTime, String adPositionBoundedJson, String adBoundedJson, IUpdateView iUpdateView);

        void addStatistics(String eventBoundedJson, IUpdateView iUpdateView);

        Disposable qryYoyoAdConfig(String positionId, YoYoAdCallback callback);
    }
}
