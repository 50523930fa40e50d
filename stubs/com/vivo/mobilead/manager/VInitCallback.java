// Stand-in for the Vivo ad SDK (not served): the init result; the app also passes one that overrides nothing.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    default void suceess() {
    }

    default void failed(VivoAdError error) {
    }
}
