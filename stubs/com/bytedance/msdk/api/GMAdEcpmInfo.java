// Stand-in for the GroMore mediation SDK (not served): which network filled an ad, and at what price.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    /** The price the stand-in's own ads carry. */
    public static final int STAND_IN_ECPM = 300;

    private final String networkName;
    private final String ritId;
    private final String preEcpm;
    private final int biddingType;

    public GMAdEcpmInfo(String networkName, String ritId, String preEcpm, int biddingType) {
        this.networkName = networkName;
        this.ritId = ritId;
        this.preEcpm = preEcpm;
        this.biddingType = biddingType;
    }

    /** A placeholder ad of the stand-in's own, for this ad unit. */
    public static GMAdEcpmInfo standIn(String adUnitId) {
        return new GMAdEcpmInfo("gromore", adUnitId, String.valueOf(STAND_IN_ECPM), 0);
    }

    public String getAdNetworkPlatformName() {
        return networkName;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public int getReqBiddingType() {
        return biddingType;
    }

    @Override
    public String toString() {
        return networkName + "/" + ritId + " ecpm " + preEcpm;
    }
}
