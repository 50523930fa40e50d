// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive
}
