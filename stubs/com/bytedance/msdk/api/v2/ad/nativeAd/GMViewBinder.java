// Stand-in for the GroMore mediation SDK (not served): the view-id map of a self-rendered ad (a type only here).
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
}
