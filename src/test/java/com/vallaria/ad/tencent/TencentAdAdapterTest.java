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

import com.vallaria.ad.AdEventLog;
import com.vallaria.ad.bean.AdResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TencentAdAdapterTest {
    private Activity activity;
    private FrameLayout container;
    private TencentAdAdapter adapter;
    private final AdEventLog log = new AdEventLog();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        adapter = new TencentAdAdapter(activity);
        adapter.setAdView(log);
        adapter.setAdSplashListener(log);
        adapter.setAdBannerListener(log);
        adapter.setAdInteractionListener(log);
        adapter.setAdRewardVideoListener(log);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsInContainerCountsDownAndCloses() {
        adapter.getSplashAd(activity, 5, 1, 7L, "gdt_splash", container, null, 0.8, true, 0, 1, 0);
        idle();
        container.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("success", "show:120", "tick 5", "click", "tick 4", "tick 3", "tick 2", "tick 1", "close"), log.events);
    }

    @Test
    public void expressAdsReachAdViewAndReportTheirShowAndClick() {
        adapter.getExpressAd(5, 1, 7L, "gdt_express", 2, 0, 1, 0);
        idle();
        assertEquals(2, log.ads.size());
        GdtAd ad = (GdtAd) log.ad();
        ad.addCallback(log);
        container.addView(ad.getView());
        idle();
        ad.getView().performClick();
        assertEquals(Arrays.asList("success", "show:120", "show:120", "click", "click"), log.events);
        assertEquals("120", ad.getEcpm());
    }

    @Test
    public void nativeAdsBoundToViewsReportShowAndClick() {
        adapter.getNativeAd(5, 1, 7L, 1, "gdt_native", 1, 0);
        idle();
        GdtAd ad = (GdtAd) log.ad();
        assertEquals("GDT ad gdt_native", ad.getTitle());
        TextView button = new TextView(activity);
        ad.onAdClicked(container, button);
        idle();
        button.performClick();
        assertEquals(Arrays.asList("success", "show:120", "click"), log.events);
    }

    @Test
    public void bannerFillsContainerUntilDestroyed() {
        adapter.getBanner(5, 1, 7L, "gdt_banner", container, 0, 0, 1, 0);
        idle();
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        adapter.destroy();
        assertEquals(Arrays.asList("success", "show:120", "click"), log.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialsHalfAndFullScreenShowAndClose() {
        adapter.getInteraction(5, 1, 7L, "gdt_half", 1, 0);
        idle();
        adapter.getInteraction2(5, 1, 8L, "gdt_full", 1, 0);
        idle();
        assertEquals(2, log.ads.size());
        for (int i = 0; i < 2; i++) {
            log.ads.get(i).addCallback(log);
            assertTrue(log.ads.get(i).show(activity));
            idle();
        }
        assertEquals(Arrays.asList("success", "success",
                "show:120", "show:120", "close", "close", "show:120", "show:120", "close", "close"), log.events);
        assertEquals("120", log.ad().getEcpm());
    }

    @Test
    public void rewardVideoShowsAndVerifiesTheReward() {
        adapter.getRewardVideo(5, 1, 7L, "gdt_reward", "user", "", 1, 1, 0);
        idle();
        log.ad().addCallback(log);
        log.ad().show(activity);
        idle();
        assertEquals(Arrays.asList("success", "show:120", "show:120", "reward", "reward", "close", "close"), log.events);
    }

    @Test
    public void nonMainResultsAreParkedAndFailuresReported() {
        SparseArray<AdResult> results = new SparseArray<>();
        results.put(0, new AdResult(2, 70L, 5, null));
        results.put(1, new AdResult(2, 71L, 5, null));
        adapter.setConfig(results, 1);
        adapter.getRewardVideo(5, 1, 7L, "gdt_reward", "user", "", 1, 1, 0);
        adapter.getExpressAd(5, 1, 7L, "gdt_express", 1, 0, 1, 0);
        adapter.getInteraction(5, 1, 8L, "", 1, 0);
        idle();
        assertTrue(results.get(1).getYYRewardVideoAd() != null);
        assertEquals(1, results.get(1).getList().size());
        assertNull(results.get(0).getList());
        assertEquals(Arrays.asList("fail no placement id"), log.events);
    }
}
