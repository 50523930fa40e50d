package com.vallaria.ad.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.vallaria.ad.AdEventLog;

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
public class VivoAdFactoryTest {
    private Activity activity;
    private FrameLayout container;
    private VivoAdFactory factory;
    private final AdEventLog log = new AdEventLog();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        factory = new VivoAdFactory(activity);
        factory.setAdView(log);
        factory.setAdSplashListener(log);
        factory.setAdInteractionListener(log);
        factory.setAdRewardVideoListener(log);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsInContainerAndCloses() {
        factory.getSplashAd(activity, 5, 1, 7L, "vivo_splash", container, null, 0.8, true, 0, 1, 0);
        idle();
        container.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("success:90", "show:90", "click", "close"), log.events);
    }

    @Test
    public void expressAdReachesAdViewAndReportsItsShowAndClick() {
        factory.getExpressAd(5, 1, 7L, "vivo_express", 1, 360, 1, 0);
        idle();
        VivoAd ad = (VivoAd) log.ad();
        assertEquals("Vivo ad vivo_express", ad.getTitle());
        container.addView(ad.getView());
        idle();
        ad.getView().performClick();
        assertEquals(Arrays.asList("success:90", "show:90", "click"), log.events);
    }

    @Test
    public void videoInterstitialShowsAndClosesWhileOtherKindsFail() {
        factory.getInteraction(5, 1, 7L, "vivo_image", 1, 0);
        factory.getNativeAd2(5, 1, 7L, 1, "vivo_native", 1, 0);
        factory.getInteraction2(5, 1, 8L, "vivo_video", 1, 0);
        idle();
        log.ad().addCallback(log);
        assertTrue(log.ad().show(activity));
        idle();
        assertEquals(Arrays.asList("fail 不支持图片插屏", "fail 不支持自渲染", "success:90",
                "show:90", "show:90", "close", "close"), log.events);
    }

    @Test
    public void rewardVideoShowsAndVerifiesTheReward() {
        factory.getRewardVideo(5, 1, 7L, "vivo_reward", "user", "", 1, 1, 0);
        factory.getRewardVideo(5, 1, 8L, "", "user", "", 1, 1, 0);
        idle();
        log.ad().addCallback(log);
        log.ad().show(activity);
        idle();
        assertEquals(Arrays.asList("success:90", "fail VivoAdError{code=1, msg=no position id}",
                "show:90", "show:90", "reward", "reward", "close", "close"), log.events);
    }
}
