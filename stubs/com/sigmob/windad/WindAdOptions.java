// Stand-in for the Sigmob ad SDK (not served): the start options, app id and app key.
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey, boolean option) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
