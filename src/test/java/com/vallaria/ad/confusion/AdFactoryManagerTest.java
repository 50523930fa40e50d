/*
 * Checks AdFactoryManager, and the IAdFactory the app gets from YoYoAdManager, against ad config
 * rows written to the GreenDAO database and the sources started by YoYoAdManager.init. Each test
 * inserts rows through row with a position, source, position type and weight. It then makes a
 * request, idles the main looper and compares the recorded listener calls, the serving source and
 * its ECPM. When a source drawn first fails or has no started SDK, the manager tries the next
 * drawn one, which shows as repeated startRequestAd calls. Because the library holds state in
 * singletons and static fields, reset runs both before and after every test.
 */
package com.vallaria.ad.confusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.vallaria.ad.Recorder;
import com.vallaria.ad.bean.AdConfigListBean;
import com.vallaria.ad.bean.AdSourceConfigListBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.gen.DaoSession;
import com.vallaria.ad.main.IAdBannerListener;
import com.vallaria.ad.main.IAdFactory;
import com.vallaria.ad.main.IAdInteractionListener;
import com.vallaria.ad.main.IAdRewardVideoListener;
import com.vallaria.ad.main.IAdSplashListener;
import com.vallaria.ad.main.IAdView;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoAdManager;
import com.vallaria.ad.utils.AdQuotaManager;
import com.vallaria.ad.utils.GreenDaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Every request kind through AdFactoryManager, from config rows in the database and the SDKs
 * AdSdkManager starts for them (the stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFactoryManagerTest {
    private Activity activity;
    private FrameLayout container;
    private DaoSession session;
    private final Recorder events = new Recorder();
    /**
     * Row ids count up from 1 within a test, since each test gets a new instance.
     */
    private long id;

    @Before
    public void setUp() {
        // A new instance's session is still null here, so this call only clears the shared static
        // state an earlier test may have left.
        reset();
        // The config query runs at once instead of on an IO thread; its answer still comes on the main thread.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        Application app = activity.getApplication();
        // Utils.init hands the utilcode helpers the application.
        Utils.init(app);
        GreenDaoManager.getInstance().init(app);
        // The session kept here is the one reset closes afterwards.
        session = GreenDaoManager.getInstance().getDaoSession();
        // Baidu, GDT, TouTiao, YoYo platform, Mintegral; Vivo's SDK starts only on a vivo phone.
        session.getAdSourceConfigListBeanDao().insertOrReplaceInTx(Arrays.asList(new AdSourceConfigListBean(1L, 1, "1100001"),
                new AdSourceConfigListBean(2L, 2, "1200002"), new AdSourceConfigListBean(3L, 3, "5300003"),
                new AdSourceConfigListBean(4L, 6, "6"), new AdSourceConfigListBean(5L, 14, "14001_key"),
                new AdSourceConfigListBean(6L, 15, "1500015")));
        // The idle after init runs any start-up work it posted to the main thread before a test
        // makes requests.
        YoYoAdManager.init(app, "", false, null, "");
        idle();
    }

    // The ad library keeps its state in singletons and statics: each test starts from none.
    @After
    public void reset() {
        if (session != null) {
            session.getDatabase().close();
        }
        // Clearing the field makes the next init open a new session instead of reusing this closed
        // one.
        ReflectionHelpers.setField(GreenDaoManager.getInstance(), "daoSession", null);
        ReflectionHelpers.setStaticField(AdSdkManager.class, "instance", null);
        // A fresh map keeps configs cached in one test from answering the next test's requests.
        ReflectionHelpers.setStaticField(AdConfigRepository.class, "configCache", new HashMap<>());
        // One test turns this static flag on, so it is turned back off here.
        AdFactoryManager.adRequestBlocked = false;
        // Tests replace both RxJava 1 hooks and RxJava 2 plugins, so both are reset.
        RxJavaHooks.reset();
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // One config row: an empty GDT place id makes the GDT stand-in fail.
    private void row(int position, int source, String placeId, int positionType, int weight) {
        // The second value is built from position and source, e.g. position 5 and source 2 give
        // 502, so every row in a test gets its own.
        session.getAdConfigListBeanDao().insert(new AdConfigListBean(++id, 100L * position + source, placeId, position, source, positionType, weight, 20200101, 20991231));
    }

    // GDT drawn first (weight 100) fails; the zero-weight Baidu source is drawn next and serves.
    private void gdtThenBaidu(int position, int positionType) {
        row(position, 2, "", positionType, 100);
        row(position, 1, "b" + position, positionType, 0);
    }

    private SdkInfo info(String call, int index) {
        // Reads the SdkInfo argument of the latest call with that name.
        return events.arg(call, index);
    }

    @Test
    public void rewardVideoFallsBackToTheNextDrawnSourceAndReachesTheCallerWithItsEcpm() {
        gdtThenBaidu(5, 0);
        AdFactoryManager manager = new AdFactoryManager(activity);
        manager.setAdRewardVideoListener(events.of(IAdRewardVideoListener.class));
        // Two startRequestAd calls, one for the failing source 2 row and one for the source 1 row,
        // come before adSuccess.
        manager.getRewardVideo(5, 5, "", "", 5);
        idle();
        assertEquals("BAIDU", info("adSuccess", 0).getSource());
        // adSuccess passes the ad third; showing it runs through adShow, adRewardVerify and
        // adClose.
        assertTrue(((YoYoAd) events.arg("adSuccess", 2)).show(activity));
        idle();
        assertEquals(Arrays.asList("startRequestAd", "startRequestAd", "adSuccess", "adShow", "adRewardVerify", "adClose"), events.calls);
        // The serving source's ECPM level, "110", reaches the caller through adShow.
        assertEquals("110", info("adShow", 0).getECPMLevel());
    }

    @Test
    public void theWeightedDrawKeepsEveryStartedSourceForTheFallbacks() {
        AdFactoryManager manager = new AdFactoryManager(activity);
        // Repeated 20 times because the draw goes by weight; with weights 0, 100 and 0, the source
        // 2 row must come first on every round.
        for (int i = 0; i < 20; i++) {
            List<AdConfigListBean> drawn = new ArrayList<>();
            manager.selectByWeight(new ArrayList<>(Arrays.asList(new AdConfigListBean(1L, 1L, "b", 5, 1, 0, 0, 0, 0),
                    new AdConfigListBean(2L, 2L, "g", 5, 2, 0, 100, 0, 0), new AdConfigListBean(3L, 3L, "t", 5, 3, 0, 0, 0, 0))), drawn, 3);
            // The zero-weight rows are still kept after it, so a failed first source has others to
            // fall back on.
            assertEquals(3, drawn.size());
            assertEquals(2, drawn.get(0).getAdSourceId());
        }
    }

    @Test
    public void rewardVideoWithNoStartedSourceFailsAtOnce() {
        // Source 15's SDK is not started here, so with it as the only row the request fails before
        // any startRequestAd.
        row(5, 15, "1505", 0, 100);
        AdFactoryManager manager = new AdFactoryManager(activity);
        manager.setAdRewardVideoListener(events.of(IAdRewardVideoListener.class));
        manager.getRewardVideo(5, 5, "", "", 5);
        idle();
        assertEquals(Arrays.asList("adFail"), events.calls);
        // The failure message comes as the third argument of adFail.
        assertEquals("没有适合的广告来源", events.arg("adFail", 2));
    }

    @Test
    public void rewardVideoTimeoutEndsTheRequestSoALateSuccessIsDropped() {
        // The YoYo platform source has no reward video: it never answers.
        row(5, 6, "6", 0, 100);
        AdFactoryManager manager = new AdFactoryManager(activity);
        manager.setAdRewardVideoListener(events.of(IAdRewardVideoListener.class));
        manager.getRewardVideo(5, 5, "", "", 5);
        idle();
        // The single pending entry is this request; its id is kept so an answer can be sent for it
        // after the timeout.
        long requestId = manager.pendingRequests.keySet().iterator().next();
        // Moving the main looper 30 s ahead lets the request's timeout fire, which reports adFail
        // "TimeOut" and ends the request.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        ((AbstractAdSource) manager.getAdFactory(6)).rewardVideoListener.adSuccess(new SdkInfo(), 5, requestId, null);
        // The adSuccess sent for the ended request adds no call.
        assertEquals(Arrays.asList("startRequestAd", "adFail"), events.calls);
        assertEquals("TimeOut", events.arg("adFail", 2));
    }

    @Test
    public void oldAndNewInterstitialsFallBackAndReachTheCallerWithTheirEcpm() {
        gdtThenBaidu(7, 0);
        AdFactoryManager manager = new AdFactoryManager(activity);
        manager.setAdInteractionListener(events.of(IAdInteractionListener.class));
        // The old and new interstitial calls each try source 2 and then source 1, so
        // startRequestAd appears twice before each adReady.
        manager.getInteraction(7, 7, 0);
        idle();
        manager.getInteraction2(7, 7, 0);
        idle();
        // info reads the latest adReady, which comes from getInteraction2.
        assertEquals("BAIDU", info("adReady", 0).getSource());
        assertTrue(((YoYoAd) events.arg("adReady", 2)).show(activity));
        idle();
        assertEquals(Arrays.asList("startRequestAd", "startRequestAd", "adReady", "startRequestAd", "startRequestAd", "adReady",
                "adShow", "adDismissed"), events.calls);
        assertEquals("110", info("adShow", 0).getECPMLevel());
    }

    @Test
    public void theAppsOneArgumentFactoryServesTouTiaoAndMintegralWhenTheConfigDrawsThem() {
        row(7, 3, "887", 0, 100);
        row(8, 14, "1408", 0, 100);
        AdFactoryManager manager = new AdFactoryManager(activity);
        manager.setAdInteractionListener(events.of(IAdInteractionListener.class));
        // There is one row per position, so each request has a single startRequestAd before its
        // adReady.
        manager.getInteraction2(7, 7, 0);
        idle();
        assertEquals("TOU_TIAO", info("adReady", 0).getSource());
        manager.getInteraction2(8, 8, 0);
        idle();
        assertEquals("MBRIDGE", info("adReady", 0).getSource());
        assertEquals(Arrays.asList("startRequestAd", "adReady", "startRequestAd", "adReady"), events.calls);
    }

    @Test
    public void splashFallsBackShowsInTheContainerCountsDownAndItsSkipEndsIt() throws Exception {
        row(8, 2, "", 0, 100);
        row(8, 3, "887", 0, 0);
        IAdFactory factory = YoYoAdManager.getAdFactory(activity);
        factory.setAdSplashListener(events.of(IAdSplashListener.class));
        View skip = new View(activity);
        // The skip view handed in here is the one the test clicks to end the splash.
        factory.getSplash(activity, 8, 8, container, skip, 0.8, 0, 0);
        idle();
        // The served splash is the container's single child.
        assertEquals(1, container.getChildCount());
        assertEquals("TOU_TIAO", info("adShow", 1).getSource());
        // The countdown ticks each second on an Rx timer: the first one says 4 s are left.
        for (int i = 0; i < 50 && !events.calls.contains("adTick"); i++) {
            // Here the countdown runs on a real scheduler, so the loop waits up to 50 × 100 ms = 5
            // s of real time, idling the main looper so the tick can arrive.
            Thread.sleep(100);
            idle();
        }
        // adTick passes that count as its fourth argument.
        assertEquals(4L, (long) events.arg("adTick", 3));
        skip.performClick();
        assertEquals(Arrays.asList("startRequestAd", "startRequestAd", "adReady", "adReadyShow", "adShow", "adTick", "adDismissed"), events.calls);
        // adDismissed's second argument is true after the skip click.
        assertEquals(true, events.arg("adDismissed", 1));
    }

    @Test
    public void splashSkipStopsTheCountdownSoTheAdIsDismissedOnce() {
        // The countdown's timer runs on a clock the test moves.
        TestScheduler clock = new TestScheduler();
        // Only the computation scheduler is moved to the test clock; IO work runs at once on the
        // calling thread through trampoline.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        row(8, 3, "887", 0, 100);
        IAdFactory factory = YoYoAdManager.getAdFactory(activity);
        factory.setAdSplashListener(events.of(IAdSplashListener.class));
        View skip = new View(activity);
        factory.getSplash(activity, 8, 8, container, skip, 0.8, 0, 0);
        idle();
        // One second on the clock gives the single adTick.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        skip.performClick();
        // Ten more seconds would give further ticks and a second adDismissed if the countdown were
        // still running; the assert expects one of each.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        idle();
        assertEquals(Arrays.asList("startRequestAd", "adReady", "adReadyShow", "adShow", "adTick", "adDismissed"), events.calls);
    }

    // Vivo (no SDK on this phone) drawn first leaves Baidu as the one source, at sort 1; the
    // splash before each drew Baidu second, so with a config left from it Baidu only parks its ads.
    @Test
    public void aSourceDrawnAfterOneWithNoSdkServesTheBannerAndExpressAdAfterASplash() {
        row(8, 6, "6", 0, 100);
        row(8, 1, "b8", 0, 0);
        row(9, 15, "1509", 2, 100);
        row(9, 1, "b9", 2, 0);
        row(10, 15, "1510", 0, 100);
        row(10, 1, "b10", 0, 0);
        AdFactoryManager manager = new AdFactoryManager(activity);
        // The splashes report to their own recorder, so only banner and express calls land in
        // events.
        manager.setAdSplashListener(new Recorder().of(IAdSplashListener.class));
        manager.getBaseSplashAd(8, 8, new FrameLayout(activity), null, 0.8);
        idle();
        manager.setAdBannerListener(events.of(IAdBannerListener.class));
        // Position 10 draws source 15 first, which has no SDK here, then the weight-0 source 1
        // row.
        manager.getBanner(10, 10, container, 600, 100);
        idle();
        manager.getBaseSplashAd(8, 8, new FrameLayout(activity), null, 0.8);
        idle();
        manager.setAdView(events.of(IAdView.class));
        // Position 9 draws source 15 first, with position type 2, then source 1.
        manager.getExpressAd(9, 9, 1, 0);
        idle();
        // Only the banner puts a view into the container; the splashes use their own layouts.
        assertEquals(1, container.getChildCount());
        // The banner's calls hold no startRequestAd; the express request adds one before its
        // adSuccess.
        assertEquals(Arrays.asList("adSuccess", "adShow", "startRequestAd", "adSuccess"), events.calls);
        assertEquals("BAIDU", info("adSuccess", 0).getSource());
    }

    @Test
    public void bannerFromTheDrawnSourceWithItsEcpmAndFromTheNextOneWhenItFails() {
        row(9, 2, "g9", 0, 100);
        gdtThenBaidu(10, 0);
        AdFactoryManager manager = new AdFactoryManager(activity);
        manager.setAdBannerListener(events.of(IAdBannerListener.class));
        // Position 9 has only the source 2 row with a non-empty place id, so that row serves and
        // reports ECPM "120".
        manager.getBanner(9, 9, container, 600, 100);
        idle();
        assertEquals("TENCENT", info("adShow", 0).getSource());
        assertEquals("120", info("adShow", 0).getECPM());
        FrameLayout second = new FrameLayout(activity);
        // The second banner's container sits inside the first, and the assert below expects it to
        // hold just the position 10 banner.
        container.addView(second);
        manager.getBanner(10, 10, second, 600, 100);
        idle();
        assertEquals("BAIDU", info("adShow", 0).getSource());
        // Each banner gives only adSuccess and adShow, the fallback at position 10 included.
        assertEquals(Arrays.asList("adSuccess", "adShow", "adSuccess", "adShow"), events.calls);
        assertEquals(1, second.getChildCount());
    }

    @Test
    public void expressAdFallsBackAndReachesTheCallerWithItsEcpm() {
        // Position type 2 makes these express rows.
        gdtThenBaidu(9, 2);
        AdFactoryManager manager = new AdFactoryManager(activity);
        manager.setAdView(events.of(IAdView.class));
        manager.getExpressAd(9, 9, 1, 0);
        idle();
        assertEquals("BAIDU", info("adSuccess", 0).getSource());
        YoYoAd express = ((List<YoYoAd>) events.arg("adSuccess", 3)).get(0);
        // The express ad reports adShow only once it is exposed on its own view.
        express.exposure(express.getView());
        idle();
        assertEquals(Arrays.asList("startRequestAd", "startRequestAd", "adSuccess", "adShow"), events.calls);
        assertEquals("110", info("adShow", 0).getECPMLevel());
    }

    // Baidu has no draw express ad (position type 4): it never answers.
    @Test
    public void expressAdTimeoutWithNoViewListenerEndsTheRequest() {
        row(9, 1, "b9", 4, 100);
        AdFactoryManager manager = new AdFactoryManager(activity);
        // No view listener is set, so the request's end can only be seen in pendingRequests.
        manager.getExpressAd(9, 9, 1, 0);
        idle();
        assertEquals(1, manager.pendingRequests.size());
        // After 15 s on the main looper, the timeout removes the pending request.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertTrue(manager.pendingRequests.isEmpty());
    }

    // Express rows (position type 2) drawn to Pangle after GDT fails, through the app's factory.
    @Test
    public void pangleExpressAdFromTheAppsFactoryFallsBackReachesTheCallerAndShows() {
        row(8, 2, "", 2, 100);
        row(8, 3, "308", 2, 0);
        IAdFactory factory = YoYoAdManager.getAdFactory(activity);
        factory.setAdView(events.of(IAdView.class));
        factory.getExpressAd(8, 8, 1, 0);
        idle();
        assertEquals("TOU_TIAO", info("adSuccess", 0).getSource());
        YoYoAd express = ((List<YoYoAd>) events.arg("adSuccess", 3)).get(0);
        // The express view is placed in the container before its exposure.
        container.addView(express.getView());
        express.exposure(express.getView());
        idle();
        assertEquals(Arrays.asList("startRequestAd", "startRequestAd", "adSuccess", "adShow"), events.calls);
    }

    @Test
    public void baseSplashComesFromTheDrawnSourceIntoTheContainer() {
        row(8, 6, "6", 0, 100);
        AdFactoryManager manager = new AdFactoryManager(activity);
        manager.setAdSplashListener(events.of(IAdSplashListener.class));
        manager.getBaseSplashAd(8, 8, container, null, 0.8);
        idle();
        assertTrue(container.getChildAt(0) instanceof ImageView);
        // Glide then loads the ad's image into it.
        assertEquals("adReady", events.calls.get(0));
        // adReady passes the SdkInfo second; the source 6 row reports "YOYO_PLAT".
        assertEquals("YOYO_PLAT", info("adReady", 1).getSource());
    }

    @Test
    public void blockedRequestsAndAnExhaustedDailyQuotaAreRefusedWithTheirMessage() {
        gdtThenBaidu(5, 0);
        AdFactoryManager manager = new AdFactoryManager(activity);
        manager.setAdRewardVideoListener(events.of(IAdRewardVideoListener.class));
        // The static flag refuses the request at once: the message is checked with no idle.
        AdFactoryManager.adRequestBlocked = true;
        manager.getRewardVideo(5, 5, "", "", 5);
        assertEquals("不允许请求广告", events.arg("adFail", 2));
        AdFactoryManager.adRequestBlocked = false;
        // Recording 100 actions through AdQuotaManager uses up the quota the reward-video request
        // checks, so it too fails at once with its own message.
        for (int i = 0; i < 100; i++) {
            AdQuotaManager.recordAdAction(activity, 6, 1, 1);
        }
        manager.getRewardVideo(5, 5, "", "", 5);
        assertEquals("激励视频广告展示次数已达上限", events.arg("adFail", 2));
        // Neither refused request reaches startRequestAd.
        assertEquals(Arrays.asList("adFail", "adFail"), events.calls);
    }
}
