// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

/** The SDK: there is no ad service to sign in to, so init succeeds at once. */
public class MBridgeSDK {

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> configuration = new HashMap<>();
        configuration.put("appId", appId);
        configuration.put("appKey", appKey);
        return configuration;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
    }
}
