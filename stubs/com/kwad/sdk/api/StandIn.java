// Stand-in for the Kuaishou ad SDK (not served): loads an ad for any placement and reports it to the listener.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

/** What the stand-in's ads share: their eCPM, the splash display time, the main thread. */
final class StandIn {
    static final int ECPM = 130;
    static final long SPLASH_MS = 5000;

    private StandIn() {
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void postDelayed(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
