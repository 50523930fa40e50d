// Stand-in for the Mintegral ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.mbridge.msdk.out;

/** The older interstitial: the project declares one (MbridgeAd) but never creates it, so show has nothing to report. */
public class MBInterstitialHandler {

    public void show() {
    }
}
