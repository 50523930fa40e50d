// Stand-in for the MSA OAID SDK (native, reads the ids from the phone maker's service): no maker
// service is here, so it answers as on an unsupported device: error code 1008612 and a supplier
// that holds no ids.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        listener.OnSupport(false, () -> "");
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
