// Stand-in for the Baidu ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** SDK settings: there is no ad service to start, so init() has nothing to do. */
public class BDAdConfig {

    public void init() {
    }

    public static class Builder {
        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
