// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.out;

/** One native ad of a unit, named after the unit id, without pictures. */
public class Campaign {
    private final String appName;

    Campaign(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }
}
