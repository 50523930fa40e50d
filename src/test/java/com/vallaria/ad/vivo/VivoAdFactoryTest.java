/*
 * Drives VivoAdFactory through its splash, express, interstitial and reward video requests and
 * checks the order of the callbacks it makes. Every listener and ad callback is a proxy from one
 * Recorder. log.calls lists the callback names in arrival order across all of them, and log.arg
 * reads an argument of a recorded call. Loads complete through the main looper, so each test idles
 * it before asserting, and each success reports an SdkInfo whose eCPM is "90".
 */
package com.vallaria.ad.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.vallaria.ad.Recorder;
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

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VivoAdFactoryTest {
    private Activity activity;
    private FrameLayout container;
    private VivoAdFactory factory;
    private final Recorder log = new Recorder();

    @Before
    public void setUp() {
        // setup() takes the activity to resumed, and making the container its content view
        // attaches any view added to it to a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        factory = new VivoAdFactory(activity);
        factory.setAdView(log.of(IAdView.class));
        factory.setAdSplashListener(log.of(IAdSplashListener.class));
        factory.setAdInteractionListener(log.of(IAdInteractionListener.class));
        factory.setAdRewardVideoListener(log.of(ISdkRewardVideoListener.class));
    }

    /**
     * Runs the tasks already queued on the paused main looper without moving the clock, so delayed
     * tasks stay pending.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsInContainerAndCloses() {
        factory.getSplashAd(activity, 5, 1, 7L, "vivo_splash", container, null, 0.8, true, 0, 1, 0);
        idle();
        container.getChildAt(0).performClick();
        // Moving the clock by 5000 ms lets the delayed dismissal run, which puts adDismissed after
        // the click.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("adReady", "adReadyShow", "adShow", "adClick", "adDismissed"), log.calls);
        assertEquals("90", log.<SdkInfo>arg("adReady", 1).getECPM());
    }

    @Test
    public void expressAdReachesAdViewAndReportsItsShowAndClick() {
        factory.getExpressAd(5, 1, 7L, "vivo_express", 1, 360, 1, 0);
        idle();
        // The fourth argument of adSuccess is the list of loaded ads, and its first entry is a
        // VivoAd.
        VivoAd ad = (VivoAd) log.<List<YoYoAd>>arg("adSuccess", 3).get(0);
        assertEquals("Vivo ad vivo_express", ad.getTitle());
        // Attaching the ad's view and idling produces adShow, which comes before the click in the
        // recorded order.
        container.addView(ad.getView());
        idle();
        ad.getView().performClick();
        assertEquals(Arrays.asList("adSuccess", "adShow", "onAdClick"), log.calls);
        assertEquals("90", log.<SdkInfo>arg("adSuccess", 0).getECPM());
    }

    @Test
    public void videoInterstitialShowsAndClosesWhileOtherKindsFail() {
        // The image interstitial and self-rendered native requests fail during the call itself,
        // before any idle. Their messages are the third and fourth arguments of adFail.
        factory.getInteraction(5, 1, 7L, "vivo_image", 1, 0);
        assertEquals("不支持图片插屏", log.arg("adFail", 2));
        factory.getNativeAd2(5, 1, 7L, 1, "vivo_native", 1, 0);
        assertEquals("不支持自渲染", log.arg("adFail", 3));
        factory.getInteraction2(5, 1, 8L, "vivo_video", 1, 0);
        idle();
        YoYoAd ad = log.arg("adReady", 2);
        ad.addCallback(log.of(YoYoAd.Callback.class));
        assertTrue(ad.show(activity));
        idle();
        // adShow and adDismissed each appear twice, matching the two recorders attached: the
        // factory's listener and the callback added to the ad.
        assertEquals(Arrays.asList("adFail", "adFail", "adReady", "adShow", "adShow", "adDismissed", "adDismissed"), log.calls);
        assertEquals("90", log.<SdkInfo>arg("adReady", 0).getECPM());
    }

    @Test
    public void rewardVideoShowsAndVerifiesTheReward() {
        factory.getRewardVideo(5, 1, 7L, "vivo_reward", "user", "", 1, 1, 0);
        // An empty position id fails. Its adFail comes after the first request's adSuccess, so
        // this failure is also delivered through the looper and not during the call.
        factory.getRewardVideo(5, 1, 8L, "", "user", "", 1, 1, 0);
        idle();
        YoYoAd ad = log.arg("adSuccess", 3);
        ad.addCallback(log.of(YoYoAd.Callback.class));
        ad.show(activity);
        idle();
        assertEquals(Arrays.asList("adSuccess", "adFail", "adShow", "adShow", "adRewardVerify", "onRewardVerify",
                "adClose", "adDismissed"), log.calls);
        // The fourth argument of adFail reads as code 1 with the message "no position id".
        assertEquals("VivoAdError{code=1, msg=no position id}", log.arg("adFail", 3));
        assertEquals("90", log.<SdkInfo>arg("adSuccess", 0).getECPM());
    }
}
