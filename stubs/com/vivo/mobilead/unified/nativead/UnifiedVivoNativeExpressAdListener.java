// Stand-in for the Vivo ad SDK (not served): the express ad's listener; callers implement different sets (ready
// as a view or as an ad with texts), so each has a default body.
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    default void onAdReady(VivoNativeExpressView view) {
    }

    default void onAdReady(UnifiedVivoNativeExpressAdExt ad) {
    }

    default void onAdFailed(VivoAdError error, VivoNativeExpressView view) {
    }

    default void onAdFailed(VivoAdError error) {
    }

    default void onAdShow(VivoNativeExpressView view) {
    }

    default void onAdClick(VivoNativeExpressView view) {
    }

    default void onAdClose(VivoNativeExpressView view) {
    }

    default void onVideoPlay() {
    }

    default void onVideoPause() {
    }

    default void onVideoCompletion() {
    }

    default void onVideoError(VivoAdError error) {
    }
}
