package com.vallaria.ad.ks;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.vallaria.ad.AdListenerLog;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.main.YoYoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KsAdAdapterTest {
    private Activity activity;
    private FrameLayout container;
    private KsAdAdapter factory;
    private final AdListenerLog listener = new AdListenerLog();
    private final AdListenerLog callback = new AdListenerLog();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        KsAdSDK.init(activity, new SdkConfig.Builder().build());
        factory = new KsAdAdapter(activity.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashFillsTheContainerAndEndsAfterItsTime() {
        factory.setAdSplashListener(listener);
        factory.getSplashAd(1, 1, 99L, "123", container, new View(activity), 0, false, 3000, 1, 0);
        idle();
        container.getChildAt(0).performClick();
        assertEquals("130", listener.info.getECPM());
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(asList("adReady", "adShow", "adClick", "adDismissed"), listener.events);
    }

    @Test
    public void feedAndNativeAdsReportShowAndClickToTheViewListenerAndTheAd() {
        factory.setAdView(listener);
        factory.getExpressAd(2, 2, 99L, "123", 2, 300, 1, 0);
        idle();
        assertEquals(2, listener.ads.size());
        YoYoAd feed = listener.ads.get(0);
        feed.addCallback(callback);
        container.addView(feed.getView());
        idle();
        feed.getView().performClick();
        assertEquals(asList("adSuccess", "adShow", "adClick"), listener.events);
        assertEquals(asList("adShow", "adClick"), callback.events);
        assertEquals("130", feed.getSdkInfo().getECPM());
        factory.destroy();
        assertNull(feed.getView());

        factory.getNativeAd(2, 2, 99L, 1, "123", 1, 0);
        idle();
        YoYoAd nativeAd = listener.ads.get(2);
        View button = new View(activity);
        nativeAd.onAdClicked(container, button);
        idle();
        button.performClick();
        assertEquals(asList("adSuccess", "adShow", "adClick", "adSuccess", "adShow", "adClick"), listener.events);
    }

    @Test
    public void interstitialIsReadyThenShowsAndCloses() {
        factory.setAdInteractionListener(listener);
        factory.getInteraction2(3, 3, 99L, "123", 1, 0);
        idle();
        YoYoAd ad = listener.ads.get(0);
        ad.addCallback(callback);
        assertTrue(ad.show(activity));
        idle();
        assertEquals(asList("adReady", "adShow", "adDismissed"), listener.events);
        assertEquals(asList("adShow", "adDismissed"), callback.events);
        assertEquals("130", listener.info.getECPM());
    }

    @Test
    public void rewardVideoVerifiesTheRewardWhetherDeliveredOrParked() {
        factory.setAdRewardVideoListener(listener);
        factory.getRewardVideo(6, 6, 99L, "123", "user", "coin", 1, 1, 0);
        idle();
        YoYoAd ad = listener.ads.get(0);
        ad.addCallback(callback);
        assertTrue(ad.show(activity));
        idle();
        assertEquals(asList("adSuccess", "adShow", "adRewardVerify", "adClose"), listener.events);
        assertEquals(asList("adShow", "onRewardVerify", "adDismissed"), callback.events);
        assertEquals("130", listener.info.getECPM());

        // a fallback source parks the loaded ad; shown from there it still reports to the listener
        listener.events.clear();
        SparseArray<AdResult> results = new SparseArray<>();
        results.put(1, new AdResult(10, 7L, 6, null));
        factory.setConfig(results, 1);
        factory.getRewardVideo(6, 6, 99L, "123", "user", "coin", 1, 1, 0);
        idle();
        results.get(1).getYYRewardVideoAd().show();
        idle();
        assertEquals(asList("adShow", "adRewardVerify", "adClose"), listener.events);
    }
}
