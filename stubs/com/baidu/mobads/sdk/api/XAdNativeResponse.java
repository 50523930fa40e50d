// Stand-in for the Baidu ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * One native ad of a placement, titled with the placement id and without pictures. It is exposed
 * once, when a view is first registered for it; a tap on a registered view is a click.
 */
public class XAdNativeResponse implements NativeResponse {
    private final String adPlaceId;
    private AdInteractionListener listener;
    private boolean exposed;

    XAdNativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    @Override
    public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        this.listener = listener;
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> click());
        }
        for (View creativeView : creativeViews) {
            creativeView.setOnClickListener(v -> click());
        }
        if (!exposed) {
            exposed = true;
            StandIn.post(listener::onADExposed);
        }
    }

    void click() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /** No dislike menu is shown by the stand-in. */
    public void setAdDislikeListener(AdDislikeListener listener) {
    }

    @Override
    public String getTitle() {
        return adPlaceId;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getAdMaterialType() {
        return MaterialType.NORMAL.getValue();
    }

    @Override
    public boolean isNeedDownloadApp() {
        return false;
    }

    @Override
    public String getECPMLevel() {
        return StandIn.ECPM_LEVEL;
    }
}
