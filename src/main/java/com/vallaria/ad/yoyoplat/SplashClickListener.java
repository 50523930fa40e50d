/*
 * Forwards clicks on a splash ad to the provider's status report and to the splash listener. It
 * uses the request code, position and info of the SplashLoadCallback that created it.
 */
package com.vallaria.ad.yoyoplat;

import android.view.View;

import com.vallaria.ad.main.IAdClick;
import com.vallaria.yoyoplat.util.LogUtil;

class SplashClickListener implements IAdClick {
                final SplashLoadCallback loadCallback;
                SplashClickListener(SplashLoadCallback loadCallback) {
                    this.loadCallback = loadCallback;
                }
                @Override
                public void onAdClick(View view) {
                    // The status is reported before the listener call and even when no splash
                    // listener is set.
                    loadCallback.provider.reportStatus(loadCallback.position, 5);
                    if (loadCallback.provider.splashListener != null) {
                        loadCallback.provider.splashListener.adClick(loadCallback.requestCode, loadCallback.info);
                    }
                }

                @Override
                public void onAdShow() {
                    LogUtil.d("LogUtil", "yoyo ad yp show");
                }
            }
