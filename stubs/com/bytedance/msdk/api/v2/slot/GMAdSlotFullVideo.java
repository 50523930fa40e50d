// Stand-in for the GroMore mediation SDK (not served): a full-screen interstitial request as a custom full-video adapter receives it.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotFullVideo extends GMAdSlotBase {

    public GMAdSlotFullVideo(GMAdSlotBase from) {
        super(from);
    }
}
