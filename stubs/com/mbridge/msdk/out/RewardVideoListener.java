// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.out;

/** Events of a reward video; the loader may listen to any of them. */
public interface RewardVideoListener {
    default void onLoadSuccess() {
    }

    default void onAdShow() {
    }

    default void onRewardVerify() {
    }

    default void onAdClose() {
    }
}
