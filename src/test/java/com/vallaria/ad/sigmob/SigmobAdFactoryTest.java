/*
 * Checks SigmobAdFactory's reward-video flow without an activity. One request with a placement id
 * loads, one with an empty id fails with "no placement id", and the loaded ad can be shown only
 * once, a second show failing with "ad not ready". A second test shows destroy() dropping a load
 * still waiting on the main looper, so no callback fires.
 */
package com.vallaria.ad.sigmob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vallaria.ad.Recorder;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.ISdkRewardVideoListener;
import com.vallaria.ad.main.YoYoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SigmobAdFactoryTest {

    @Test
    public void rewardVideoLoadsShowsOnceAndVerifiesTheReward() {
        SigmobAdFactory factory = new SigmobAdFactory(RuntimeEnvironment.getApplication());
        Recorder log = new Recorder();
        factory.setAdRewardVideoListener(log.of(ISdkRewardVideoListener.class));
        factory.getRewardVideo(5, 1, 7L, "sigmob_reward", "user", "", 1, 1, 0);
        // adFail for this empty id is recorded after the first request's adSuccess, even though
        // this request is made second.
        factory.getRewardVideo(5, 1, 8L, "", "user", "", 1, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no placement id", log.arg("adFail", 3));
        YoYoAd ad = log.arg("adSuccess", 3);
        ad.addCallback(log.of(YoYoAd.Callback.class));
        ad.show(null);
        // The second show on the spent ad ends the log with two adFail entries, the latest
        // carrying "ad not ready".
        ad.show(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("adSuccess", "adFail", "adShow", "adShow", "adRewardVerify", "onRewardVerify",
                "adClose", "adDismissed", "adFail", "adFail"), log.calls);
        assertEquals("ad not ready", log.arg("adFail", 3));
        // Argument 0 of adSuccess is the SdkInfo, read here for its ECPM.
        assertEquals("110", log.<SdkInfo>arg("adSuccess", 0).getECPM());
    }

    @Test
    public void destroyDropsAPendingLoad() {
        SigmobAdFactory factory = new SigmobAdFactory(RuntimeEnvironment.getApplication());
        Recorder log = new Recorder();
        factory.setAdRewardVideoListener(log.of(ISdkRewardVideoListener.class));
        factory.getRewardVideo(5, 1, 7L, "sigmob_reward", "user", "", 1, 1, 0);
        // destroy() runs before the main looper is idled, so the pending load never reports.
        factory.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, log.calls.size());
    }
}
