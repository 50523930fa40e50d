// Stand-in for the GroMore mediation SDK (not served): its version.
package com.bytedance.msdk.api;

public class TTMediationAdSdk {

    public static String getSdkVersion() {
        return "stand-in";
    }
}
