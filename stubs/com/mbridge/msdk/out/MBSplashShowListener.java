// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.out;

/** Show events of a splash; the loader may listen to any of them. */
public interface MBSplashShowListener {
    default void onShowSuccess() {
    }

    default void onAdClick() {
    }

    default void onDismiss() {
    }
}
