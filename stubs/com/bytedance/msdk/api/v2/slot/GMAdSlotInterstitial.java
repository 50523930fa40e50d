// Stand-in for the GroMore mediation SDK (not served): a full-screen interstitial request as a custom interstitial adapter receives it.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial extends GMAdSlotBase {

    public GMAdSlotInterstitial(GMAdSlotBase from) {
        super(from);
    }
}
