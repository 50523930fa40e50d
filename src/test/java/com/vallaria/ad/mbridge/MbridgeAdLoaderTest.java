package com.vallaria.ad.mbridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vallaria.ad.AdListenerLog;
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
public class MbridgeAdLoaderTest {
    private Activity activity;
    private FrameLayout container;
    private MbridgeAdLoader factory;
    private final AdListenerLog listener = new AdListenerLog();
    private final AdListenerLog callback = new AdListenerLog();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        factory = new MbridgeAdLoader(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsInTheContainerAndIsDismissedAfterItsTime() {
        factory.setAdSplashListener(listener);
        factory.getSplashAd(activity, 1, 1, 99L, "111_222", container, null, 0, false, 3000, 1, 0);
        idle();
        container.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(asList("adReady", "adShow", "adClick", "adDismissed"), listener.events);
    }

    @Test
    public void expressAndNativeAdsReachTheViewListenerAndReportShowAndClick() {
        factory.setAdView(listener);
        factory.getExpressAd(2, 2, 99L, "111_222", 1, 300, 1, 0);
        idle();
        YoYoAd express = listener.ads.get(0);
        express.addCallback(callback);
        container.addView(express.getView());
        idle();
        express.getView().performClick();
        assertEquals(asList("adSuccess", "adShow", "adClick"), listener.events);
        assertEquals(asList("adShow", "adClick"), callback.events);

        factory.getNativeAd(2, 2, 99L, 2, "111_222", 1, 0);
        idle();
        assertEquals(3, listener.ads.size());
        YoYoAd nativeAd = listener.ads.get(2);
        assertEquals("222", nativeAd.getTitle());
        nativeAd.addCallback(callback);
        View button = new View(activity);
        nativeAd.onAdClicked(container, button);
        idle();
        button.performClick();
        assertEquals(asList("adShow", "adClick", "adShow", "adClick"), callback.events);
    }

    @Test
    public void interstitialIsReadyThenShowsAndCloses() {
        factory.setAdInteractionListener(listener);
        factory.getInteraction(4, 4, 99L, "111_222", 1, 0);
        idle();
        YoYoAd ad = listener.ads.get(0);
        ad.addCallback(callback);
        assertTrue(ad.show(activity));
        idle();
        assertEquals(asList("adReady", "adShow", "adDismissed"), listener.events);
        assertEquals(asList("adShow", "adDismissed"), callback.events);
    }

    @Test
    public void rewardVideoShowsAndVerifiesTheReward() {
        factory.setAdRewardVideoListener(listener);
        factory.getRewardVideo(6, 6, 99L, "111_222", "", "", 0, 1, 0);
        idle();
        YoYoAd ad = listener.ads.get(0);
        ad.addCallback(callback);
        assertTrue(ad.show(activity));
        idle();
        assertEquals(asList("adSuccess", "adShow", "adRewardVerify", "adClose"), listener.events);
        assertEquals(asList("adShow", "onRewardVerify", "adDismissed"), callback.events);
    }
}
