// Stand-in for the GroMore mediation SDK (not served): a custom network's init class, run once before its first load.
package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;

import java.util.Map;

public abstract class GMCustomAdapterConfiguration {

    public abstract String getAdapterSdkVersion();

    public abstract String getNetworkSdkVersion();

    public abstract void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> extra);

    /** The stand-in loads a network's ads whether or not its init reports back. */
    public final void callInitSuccess() {
    }
}
