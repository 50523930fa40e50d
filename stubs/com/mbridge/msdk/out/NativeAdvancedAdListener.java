// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.out;

/** Events of an advanced native (template) ad; the loader may listen to any of them. */
public interface NativeAdvancedAdListener {
    default void onLoadSuccess() {
    }

    default void onShow() {
    }

    default void onClick() {
    }
}
