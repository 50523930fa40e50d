// Stand-in for the Kuaishou ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.kwad.sdk.api;

import android.content.Context;

/** The SDK entry: its load manager exists once init has run, as the adapter's not-init branch expects. */
public class KsAdSDK {
    private static volatile KsLoadManager loadManager;

    public static void init(Context context, SdkConfig config) {
        loadManager = new KsLoadManager();
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
