// Stand-in for the Baidu ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    String getTitle();

    String getDesc();

    String getBrandName();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getAdMaterialType();

    boolean isNeedDownloadApp();

    String getECPMLevel();

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    interface AdDislikeListener {
        void onDislikeClick();
    }

    enum MaterialType {
        NORMAL("normal"), VIDEO("video");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
