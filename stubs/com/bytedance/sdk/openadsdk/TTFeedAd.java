// Stand-in for the Pangle ad SDK (not served): a feed ad, self-rendered by the app.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd() {
    }
}
