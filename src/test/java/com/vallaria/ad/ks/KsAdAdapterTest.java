/*
 * Drives KsAdAdapter through splash, feed, native, interstitial and reward-video requests under
 * Robolectric. A started activity supplies a content container, and the SDK is initialised before
 * the adapter is built. Recorder proxies implement the listener and per-ad callback interfaces, so
 * each test compares the ordered names of the calls and pulls out single arguments. Work the
 * adapter posts to the main looper runs only when idle() is called, so every request is followed
 * by it before results are read. Fallback slots given through setConfig show a loaded ad being
 * kept in an AdResult instead of announced.
 */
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
import com.vallaria.ad.Recorder;
import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.SdkInfo;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KsAdAdapterTest {
    private Activity activity;
    private FrameLayout container;
    private KsAdAdapter factory;
    /**
     * Two recorders keep the events heard by the factory-level listener apart from those a single
     * ad reports to its own callback.
     */
    private final Recorder listener = new Recorder();
    private final Recorder callback = new Recorder();

    @Before
    public void setUp() {
        // setup() carries the activity through create, start and resume, so views put in its
        // content are attached and can be clicked.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The SDK must be initialised before the adapter is constructed:
        // requestsBeforeTheSdkStartsFailAtOnce shows an adapter built while the load manager is
        // null still answers "not init" after a later init.
        KsAdSDK.init(activity, new SdkConfig.Builder().build());
        factory = new KsAdAdapter(activity.getApplication());
    }

    /**
     * Runs only the tasks already due on the main looper; delayed work such as the splash's timed
     * end stays queued until the clock is advanced.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashFillsTheContainerAndEndsAfterItsTime() {
        factory.setAdSplashListener(listener.of(IAdSplashListener.class));
        factory.getSplashAd(1, 1, 99L, "123", container, new View(activity), 0, false, 3000, 1, 0);
        idle();
        // The container has a child to click only because the loaded splash was added to it during
        // idle().
        container.getChildAt(0).performClick();
        assertEquals("130", listener.<SdkInfo>arg("adClick", 1).getECPM());
        // Advancing the main looper by 5000 ms lets the splash's timed end run, which records
        // adDismissed; adReadyShow is recorded before adReady in this adapter.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(asList("adReadyShow", "adReady", "adShow", "adClick", "adDismissed"), listener.calls);
    }

    @Test
    public void feedAndNativeAdsReportShowAndClickToTheViewListenerAndTheAd() {
        factory.setAdView(listener.of(IAdView.class));
        factory.getExpressAd(2, 2, 99L, "123", 2, 300, 1, 0);
        idle();
        // The loaded list is argument 3 of adSuccess; two ads come back for this request.
        List<YoYoAd> ads = listener.arg("adSuccess", 3);
        assertEquals(2, ads.size());
        YoYoAd feed = ads.get(0);
        feed.addCallback(callback.of(YoYoAd.Callback.class));
        // Attaching the view and idling is what produces the show report, which reaches both the
        // view listener and the ad's own callback, as the later click does.
        container.addView(feed.getView());
        idle();
        feed.getView().performClick();
        assertEquals(asList("adSuccess", "adShow", "onAdClick"), listener.calls);
        assertEquals(asList("adShow", "onAdClick"), callback.calls);
        assertEquals("130", feed.getSdkInfo().getECPM());
        // destroy() releases the loaded ads, so the feed ad's view is null afterwards.
        factory.destroy();
        assertNull(feed.getView());

        factory.getNativeAd(2, 2, 99L, 1, "123", 1, 0);
        idle();
        // arg returns the most recent matching call, so this reads the native request's list
        // rather than the earlier feed list.
        YoYoAd nativeAd = listener.<List<YoYoAd>>arg("adSuccess", 3).get(0);
        View button = new View(activity);
        // onAdClicked binds the ad to the container and button; after idle() the show is reported,
        // and the click is taken from the button.
        nativeAd.onAdClicked(container, button);
        idle();
        button.performClick();
        assertEquals(asList("adSuccess", "adShow", "onAdClick", "adSuccess", "adShow", "onAdClick"), listener.calls);
    }

    @Test
    public void interstitialIsReadyThenShowsAndCloses() {
        factory.setAdInteractionListener(listener.of(IAdInteractionListener.class));
        factory.getInteraction2(3, 3, 99L, "123", 1, 0);
        idle();
        YoYoAd ad = listener.arg("adReady", 2);
        ad.addCallback(callback.of(YoYoAd.Callback.class));
        // show returns true for a ready ad; idling lets its show and dismissal reach both
        // recorders.
        assertTrue(ad.show(activity));
        idle();
        assertEquals(asList("adReady", "adShow", "adDismissed"), listener.calls);
        assertEquals(asList("adShow", "adDismissed"), callback.calls);
        assertEquals("130", listener.<SdkInfo>arg("adDismissed", 0).getECPM());
    }

    @Test
    public void rewardVideoVerifiesTheRewardWhetherDeliveredOrParked() {
        factory.setAdRewardVideoListener(listener.of(ISdkRewardVideoListener.class));
        factory.getRewardVideo(6, 6, 99L, "123", "user", "coin", 1, 1, 0);
        idle();
        YoYoAd ad = listener.arg("adSuccess", 3);
        ad.addCallback(callback.of(YoYoAd.Callback.class));
        assertTrue(ad.show(activity));
        idle();
        // The listener hears adRewardVerify and adClose while the ad's callback hears
        // onRewardVerify and adDismissed for the same moments.
        assertEquals(asList("adSuccess", "adShow", "adRewardVerify", "adClose"), listener.calls);
        assertEquals(asList("adShow", "onRewardVerify", "adDismissed"), callback.calls);
        assertEquals("130", listener.<SdkInfo>arg("adClose", 0).getECPM());

        // a fallback source parks the loaded ad; shown from there it still reports to the listener
        listener.calls.clear();
        SparseArray<AdResult> results = new SparseArray<>();
        // The slot keyed 1 matches the index passed to setConfig; with it the loaded reward video
        // is stored in that AdResult, which is why no adSuccess appears in the list checked
        // afterwards.
        results.put(1, new AdResult(10, 7L, 6, null));
        factory.setConfig(results, 1);
        factory.getRewardVideo(6, 6, 99L, "123", "user", "coin", 1, 1, 0);
        idle();
        // The stored ad is shown with no activity and still reports show, verify and close to the
        // listener.
        results.get(1).getYYRewardVideoAd().show();
        idle();
        assertEquals(asList("adShow", "adRewardVerify", "adClose"), listener.calls);
    }

    @Test
    public void requestsBeforeTheSdkStartsFailAtOnce() {
        // before KsAdSDK.init the adapter has no load manager
        ReflectionHelpers.setStaticField(KsAdSDK.class, "loadManager", null);
        KsAdAdapter notInit = new KsAdAdapter(activity.getApplication());
        KsAdSDK.init(activity, new SdkConfig.Builder().build());
        notInit.setAdInteractionListener(listener.of(IAdInteractionListener.class));
        notInit.setAdRewardVideoListener(listener.of(ISdkRewardVideoListener.class));
        notInit.getInteraction(3, 3, 99L, "123", 1, 0);
        notInit.getRewardVideo(6, 6, 99L, "123", "user", "coin", 1, 1, 0);
        assertEquals(asList("adFail", "adFail"), listener.calls);
        // Argument 3 of adFail is the message; arg returns the latest adFail, here the
        // reward-video one.
        assertEquals("not init", listener.arg("adFail", 3));
    }

    @Test
    public void feedAndNativeLoadErrorsWithoutAnAdViewThrowNothing() {
        // no adView set: the caller asked the factory itself
        SdkInfo info = factory.createSdkInfo("123", 2, 2, 0);
        // Both load listeners are driven straight to onError with no adView set; the checks are
        // that nothing throws and that the SdkInfo gets a request end time.
        new FeedLoadListener(factory, 2, info, 2, 99L, "123", 0, 0L, 1).onError(40003, "no fill");
        new NativeLoadListener(factory, 2, info, 2, 99L, "123", 0, 0L, 1).onError(40003, "no fill");
        assertTrue(info.getRequestEndTime() > 0);
    }
}
