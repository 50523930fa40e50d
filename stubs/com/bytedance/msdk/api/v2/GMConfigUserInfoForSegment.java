// Stand-in for the GroMore mediation SDK (not served): channel data for server-side segments, taken and not acted on.
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {

    public void setChannel(String channel) {
    }

    public void setSubChannel(String subChannel) {
    }
}
