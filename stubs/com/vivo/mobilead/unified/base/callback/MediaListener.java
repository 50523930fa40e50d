// Stand-in for the Vivo ad SDK (not served): video events of an ad; callers implement two sets of names
// (Begin/Play and Start/Load), so each has a default body.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface MediaListener {
    default void onVideoLoad() {
    }

    default void onVideoBegin() {
    }

    default void onVideoStart() {
    }

    default void onVideoPlay() {
    }

    default void onVideoPause() {
    }

    default void onVideoComplete() {
    }

    default void onVideoError(VivoAdError error) {
    }
}
