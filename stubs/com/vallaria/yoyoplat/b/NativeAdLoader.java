// Stand-in for the YoYo platform SDK's ad loader (an ad service, not rebuilt): loads one ad for any placement.
package com.vallaria.yoyoplat.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallaria.yoyoplat.bean.AdImage;

import java.util.Collections;
import java.util.List;

public class NativeAdLoader {
    private final int placeId;
    private final long requestId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdLoadCallback listener;

    public NativeAdLoader(Context context, int placeId, int count, long requestId) {
        this.placeId = placeId;
        this.requestId = requestId;
    }

    public NativeAdLoader setAdListener(AdLoadCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Answers on the main thread, as the SDK does.
     */
    public void loadAds() {
        handler.post(() -> {
            if (listener != null) {
                NativeAd ad = new NativeAd("YoYo ad " + placeId, "YoYo ad " + placeId + " #" + requestId,
                        Collections.singletonList(new AdImage("")));
                listener.success(Collections.singletonList(ad));
            }
        });
    }

    public void release() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public interface AdLoadCallback {
        void onError(String code, String msg);

        void success(List<NativeAd> ads);
    }
}
