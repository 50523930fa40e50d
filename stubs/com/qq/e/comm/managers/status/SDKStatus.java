// Stand-in for the Tencent GDT ad SDK (not served): the version it reports.
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
