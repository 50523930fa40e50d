package com.vallaria.ad.baidu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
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
public class BaiduAdFactoryTest {
    private Activity activity;
    private FrameLayout container;
    private BaiduAdFactory factory;
    private final AdListenerLog listener = new AdListenerLog();
    private final AdListenerLog callback = new AdListenerLog();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        factory = new BaiduAdFactory(activity.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsInTheContainerAndIsDismissedAfterItsTime() {
        factory.setAdSplashListener(listener);
        factory.getSplashAd(1, 1, 99L, "splash", container, null, 0, false, 3000, 1, 0);
        idle();
        container.getChildAt(0).performClick();
        assertEquals("110", listener.info.getECPMLevel());
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(asList("adReady", "adShow", "adClick", "adDismissed"), listener.events);
    }

    @Test
    public void bannerGoesIntoTheContainerAndReportsShowAndClick() {
        factory.setAdBannerListener(listener);
        factory.getBanner(5, 5, 99L, "banner", container, -1, 100, 1, 0);
        idle();
        container.getChildAt(0).performClick();
        assertEquals(asList("adSuccess", "adShow", "adClick"), listener.events);
    }

    @Test
    public void nativeAndExpressAdsReportExposureAndClick() {
        factory.setAdView(listener);
        factory.getNativeAd(2, 2, 99L, 1, "feed", 1, 0);
        idle();
        YoYoAd ad = listener.ads.get(0);
        ad.addCallback(callback);
        FrameLayout adView = new FrameLayout(activity);
        ad.exposure(adView);
        idle();
        adView.performClick();
        assertEquals(asList("adSuccess", "adShow", "adClick"), listener.events);
        assertEquals(asList("adShow", "adClick"), callback.events);
        assertEquals("110", ad.getSdkInfo().getECPMLevel());

        factory.getExpressAd(2, 2, 99L, "feed", 1, 300, 1, 0);
        idle();
        YoYoAd express = listener.ads.get(1);
        assertTrue(express.isNativeExpress());
        express.exposure(express.getView());
        idle();
        assertEquals(asList("adSuccess", "adShow", "adClick", "adSuccess", "adShow"), listener.events);
    }

    @Test
    public void interstitialIsReadyThenShowsAndCloses() {
        factory.setAdInteractionListener(listener);
        factory.getInteraction(4, 4, 99L, "interstitial", 1, 0);
        idle();
        YoYoAd ad = listener.ads.get(0);
        ad.addCallback(callback);
        assertTrue(ad.show(activity));
        idle();
        assertEquals(asList("adReady", "adShow", "adDismissed"), listener.events);
        assertEquals(asList("adShow", "adDismissed"), callback.events);
        assertEquals("110", listener.info.getECPMLevel());
    }

    @Test
    public void rewardVideoShowsAndVerifiesTheReward() {
        factory.setAdRewardVideoListener(listener);
        factory.getRewardVideo(6, 6, 99L, "reward", "user", "coin", 10, 1, 0);
        idle();
        YoYoAd ad = listener.ads.get(0);
        ad.addCallback(callback);
        assertTrue(ad.show(activity));
        idle();
        assertEquals(asList("adSuccess", "adShow", "adRewardVerify", "adClose"), listener.events);
        assertEquals(asList("adShow", "onRewardVerify", "adDismissed"), callback.events);
        assertEquals("110", listener.info.getECPMLevel());
    }
}
