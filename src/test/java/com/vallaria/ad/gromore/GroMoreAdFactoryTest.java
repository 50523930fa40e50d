/*
 * Drives GroMoreAdFactory, after GroMoreSdkInitializer.init, for splash, native express,
 * interstitial and reward-video requests. Recorder proxies serve as the factory's listeners and as
 * YoYoAd callbacks. Each test makes a request and idles the main looper, then shows, exposes or
 * clicks the ad. It checks the recorded call order and the ECPM on the ad or its SdkInfo, "300"
 * for plain slot ids. Two tests pass place ids built from VIVO or GDT plus an adapter name and a
 * slot, and expect ECPMs "90" and "120".
 */
package com.vallaria.ad.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.RomUtils;
import com.vallaria.ad.Recorder;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AdSdkManager;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.ISdkRewardVideoListener;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroMoreAdFactoryTest {
    /**
     * A place id is this prefix, an adapter class name, ':' and a slot; the prefix ends in a
     * package, so that package and the adapter name together read as a full class name.
     */
    private static final String VIVO = "com.vallaria.ad.gromore.adapter.vivo.VivoAdapterConfig:vivo-app:com.vallaria.ad.gromore.adapter.vivo.";
    private static final String GDT = "com.vallaria.ad.gromore.adapter.tencent.GdtAdapterConfig:gdt-app:com.vallaria.ad.gromore.adapter.tencent.";
    private Activity activity;
    private FrameLayout container;
    private GroMoreAdFactory factory;
    private final Recorder events = new Recorder();
    /**
     * events records the factory's listeners; adEvents records callbacks added to single ads.
     */
    private final Recorder adEvents = new Recorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The SDK is initialised before the factory is built from the activity.
        GroMoreSdkInitializer.init(activity.getApplication(), "5002", "app", "channel", "");
        factory = new GroMoreAdFactory(activity);
    }

    @After
    public void forgetRom() {
        // RomUtils keeps the detected ROM in a static field; clearing it after each test keeps one
        // test's vivo build from carrying into another.
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashIsShownInTheContainerWithItsEcpmAndEndsAfterItsTime() {
        factory.setAdSplashListener(events.of(IAdSplashListener.class));
        // With a container given, adReadyShow is recorded before adReady.
        factory.getSplashAd(activity, 1, 5, 7L, "gm-splash", container, null, 0.8, false, 0, 1, 0);
        idle();
        container.getChildAt(0).performClick();
        // Five seconds on the main looper end the splash with adDismissed.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("adReadyShow", "adReady", "adShow", "adClick", "adDismissed"), events.calls);
        // adShow passes the SdkInfo as its second argument.
        assertEquals("300", ((SdkInfo) events.arg("adShow", 1)).getECPM());
    }

    @Test
    public void aSplashThatFailsToShowIsReportedAsAFailure() {
        factory.setAdSplashListener(events.of(IAdSplashListener.class));
        // With a null container, the ad gets ready but cannot be shown, so adFail follows with "no
        // container" as its third argument.
        factory.getSplashAd(activity, 1, 5, 7L, "gm-splash", null, null, 0.8, false, 0, 1, 0);
        idle();
        assertEquals(Arrays.asList("adReadyShow", "adReady", "adFail"), events.calls);
        assertEquals("no container", events.arg("adFail", 2));
    }

    @Test
    public void nativeAdsReachTheViewListenerOnExposureAndStopAfterRelease() {
        factory.setAdView(events.of(IAdView.class));
        factory.getExpressAd(9, 2, 7L, "gm-native", 2, -1, 1, 0);
        idle();
        List<YoYoAd> ads = events.arg("adSuccess", 3);
        YoYoAd ad = ads.get(0);
        ad.addCallback(adEvents.of(YoYoAd.Callback.class));
        // Exposure on the container gives adShow to both the listener and the callback.
        ad.exposure(container);
        idle();
        ad.getView().performClick();
        assertEquals(Arrays.asList("adSuccess", "adShow", "onAdClick"), events.calls);
        assertEquals(Arrays.asList("adShow", "onAdClick"), adEvents.calls);
        assertEquals("300", ((SdkInfo) events.arg("adShow", 0)).getECPM());

        View view = ad.getView();
        // destroy releases the ads, so the later click on the kept view adds no callback and the
        // count stays at 2.
        factory.destroy();
        view.performClick();
        assertEquals(2, adEvents.calls.size());
    }

    @Test
    public void interstitialCarriesItsEcpmAndIsShownThenClosed() {
        factory.setAdInteractionListener(events.of(IAdInteractionListener.class));
        factory.getInteraction(8, 4, 7L, "gm-full", 1, 0);
        idle();
        YoYoAd ad = events.arg("adReady", 2);
        // The interstitial carries its ECPM on the ad itself.
        assertEquals("300", ad.getEcpm());
        assertTrue(ad.show(activity));
        idle();
        assertEquals(Arrays.asList("adReady", "adShow", "adDismissed"), events.calls);
    }

    @Test
    public void rewardVideoIsShownAndVerified() {
        factory.setAdRewardVideoListener(events.of(ISdkRewardVideoListener.class));
        factory.getRewardVideo(5, 6, 7L, "gm-reward", "金币", "3", 0, 1, 0);
        idle();
        YoYoAd ad = events.arg("adSuccess", 3);
        ad.addCallback(adEvents.of(YoYoAd.Callback.class));
        assertTrue(ad.show(activity));
        idle();
        assertEquals(Arrays.asList("adSuccess", "adShow", "adRewardVerify", "adClose"), events.calls);
        assertEquals(Arrays.asList("adShow", "onRewardVerify", "adDismissed"), adEvents.calls);
        // The reward's SdkInfo, first in adShow, carries ECPM "300".
        assertEquals("300", ((SdkInfo) events.arg("adShow", 0)).getECPM());
    }

    @Test
    public void vivoCustomAdaptersLoadOnAVivoPhoneBidTheirPriceAndShow() {
        // The build reports vivo as both manufacturer and brand, which the vivo adapters are
        // loaded under.
        ShadowBuild.setManufacturer("vivo");
        ShadowBuild.setBrand("vivo");
        // AdSdkManager's static application field is set directly; nothing else in this class sets
        // it.
        AdSdkManager.application = activity.getApplication();
        factory.setAdInteractionListener(events.of(IAdInteractionListener.class));
        factory.setAdView(events.of(IAdView.class));
        // Each interstitial adapter is loaded, priced at "90" and shown in turn, adding adReady,
        // adShow and adDismissed each time.
        for (String adapter : new String[]{"VivoInterstitialAdapter:", "VivoFullVideoAdapter:"}) {
            factory.getInteraction2(8, 4, 7L, VIVO + adapter + "vivo-slot", 1, 0);
            idle();
            YoYoAd ad = events.arg("adReady", 2);
            assertEquals("90", ad.getEcpm());
            assertTrue(ad.show(activity));
            idle();
        }
        factory.getExpressAd(9, 2, 7L, VIVO + "VivoNativeAdapter:vivo-slot", 1, -1, 1, 0);
        idle();
        YoYoAd ad = ((List<YoYoAd>) events.arg("adSuccess", 3)).get(0);
        // The native ad's adShow comes after its view is added and the looper idled, with no
        // exposure call.
        container.addView(ad.getView());
        idle();
        ad.getView().performClick();
        assertEquals(Arrays.asList("adReady", "adShow", "adDismissed", "adReady", "adShow", "adDismissed", "adSuccess", "adShow", "onAdClick"), events.calls);
        assertEquals("90", ((SdkInfo) events.arg("adShow", 0)).getECPM());
    }

    @Test
    public void gdtCustomAdaptersLoadBidTheirPriceAndShow() {
        factory.setAdInteractionListener(events.of(IAdInteractionListener.class));
        factory.setAdRewardVideoListener(events.of(ISdkRewardVideoListener.class));
        factory.setAdView(events.of(IAdView.class));
        for (String adapter : new String[]{"GdtInterstitialAdapter:", "GdtFullVideoAdapter:"}) {
            // These GDT adapters load and show under Robolectric's default build, with no vivo
            // settings.
            factory.getInteraction2(8, 4, 7L, GDT + adapter + "gdt-slot", 1, 0);
            idle();
            YoYoAd ad = events.arg("adReady", 2);
            assertEquals("120", ad.getEcpm());
            assertTrue(ad.show(activity));
            idle();
        }
        // The reward adapter reports through the reward-video listener into the same events list.
        factory.getRewardVideo(5, 6, 7L, GDT + "GdtRewardAdapter:gdt-slot", "金币", "3", 0, 1, 0);
        idle();
        YoYoAd reward = events.arg("adSuccess", 3);
        assertTrue(reward.show(activity));
        idle();
        factory.getExpressAd(9, 2, 7L, GDT + "GdtNativeAdapter:gdt-slot", 1, -1, 1, 0);
        idle();
        YoYoAd ad = ((List<YoYoAd>) events.arg("adSuccess", 3)).get(0);
        container.addView(ad.getView());
        // The GDT native ad is both added to the container and exposed on it before the click.
        ad.exposure(container);
        idle();
        ad.getView().performClick();
        assertEquals(Arrays.asList("adReady", "adShow", "adDismissed", "adReady", "adShow", "adDismissed",
                "adSuccess", "adShow", "adRewardVerify", "adClose", "adSuccess", "adShow", "onAdClick"), events.calls);
        // The latest adShow, from the native ad, carries ECPM "120".
        assertEquals("120", ((SdkInfo) events.arg("adShow", 0)).getECPM());
    }
}
