package com.vallaria.ad.gromore.adapter.vivo;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * A vivo express ad as a GroMore custom native ad: GroMore shows the vivo view.
 */
public class VivoNativeAd extends GMCustomNativeAd {

    private VivoNativeExpressView vivoNativeExpressView;

    public void setVivoNativeExpressView(VivoNativeExpressView vivoNativeExpressView) {
        this.vivoNativeExpressView = vivoNativeExpressView;
    }

    @Override
    public View getExpressView() {
        return vivoNativeExpressView;
    }
}
