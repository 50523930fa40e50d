package com.vallaria.ad.sigmob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vallaria.ad.AdEventLog;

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
        AdEventLog log = new AdEventLog();
        factory.setAdRewardVideoListener(log);
        factory.getRewardVideo(5, 1, 7L, "sigmob_reward", "user", "", 1, 1, 0);
        factory.getRewardVideo(5, 1, 8L, "", "user", "", 1, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        log.ad().addCallback(log);
        log.ad().show(null);
        log.ad().show(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success:110", "fail no placement id", "show:110", "show:110", "reward", "reward",
                "close", "close", "fail ad not ready", "fail ad not ready"), log.events);
    }

    @Test
    public void destroyDropsAPendingLoad() {
        SigmobAdFactory factory = new SigmobAdFactory(RuntimeEnvironment.getApplication());
        AdEventLog log = new AdEventLog();
        factory.setAdRewardVideoListener(log);
        factory.getRewardVideo(5, 1, 7L, "sigmob_reward", "user", "", 1, 1, 0);
        factory.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, log.events.size());
    }
}
