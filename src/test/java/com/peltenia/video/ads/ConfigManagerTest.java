/*
 * Drives the process-wide ConfigManager singleton. Before each test it injects a config with one
 * ad place through reflection, and the per-place show counters are read from and written to the
 * MMKV store with ID ad_config. Each test then restores the manager's fields and the stored flags.
 * The request test points app.baseUrl first at a closed port and then at a local AppBackendServer,
 * and checks that the finished flag comes back to true after each request.
 */
package com.peltenia.video.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.peltenia.video.Phone;
import com.peltenia.video.app.network.AppBackendServer;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.data.model.bean.ConfigBean;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

// The remote config's refreshes and the daily caps of the ad places, on the process-wide ConfigManager.
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final ConfigManager manager = ConfigManager.getInstance();
    /**
     * The counter keys are today_first_ad_show_time_<id> and today_ad_show_times_<id>, which is
     * why removing them reopens place 41.
     */
    private final MMKV counts = MMKV.mmkvWithID("ad_config");
    private final Context context = RuntimeEnvironment.getApplication();

    // Place 41: one show a day.
    @Before
    public void oneAdPlace() {
        // Gson's default parser is lenient, so it accepts these unquoted names; oneDayDisplay 1
        // means a single show closes the place for the day.
        ReflectionHelpers.setField(manager, "configBean", new Gson().fromJson(
                "{adConfig:[{id:41,adId:41,adType:4,adLocation:[41],oneDayDisplay:1,requestInterval:0}]}", ConfigBean.class));
        counts.remove("today_first_ad_show_time_41");
        counts.remove("today_ad_show_times_41");
    }

    // The singleton and the stored values outlive a test in this JVM.
    @After
    public void reset() {
        ReflectionHelpers.setField(manager, "configBean", null);
        // The tests wait for finished to become true once a request ends, so leaving it true puts
        // the manager back to having no request running.
        ReflectionHelpers.setField(manager, "finished", true);
        ReflectionHelpers.setField(manager, "success", false);
        ReflectionHelpers.setField(manager, "lastRequestTime", 0L);
        MmkvUtil.INSTANCE.remove("is_user_agree", true);
        MmkvUtil.INSTANCE.remove("config_local", true);
    }

    private boolean finished() {
        // The generic getField result is unboxed to boolean here, and Phone.await uses this method
        // as its polling condition.
        return ReflectionHelpers.getField(manager, "finished");
    }

    @Test
    public void theFirstShowOfADayCountsTowardsTheCap() {
        assertNotNull(manager.findAdConfig(41));
        manager.recordAdShow(manager.findAdConfig(41));
        // With a cap of 1, the count goes from 0 (config returned) to 1 (null).
        assertNull(manager.findAdConfig(41));
    }

    @Test
    public void aDayAfterTheWindowStartedYesterdaysShowsNoLongerCount() {
        // The window started 25 hours ago and the count of 1 already meets the cap, so only a
        // reset of the window can reopen the place.
        counts.putLong("today_first_ad_show_time_41", System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        counts.putLong("today_ad_show_times_41", 1);
        // The check moves the window to now; the place stays open until today's show.
        assertNotNull(manager.findAdConfig(41));
        // A second check still returns the config, so the first check cleared the count as well as
        // moving the window start.
        assertNotNull(manager.findAdConfig(41));
        manager.recordAdShow(manager.findAdConfig(41));
        assertNull(manager.findAdConfig(41));
    }

    @Test
    public void aFailedOrAnsweredRequestLetsLaterRefreshesRun() throws Exception {
        AppBackendServer server = AppBackendServer.start(new File("stubs/com/peltenia/video/app/network/app_backend_server.json"));
        try {
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
            MmkvUtil.INSTANCE.putBoolean("is_user_agree", true);
            // No server there: the request fails.
            System.setProperty("app.baseUrl", "http://127.0.0.1:1");
            // Nothing listens on port 1 of the loopback address, so the connection fails and the
            // failure path must still set finished.
            manager.requestConfig(context, false);
            Phone.await(this::finished);

            // The base URL is changed between the two calls, so the second request goes to the
            // local server.
            System.setProperty("app.baseUrl", server.url());
            manager.requestConfig(context, false);
            // The test waits for the stored config_local string before waiting for finished, so it
            // does not pass on the finished flag the failed request left set.
            Phone.await(() -> !MmkvUtil.INSTANCE.getString("config_local").isEmpty());
            Phone.await(this::finished);
            // The stubbed server config has a place 7 whose adId is 7.
            assertEquals(7, manager.findAdConfig(7).getAdId());
            // Within the server's refresh interval of the success, a fetch sends nothing.
            ReflectionHelpers.setField(manager, "lastRequestTime", 0L);
            manager.fetchConfig(context);
            assertTrue(finished());
        } finally {
            server.stop();
        }
    }
}
