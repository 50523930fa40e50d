/*
 * Runs MbridgeAdLoader, built from an activity alone, through splash, express, native,
 * interstitial and reward-video requests under Robolectric. Each test sets a Recorder proxy as the
 * listener, idles the main looper so the loader's posted results arrive, then compares the ordered
 * callback names. A second recorder gathers what individual ads report to their own callbacks,
 * which shows show, click, reward and dismissal reaching both the listener and the ad.
 */
package com.vallaria.ad.mbridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vallaria.ad.Recorder;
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
public class MbridgeAdLoaderTest {
    private Activity activity;
    private FrameLayout container;
    private MbridgeAdLoader factory;
    private final Recorder listener = new Recorder();
    private final Recorder callback = new Recorder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The loader is built straight from the activity; no SDK start runs in setUp.
        factory = new MbridgeAdLoader(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsInTheContainerAndIsDismissedAfterItsTime() {
        factory.setAdSplashListener(listener.of(IAdSplashListener.class));
        // The splash is given a null skip view and still ends on its own once the clock is
        // advanced.
        factory.getSplashAd(activity, 1, 1, 99L, "111_222", container, null, 0, false, 3000, 1, 0);
        idle();
        container.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        // This loader's splash sequence has no adReadyShow, unlike the order recorded for the KS
        // adapter.
        assertEquals(asList("adReady", "adShow", "adClick", "adDismissed"), listener.calls);
    }

    @Test
    public void expressAndNativeAdsReachTheViewListenerAndReportShowAndClick() {
        factory.setAdView(listener.of(IAdView.class));
        factory.getExpressAd(2, 2, 99L, "111_222", 1, 300, 1, 0);
        idle();
        // The express ad is the first entry of the list in argument 3 of adSuccess.
        YoYoAd express = listener.<List<YoYoAd>>arg("adSuccess", 3).get(0);
        express.addCallback(callback.of(YoYoAd.Callback.class));
        container.addView(express.getView());
        // Attaching the view and idling reports the show; the click then reaches the listener and
        // the ad's callback.
        idle();
        express.getView().performClick();
        assertEquals(asList("adSuccess", "adShow", "onAdClick"), listener.calls);
        assertEquals(asList("adShow", "onAdClick"), callback.calls);

        factory.getNativeAd(2, 2, 99L, 2, "111_222", 1, 0);
        idle();
        // arg returns the latest adSuccess, so this is the native list of two, not the earlier
        // express list.
        List<YoYoAd> natives = listener.arg("adSuccess", 3);
        assertEquals(2, natives.size());
        YoYoAd nativeAd = natives.get(0);
        assertEquals("222", nativeAd.getTitle());
        nativeAd.addCallback(callback.of(YoYoAd.Callback.class));
        View button = new View(activity);
        // onAdClicked binds the native ad to the container and the button; idling reports its show
        // and the button click reports the click.
        nativeAd.onAdClicked(container, button);
        idle();
        button.performClick();
        // Both ads were given the same callback recorder, so its list holds the express pair
        // followed by the native pair.
        assertEquals(asList("adShow", "onAdClick", "adShow", "onAdClick"), callback.calls);
    }

    @Test
    public void interstitialIsReadyThenShowsAndCloses() {
        factory.setAdInteractionListener(listener.of(IAdInteractionListener.class));
        factory.getInteraction(4, 4, 99L, "111_222", 1, 0);
        idle();
        YoYoAd ad = listener.arg("adReady", 2);
        ad.addCallback(callback.of(YoYoAd.Callback.class));
        // show returns true for a ready interstitial; idling delivers its show and dismissal.
        assertTrue(ad.show(activity));
        idle();
        assertEquals(asList("adReady", "adShow", "adDismissed"), listener.calls);
        assertEquals(asList("adShow", "adDismissed"), callback.calls);
    }

    @Test
    public void rewardVideoShowsAndVerifiesTheReward() {
        factory.setAdRewardVideoListener(listener.of(ISdkRewardVideoListener.class));
        // Empty user id and reward name strings are passed, and the reward is still verified.
        factory.getRewardVideo(6, 6, 99L, "111_222", "", "", 0, 1, 0);
        idle();
        YoYoAd ad = listener.arg("adSuccess", 3);
        ad.addCallback(callback.of(YoYoAd.Callback.class));
        assertTrue(ad.show(activity));
        idle();
        assertEquals(asList("adSuccess", "adShow", "adRewardVerify", "adClose"), listener.calls);
        assertEquals(asList("adShow", "onRewardVerify", "adDismissed"), callback.calls);
    }
}
