// Stand-in for the Sigmob ad SDK (not served): starts with any app id and key (there is no ad service to reach).
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private volatile boolean init;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public void setAdult(boolean adult) {
        // the stand-in serves no ads to target
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        // the stand-in serves no ads to target
    }

    public boolean isInit() {
        return init;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        init = !TextUtils.isEmpty(options.appId) && !TextUtils.isEmpty(options.appKey);
        return init;
    }
}
