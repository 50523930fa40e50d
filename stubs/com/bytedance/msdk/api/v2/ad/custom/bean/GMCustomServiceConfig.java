// Stand-in for the GroMore mediation SDK (not served): a custom network's slot id, as the ad unit gives it.
package com.bytedance.msdk.api.v2.ad.custom.bean;

public class GMCustomServiceConfig {
    private final String slotId;

    public GMCustomServiceConfig(String slotId) {
        this.slotId = slotId;
    }

    public String getADNNetworkSlotId() {
        return slotId;
    }
}
