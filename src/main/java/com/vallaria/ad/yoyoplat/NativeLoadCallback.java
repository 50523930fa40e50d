/*
 * Built by YoyoPlatAdProvider.getNativeAd with that request's values. The NativeClickListener of
 * each ad later reads position, requestCode and requestId from this object, so these fields are
 * shared by the load, click and show paths.
 */
package com.vallaria.ad.yoyoplat;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.yoyoplat.b.NativeAd;
import com.vallaria.yoyoplat.b.NativeAdLoader;
import com.vallaria.yoyoplat.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles one native request. It wraps every NativeAd in a YoYoPlatAd, then either notifies
 * adView or stores the list in provider.adResults, depending on isMain.
 */
class NativeLoadCallback implements NativeAdLoader.AdLoadCallback {
                final String adPlaceId;
                final int requestPlace;
                final long requestId;
                final int requestCode;
                final int position;
                final int requestTimes;
                /**
                 * Info created for the request as a whole and passed to adSuccess and adFail,
                 * while each ad carries its own info made in success.
                 */
                final SdkInfo info;
                final YoyoPlatAdProvider provider;

                NativeLoadCallback(YoyoPlatAdProvider provider, String adPlaceId, int position, int requestPlace, int requestTimes, long requestId, int requestCode, SdkInfo info) {
                    this.provider = provider;
                    this.adPlaceId = adPlaceId;
                    this.requestPlace = requestPlace;
                    this.position = position;
                    this.requestTimes = requestTimes;
                    this.requestId = requestId;
                    this.requestCode = requestCode;
                    this.info = info;
                }

                @Override
                public void onError(String errorCode, String msg) {
                    LogUtil.d("LogUtil",  "yoyo ad yp fail");
                    // When isMain is false, an error only produces the debug log; no
                    // listener is called and no result entry is changed.
                    if (provider.isMain) {
                        // A failure is counted in statistics only when it is also reported, that
                        // is when adView exists and the provider is not destroyed.
                        if(null != provider.adView && !provider.isDestroyed()){
                            AnalysisUtils.addStatistics(position, provider.requestStartTimes.get(position, 0L), 4);
                            provider.adView.adFail(info, requestCode, requestId, "错误码:" + errorCode + "  错误原因:" + msg) ;
                        }
                    }
                }

                @Override
                public void success(List<NativeAd> list) {
                    // A destroyed provider drops the result: no wrapping, no listener call and no
                    // statistic.
                    if (provider.isDestroyed()) {
                        return;
                    }
                    int size = list.size();
                    List<YoYoAd> yoads = new ArrayList<>(size);
                    // An empty list still reaches the branch below, and in main mode adSuccess is
                    // then called with an empty list.
                    for (NativeAd nativeAd : list) {
                        // This local info shadows the field, so the info passed to adSuccess after
                        // the loop is the field, not any of these.
                        SdkInfo info = provider.createSdkInfo(adPlaceId, position, SdkInfo.AD_TYPE_NATIVE, requestPlace);
                        info.setRequestTimes(requestTimes);
                        // Every ad is tagged with this callback's requestId; for example, three
                        // ads from one load all carry the same id.
                        nativeAd.setRequestId(requestId);
                        yoads.add(new YoYoPlatAd(nativeAd, adPlaceId, new NativeClickListener(this, info)));
                    }
                    if (provider.isMain) {
                        LogUtil.d("LogUtil",  "yoyo ad yp success main");
                        if(null != provider.adView && !provider.isDestroyed()){
                            provider.adView.adSuccess(info, requestCode, requestId, yoads) ;
                        }
                        // Recorded whenever isMain holds, even if adView is null.
                        AnalysisUtils.addStatistics(position, provider.requestStartTimes.get(position, 0L), 11);
                    }else {
                        LogUtil.d("LogUtil", "yoyo ad yp success");
                        // The entry is chosen by resultIndex as it stands when the callback
                        // runs.
                        provider.adResults.get(provider.resultIndex).setList(yoads);
                    }
                }
            }
