// Stand-in for the Baidu ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/** Loads feed ads: one native response for the placement. */
public class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StandIn.post(() -> listener.onNativeLoad(Collections.<NativeResponse>singletonList(new XAdNativeResponse(adPlaceId))));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
