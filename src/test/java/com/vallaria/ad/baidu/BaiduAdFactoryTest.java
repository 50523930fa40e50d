/*
 * Drives BaiduAdFactory directly for splash, banner, native, express, interstitial and
 * reward-video requests, with Recorder proxies as its listeners and as YoYoAd callbacks. Each test
 * starts a request and idles the main looper so the factory's answers arrive. It then clicks,
 * exposes or shows the ad and checks the order of recorded calls and the ECPM level "110" that the
 * SdkInfo carries. The listener and callback recorders are separate, so the checks tell which
 * events reach the factory's listener and which reach the ad's own callback.
 */
package com.vallaria.ad.baidu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.vallaria.ad.Recorder;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.ISdkBannerListener;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.ISdkRewardVideoListener;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduAdFactoryTest {
    private Activity activity;
    private FrameLayout container;
    private BaiduAdFactory factory;
    private final Recorder listener = new Recorder();
    private final Recorder callback = new Recorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The factory is built from the activity's application; splash and banner views go into
        // the container.
        factory = new BaiduAdFactory(activity.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsInTheContainerAndIsDismissedAfterItsTime() {
        factory.setAdSplashListener(listener.of(IAdSplashListener.class));
        factory.getSplashAd(1, 1, 99L, "splash", container, null, 0, false, 3000, 1, 0);
        idle();
        // Once the request has been idled, the splash view is the container's first child;
        // clicking it gives adClick, whose second argument is the SdkInfo.
        container.getChildAt(0).performClick();
        assertEquals("110", listener.<SdkInfo>arg("adClick", 1).getECPMLevel());
        // Moves the main looper clock 5 s ahead so the splash's timed dismissal fires.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(asList("adReady", "adReadyShow", "adShow", "adClick", "adDismissed"), listener.calls);
    }

    @Test
    public void bannerGoesIntoTheContainerAndReportsShowAndClick() {
        factory.setAdBannerListener(listener.of(ISdkBannerListener.class));
        factory.getBanner(5, 5, 99L, "banner", container, -1, 100, 1, 0);
        idle();
        container.getChildAt(0).performClick();
        assertEquals(asList("adSuccess", "adShow", "adClick"), listener.calls);
    }

    @Test
    public void nativeAndExpressAdsReportExposureAndClick() {
        factory.setAdView(listener.of(IAdView.class));
        factory.getNativeAd(2, 2, 99L, 1, "feed", 1, 0);
        idle();
        // adSuccess passes the ad list as its fourth argument.
        YoYoAd ad = listener.<List<YoYoAd>>arg("adSuccess", 3).get(0);
        // The callback is added before exposure so it sees adShow as well as the click.
        ad.addCallback(callback.of(YoYoAd.Callback.class));
        FrameLayout adView = new FrameLayout(activity);
        // The ad is exposed on a fresh view, and the click below on that same view reaches both
        // the listener and the callback.
        ad.exposure(adView);
        idle();
        adView.performClick();
        assertEquals(asList("adSuccess", "adShow", "onAdClick"), listener.calls);
        assertEquals(asList("adShow", "onAdClick"), callback.calls);
        assertEquals("110", ad.getSdkInfo().getECPMLevel());

        // The same listener is reused, so calls keep growing and the adSuccess arguments are
        // replaced by the express request's.
        factory.getExpressAd(2, 2, 99L, "feed", 1, 300, 1, 0);
        idle();
        YoYoAd express = listener.<List<YoYoAd>>arg("adSuccess", 3).get(0);
        assertTrue(express.isNativeExpress());
        // The express ad is exposed on its own view and never clicked, so the list ends with its
        // adShow.
        express.exposure(express.getView());
        idle();
        assertEquals(asList("adSuccess", "adShow", "onAdClick", "adSuccess", "adShow"), listener.calls);
    }

    @Test
    public void interstitialIsReadyThenShowsAndCloses() {
        factory.setAdInteractionListener(listener.of(IAdInteractionListener.class));
        factory.getInteraction(4, 4, 99L, "interstitial", 1, 0);
        idle();
        YoYoAd ad = listener.arg("adReady", 2);
        ad.addCallback(callback.of(YoYoAd.Callback.class));
        assertTrue(ad.show(activity));
        idle();
        // The dismissal arrives during the idle after show, with no close action from the test.
        assertEquals(asList("adReady", "adShow", "adDismissed"), listener.calls);
        assertEquals(asList("adShow", "adDismissed"), callback.calls);
        assertEquals("110", listener.<SdkInfo>arg("adDismissed", 0).getECPMLevel());
    }

    @Test
    public void rewardVideoShowsAndVerifiesTheReward() {
        factory.setAdRewardVideoListener(listener.of(ISdkRewardVideoListener.class));
        factory.getRewardVideo(6, 6, 99L, "reward", "user", "coin", 10, 1, 0);
        idle();
        YoYoAd ad = listener.arg("adSuccess", 3);
        ad.addCallback(callback.of(YoYoAd.Callback.class));
        assertTrue(ad.show(activity));
        idle();
        assertEquals(asList("adSuccess", "adShow", "adRewardVerify", "adClose"), listener.calls);
        // The listener and the callback see the same flow under different names: adRewardVerify
        // and adClose on one, onRewardVerify and adDismissed on the other.
        assertEquals(asList("adShow", "onRewardVerify", "adDismissed"), callback.calls);
        assertEquals("110", listener.<SdkInfo>arg("adClose", 0).getECPMLevel());
    }
}
