/*
 * Runs ToutiaoAdProvider through splash, banner, express and feed, interstitial and full-screen,
 * and reward-video requests under Robolectric. setUp starts the SDK through PermissionManager and
 * waits on the main looper for its init callback before building the provider from the TTAdNative
 * it hands out, so every test begins with the SDK ready. Listener events go to one recorder and
 * per-ad callback events to another. destroy() is checked to stop a released express ad from
 * reporting, and setConfig slots show a reward video kept in an AdResult to be shown later.
 */
package com.vallaria.ad.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.vallaria.ad.Recorder;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.confusion.PermissionManager;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToutiaoAdProviderTest {
    private Activity activity;
    private FrameLayout container;
    private ToutiaoAdProvider provider;
    private final Recorder events = new Recorder();
    private final Recorder adEvents = new Recorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // as the core starts the SDK and builds the factory
        Recorder init = new Recorder();
        // idle() runs before the check so an init callback posted to the main looper has arrived;
        // isSdkReady is asserted before the provider is built.
        PermissionManager.initTouTiao(activity.getApplication(), "5001", init.of(TTAdSdk.InitCallback.class));
        idle();
        assertEquals(Arrays.asList("success"), init.calls);
        assertTrue(PermissionManager.isSdkReady());
        provider = new ToutiaoAdProvider(activity, PermissionManager.getTtAdNative(activity));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashFillsTheContainerAndItsSkipViewDismissesIt() {
        provider.setAdSplashListener(events.of(IAdSplashListener.class));
        View skip = new View(activity);
        // Here a skip view is passed in, and clicking it is what ends the splash.
        provider.getSplashAd(1, 5, 7L, "887", container, skip, 0.8, false, 0, 1, 0);
        idle();
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        skip.performClick();
        assertEquals(Arrays.asList("adReady", "adReadyShow", "adShow", "adClick", "adDismissed"), events.calls);
        // Argument 1 of adDismissed is true after the skip view's click.
        assertEquals(true, events.arg("adDismissed", 1));
        provider.destroy();
    }

    @Test
    public void bannerIsShownInTheContainerOnceRendered() {
        provider.setAdBannerListener(events.of(ISdkBannerListener.class));
        provider.getBanner(5, 5, 7L, "945", container, -1, -1, 1, 0);
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        container.getChildAt(0).performClick();
        // getActivity is recorded first: the banner listener is asked for an activity before
        // success is reported.
        assertEquals(Arrays.asList("getActivity", "adSuccess", "adShow", "adClick"), events.calls);
    }

    @Test
    public void expressAndFeedAdsReachTheViewListenerAndTheirCallbacks() {
        provider.setAdView(events.of(IAdView.class));
        provider.getExpressAd(9, 2, 7L, "946", 5, -1, 1, 0);
        idle();
        List<YoYoAd> ads = events.arg("adSuccess", 3);
        // The loaded express list holds three ads, read from argument 3 of adSuccess.
        assertEquals(3, ads.size());
        YoYoAd express = ads.get(0);
        express.addCallback(adEvents.of(YoYoAd.Callback.class));
        View expressView = express.getView();
        container.addView(expressView);
        idle();
        expressView.performClick();

        provider.getNativeAd(9, 2, 8L, 1, "947", 1, 0);
        idle();
        // arg returns the latest adSuccess, so this is the feed list from the native request.
        YoYoAd feed = ((List<YoYoAd>) events.arg("adSuccess", 3)).get(0);
        feed.addCallback(adEvents.of(YoYoAd.Callback.class));
        Button button = new Button(activity);
        container.addView(button);
        feed.onAdClicked(container, button);
        idle();
        button.performClick();
        // The feed ad's show reaches only its callback, not the view listener, which is why the
        // listener list has a single adShow.
        assertEquals(Arrays.asList("adSuccess", "adShow", "onAdClick", "adSuccess", "onAdClick"), events.calls);
        assertEquals(Arrays.asList("adShow", "onAdClick", "adShow", "onAdClick"), adEvents.calls);

        // release: the express ad no longer reports
        provider.destroy();
        expressView.performClick();
        // After destroy() the express view's click adds nothing, so adEvents stays at four.
        assertEquals(4, adEvents.calls.size());
    }

    @Test
    public void interstitialAndFullScreenAreReadyThenShownAndClosed() {
        provider.setAdInteractionListener(events.of(IAdInteractionListener.class));
        provider.getInteraction(8, 3, 7L, "948", 1, 0);
        idle();
        YoYoAd interstitial = events.arg("adReady", 2);
        assertTrue(interstitial.show(activity));
        idle();
        // The interstitial is shown as a dialog; dismissing the latest dialog is what produces
        // adDismissed.
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        provider.getInteraction2(8, 4, 7L, "949", 1, 0);
        idle();
        // arg returns the latest adReady, so this is the full-screen ad rather than the
        // interstitial.
        YoYoAd fullScreen = events.arg("adReady", 2);
        fullScreen.addCallback(adEvents.of(YoYoAd.Callback.class));
        assertTrue(fullScreen.show(activity));
        idle();
        assertEquals(Arrays.asList("adReady", "adShow", "adDismissed", "adReady", "adShow", "adDismissed"), events.calls);
        assertEquals(Arrays.asList("adShow", "adDismissed"), adEvents.calls);
    }

    @Test
    public void anEmptyInterstitialLoadIsReportedAsAFailure() {
        provider.setAdInteractionListener(events.of(IAdInteractionListener.class));
        // The load callback is built directly and fed an empty list and then null; each is
        // reported as a failure.
        InterstitialCallback callback = new InterstitialCallback(provider, 8, provider.createSdkInfo("948", 8, 3, 0), 3, "948", 7L);
        callback.onNativeExpressAdLoad(Collections.emptyList());
        callback.onNativeExpressAdLoad(null);
        assertEquals(Arrays.asList("adFail", "adFail"), events.calls);
        // The failure message is argument 2 of adFail.
        assertEquals("no ad", events.arg("adFail", 2));
    }

    @Test
    public void rewardVideoIsVerifiedLoadedOrCachedAndParkedWhenNotMain() {
        provider.setAdRewardVideoListener(events.of(ISdkRewardVideoListener.class));
        provider.getRewardVideo(5, 6, 7L, "950", "u1", "金币", 10, 1, 0);
        idle();
        YoYoAd reward = events.arg("adSuccess", 3);
        reward.addCallback(adEvents.of(YoYoAd.Callback.class));
        assertTrue(reward.show(activity));
        idle();
        assertEquals(Arrays.asList("adSuccess", "adShow", "adRewardVerify", "adClose"), events.calls);
        // Argument 3 of adRewardVerify is a list holding one entry.
        assertEquals(1, ((List<?>) events.arg("adRewardVerify", 3)).size());
        assertEquals(Arrays.asList("adShow", "onRewardVerify", "adDismissed"), adEvents.calls);

        events.calls.clear();
        // The overload with an extra true argument reports adSuccess alone; nothing is shown.
        provider.getRewardVideo(5, 6, 7L, "950", "u1", "金币", 10, true, 1, 0);
        idle();
        assertEquals(Arrays.asList("adSuccess"), events.calls);

        // a fallback source keeps its ad in its result slot, to be shown on timeout
        events.calls.clear();
        SparseArray<AdResult> results = new SparseArray<>();
        results.put(0, new AdResult(1, 3L, 5, null));
        results.put(1, new AdResult(3, 4L, 5, null));
        // With slot 1 given to setConfig, the loaded reward video is stored in that AdResult and
        // the listener hears nothing until the stored ad is shown.
        provider.setConfig(results, 1);
        provider.getRewardVideo(5, 6, 7L, "950", "u1", "金币", 10, 1, 0);
        idle();
        assertTrue(events.calls.isEmpty());
        // Showing the stored ad with no activity still reports show, verification and close to the
        // listener.
        results.get(1).getYYRewardVideoAd().show();
        idle();
        assertEquals(Arrays.asList("adShow", "adRewardVerify", "adClose"), events.calls);
    }
}
