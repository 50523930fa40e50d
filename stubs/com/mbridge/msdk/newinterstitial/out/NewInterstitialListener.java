// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.newinterstitial.out;

/** Events of an interstitial video; the loader may listen to any of them. */
public interface NewInterstitialListener {
    default void onLoadSuccess() {
    }

    default void onAdShow() {
    }

    default void onAdClose() {
    }
}
