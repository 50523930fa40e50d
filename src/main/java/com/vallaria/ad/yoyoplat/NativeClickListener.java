/*
 * Forwards click and show events of one native ad to the provider's adView and to the statistics
 * recorder. It uses the request data held by the NativeLoadCallback that built the ad, together
 * with the per-ad SdkInfo that callback created.
 */
package com.vallaria.ad.yoyoplat;

import android.view.View;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.IAdClick;
import com.vallaria.ad.utils.AnalysisUtils;
import com.vallaria.yoyoplat.util.LogUtil;

class NativeClickListener implements IAdClick {
                /**
                 * Per-ad info created in NativeLoadCallback.success, separate from the callback's
                 * own info field.
                 */
                final SdkInfo info;
                final NativeLoadCallback callback;
                NativeClickListener(NativeLoadCallback callback, SdkInfo info) {
                    this.callback = callback;
                    this.info = info;
                }
                @Override
                public void onAdClick(View view) {
                    // The click statistic is recorded even when adView is null.
                    AnalysisUtils.addStatistics(callback.position, callback.provider.requestStartTimes.get(callback.position, 0L), 5);
                    if (callback.provider.adView != null) {
                        callback.provider.adView.onAdClick(info, callback.requestCode, callback.requestId, view);
                    }
                }
                @Override
                public void onAdShow() {
                    // Unlike onAdClick, the show statistic is recorded after adView is notified,
                    // and it is recorded whether or not adView is null.
                    LogUtil.d("LogUtil", "yoyo ad yp show");
                    if (callback.provider.adView != null) {
                        callback.provider.adView.adShow(info, callback.requestCode, callback.requestId);
                    }
                    AnalysisUtils.addStatistics(callback.position, callback.provider.requestStartTimes.get(callback.position, 0L), 3);
                }
            }
