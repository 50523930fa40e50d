// Stand-in for the Tencent GDT ad SDK (not served): there is no ad service to start, so init only takes the app id.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}
