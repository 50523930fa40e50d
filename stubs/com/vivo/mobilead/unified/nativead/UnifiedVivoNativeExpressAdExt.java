// Stand-in for the Vivo ad SDK (not served): a loaded express ad with its texts; the stand-in's ad has a title
// only, no description or icon.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;

public class UnifiedVivoNativeExpressAdExt extends VivoNativeExpressView {

    UnifiedVivoNativeExpressAdExt(Context context, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(context, params, listener);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }
}
