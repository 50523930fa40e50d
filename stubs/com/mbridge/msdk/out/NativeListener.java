// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.out;

import java.util.List;

public class NativeListener {

    /** Events of native ads; the loader may listen to any of them. */
    public interface NativeAdListener {
        default void onAdLoaded(List<Campaign> campaigns) {
        }

        default void onAdShow(Campaign campaign) {
        }

        default void onAdClick(Campaign campaign) {
        }
    }

    /** Download and redirect events: the stand-in has none. */
    public interface NativeTrackingListener {
    }
}
