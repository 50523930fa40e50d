// Stand-in for the Vivo ad SDK (not served): the interstitial's listener; callers implement different subsets
// (close as onAdClose or onAdDismiss), so each has a default body.
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    default void onAdReady() {
    }

    default void onAdFailed(VivoAdError error) {
    }

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    default void onAdDismiss() {
    }
}
