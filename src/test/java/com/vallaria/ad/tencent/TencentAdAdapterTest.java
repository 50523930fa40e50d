/*
 * Runs TencentAdAdapter through splash, express, native, banner, both interstitial kinds and
 * reward video under Robolectric. One Recorder serves as every listener the adapter accepts and,
 * in several tests, as each ad's callback too, so one ordered list shows how listener and callback
 * events interleave. Requests post their results to the main looper and are read after idle(). The
 * last test gives result slots through setConfig and shows loaded ads stored in AdResult entries
 * while a failure still reaches the listener.
 */
package com.vallaria.ad.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallaria.ad.Recorder;
import com.vallaria.ad.bean.AdResult;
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

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TencentAdAdapterTest {
    private Activity activity;
    private FrameLayout container;
    private TencentAdAdapter adapter;
    private final Recorder log = new Recorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // All five listener kinds are set on the same recorder, so any call from any of them lands
        // in one list.
        adapter = new TencentAdAdapter(activity);
        adapter.setAdView(log.of(IAdView.class));
        adapter.setAdSplashListener(log.of(IAdSplashListener.class));
        adapter.setAdBannerListener(log.of(ISdkBannerListener.class));
        adapter.setAdInteractionListener(log.of(IAdInteractionListener.class));
        adapter.setAdRewardVideoListener(log.of(ISdkRewardVideoListener.class));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsInContainerCountsDownAndCloses() {
        // adTick's argument 3 is the remaining count: 5 after the first idle, then four more ticks
        // while 5000 ms pass, ending at 1 before adDismissed.
        adapter.getSplashAd(activity, 5, 1, 7L, "gdt_splash", container, null, 0.8, true, 0, 1, 0);
        idle();
        assertEquals((Long) 5L, log.arg("adTick", 3));
        container.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("adReady", "adReadyShow", "adShow", "adTick", "adClick",
                "adTick", "adTick", "adTick", "adTick", "adDismissed"), log.calls);
        assertEquals((Long) 1L, log.arg("adTick", 3));
        // Argument 1 of adShow is the SdkInfo carrying the ECPM.
        assertEquals("120", log.<SdkInfo>arg("adShow", 1).getECPM());
    }

    @Test
    public void expressAdsReachAdViewAndReportTheirShowAndClick() {
        adapter.getExpressAd(5, 1, 7L, "gdt_express", 2, 0, 1, 0);
        idle();
        List<YoYoAd> ads = log.arg("adSuccess", 3);
        assertEquals(2, ads.size());
        // The ad is cast to GdtAd to reach getEcpm.
        GdtAd ad = (GdtAd) ads.get(0);
        ad.addCallback(log.of(YoYoAd.Callback.class));
        container.addView(ad.getView());
        idle();
        ad.getView().performClick();
        // The same recorder is the view listener and the ad's callback, so adShow and onAdClick
        // each appear twice.
        assertEquals(Arrays.asList("adSuccess", "adShow", "adShow", "onAdClick", "onAdClick"), log.calls);
        assertEquals("120", log.<SdkInfo>arg("adShow", 0).getECPM());
        // The ad's own getEcpm matches the ECPM in its SdkInfo.
        assertEquals("120", ad.getEcpm());
    }

    @Test
    public void nativeAdsBoundToViewsReportShowAndClick() {
        adapter.getNativeAd(5, 1, 7L, 1, "gdt_native", 1, 0);
        idle();
        GdtAd ad = (GdtAd) log.<List<YoYoAd>>arg("adSuccess", 3).get(0);
        assertEquals("GDT ad gdt_native", ad.getTitle());
        TextView button = new TextView(activity);
        ad.onAdClicked(container, button);
        idle();
        button.performClick();
        // No callback is added here, so show and click each appear once.
        assertEquals(Arrays.asList("adSuccess", "adShow", "onAdClick"), log.calls);
        assertEquals("120", log.<SdkInfo>arg("adShow", 0).getECPM());
    }

    @Test
    public void expressAndNativeFailuresWithoutAnAdViewThrowNothing() {
        // A fresh adapter with no listeners and empty placement ids: its failures have nowhere to
        // go, and the shared log staying empty shows nothing threw.
        TencentAdAdapter noView = new TencentAdAdapter(activity);
        noView.getExpressAd(5, 1, 7L, "", 1, 0, 1, 0);
        noView.getNativeAd(5, 1, 7L, 1, "", 1, 0);
        idle();
        assertEquals(0, log.calls.size());
    }

    @Test
    public void bannerFillsContainerUntilDestroyed() {
        // The banner becomes the container's single child; destroy() removes it again.
        adapter.getBanner(5, 1, 7L, "gdt_banner", container, 0, 0, 1, 0);
        idle();
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        adapter.destroy();
        assertEquals(Arrays.asList("adSuccess", "adShow", "adClick"), log.calls);
        assertEquals("120", log.<SdkInfo>arg("adShow", 0).getECPM());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialsHalfAndFullScreenShowAndClose() {
        adapter.getInteraction(5, 1, 7L, "gdt_half", 1, 0);
        idle();
        // The half-screen ad is taken before the second request, since arg returns only the most
        // recent adReady.
        YoYoAd half = log.arg("adReady", 2);
        adapter.getInteraction2(5, 1, 8L, "gdt_full", 1, 0);
        idle();
        // Each show is heard by the listener and by the ad's callback, so every adShow and
        // adDismissed appears twice per ad.
        for (YoYoAd ad : Arrays.asList(half, log.<YoYoAd>arg("adReady", 2))) {
            ad.addCallback(log.of(YoYoAd.Callback.class));
            assertTrue(ad.show(activity));
            idle();
        }
        assertEquals(Arrays.asList("adReady", "adReady",
                "adShow", "adShow", "adDismissed", "adDismissed", "adShow", "adShow", "adDismissed", "adDismissed"), log.calls);
        assertEquals("120", log.<SdkInfo>arg("adShow", 0).getECPM());
        assertEquals("120", half.getEcpm());
    }

    @Test
    public void rewardVideoShowsAndVerifiesTheReward() {
        adapter.getRewardVideo(5, 1, 7L, "gdt_reward", "user", "", 1, 1, 0);
        idle();
        YoYoAd ad = log.arg("adSuccess", 3);
        ad.addCallback(log.of(YoYoAd.Callback.class));
        ad.show(activity);
        idle();
        // Listener and callback entries interleave: adShow from each, verification from each, then
        // adClose from the listener and adDismissed from the callback.
        assertEquals(Arrays.asList("adSuccess", "adShow", "adShow", "adRewardVerify", "onRewardVerify",
                "adClose", "adDismissed"), log.calls);
        assertEquals("120", log.<SdkInfo>arg("adShow", 0).getECPM());
    }

    @Test
    public void nonMainResultsAreParkedAndFailuresReported() {
        SparseArray<AdResult> results = new SparseArray<>();
        results.put(0, new AdResult(2, 70L, 5, null));
        results.put(1, new AdResult(2, 71L, 5, null));
        // With slot 1 given to setConfig, the reward video and the express ad are stored in slot
        // 1, slot 0's list stays null, and nothing loaded is announced.
        adapter.setConfig(results, 1);
        adapter.getRewardVideo(5, 1, 7L, "gdt_reward", "user", "", 1, 1, 0);
        adapter.getExpressAd(5, 1, 7L, "gdt_express", 1, 0, 1, 0);
        adapter.getInteraction(5, 1, 8L, "", 1, 0);
        idle();
        assertTrue(results.get(1).getYYRewardVideoAd() != null);
        assertEquals(1, results.get(1).getList().size());
        assertNull(results.get(0).getList());
        assertEquals(Arrays.asList("adFail"), log.calls);
        // Only the interstitial's empty placement id reaches the listener; its message is argument
        // 2 of adFail.
        assertEquals("no placement id", log.arg("adFail", 2));
    }
}
