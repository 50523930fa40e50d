// Stand-in for the GroMore mediation SDK (not served): a custom network adapter's load error.
package com.bytedance.msdk.api.v2.ad.custom;

public class GMCustomAdError {
    final int code;
    final String message;

    public GMCustomAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
