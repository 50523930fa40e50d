package com.peltenia.video.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peltenia.video.Phone;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.network.AppBackendServer;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.data.model.bean.AdConfigBean;
import com.peltenia.video.data.model.bean.EcpmBean;
import com.tencent.mmkv.MMKV;
import com.vallaria.ad.api.AdConfigServer;
import com.vallaria.ad.confusion.AdConfigRepository;
import com.vallaria.ad.confusion.AdSdkManager;
import com.vallaria.ad.gen.DaoSession;
import com.vallaria.ad.utils.GreenDaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;

// Ads loaded and shown through the ad library, with the config and ad servers' stand-ins.
@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    private final AppBackendServer server = AppBackendServer.start(new File("stubs/com/peltenia/video/app/network/app_backend_server.json"));
    private final AdConfigServer adServer = AdConfigServer.start(new File("stubs/com/vallaria/ad/api/ad_config_server.json"));
    /**
     * The "ad_config" MMKV store holds the request time, first show time and show count that this
     * test seeds and reads.
     */
    private final MMKV counts = MMKV.mmkvWithID("ad_config");

    public AdUtilsTest() throws Exception {
        System.setProperty("app.baseUrl", server.url());
        System.setProperty("ad.baseUrl", adServer.url());
    }

    // A user who agreed starts the app: the ad library and the config with the ad places.
    @Before
    public void start() throws Exception {
        Phone.setUp();
        // Clearing these counters first keeps a show count left by an earlier test from changing
        // the expected total.
        for (String key : new String[] {"last_ad_request_time_1", "today_first_ad_show_time_1", "today_ad_show_times_1"}) counts.remove(key);
        MmkvUtil.INSTANCE.putBoolean("is_user_agree", true);
        YoYoApplication.instance.init();
        ConfigManager.getInstance().requestConfig(RuntimeEnvironment.getApplication(), false);
        // The app's config may stay from an earlier test; the ad library's (place 5 draws GroMore) comes anew.
        Phone.await(() -> ConfigManager.getInstance().findAdConfig(5) != null && AdSdkManager.getInstance().getHasGroMore());
    }

    // The app's and the ad library's singletons outlive a test in this JVM.
    @After
    public void stop() {
        server.stop();
        adServer.stop();
        MmkvUtil.INSTANCE.remove("is_user_agree", true);
        ReflectionHelpers.setField(ConfigManager.getInstance(), "finished", true);
        for (String map : new String[] {"adCache", "adCacheTime", "requestStartTimes"}) ReflectionHelpers.setStaticField(AdUtils.class, map, new HashMap<>());
        // The session's database is closed before the field is set to null, so no open handle is
        // left when the next test builds its own.
        DaoSession ads = ReflectionHelpers.getField(GreenDaoManager.getInstance(), "daoSession");
        if (ads != null) {
            ads.getDatabase().close();
        }
        ReflectionHelpers.setField(GreenDaoManager.getInstance(), "daoSession", null);
        // Clearing the static instance makes the next getInstance build a new manager, so the flag
        // that setup waits for has to be set again.
        ReflectionHelpers.setStaticField(AdSdkManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AdConfigRepository.class, "configCache", new HashMap<>());
    }

    private void loadAndShow(Activity activity, AdConfigBean place) throws InterruptedException {
        AdUtils.requestAd(activity, place, null);
        // Showing waits until the request has put an ad in the cache under the place's id.
        Phone.await(() -> AdUtils.hasCachedAd(place.getAdId()));
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read, since captured locals must be effectively final.
        boolean[] shown = {false};
        AdUtils.showAd(activity, place, new AdUtils.ShowCallback() {
            public void onFail(String message) {
            }

            public void onClick() {
            }

            public void onReward(EcpmBean ecpmBean) {
            }

            public void onDismiss(EcpmBean ecpmBean) {
            }

            public void onShow() {
                shown[0] = true;
            }
        });
        Phone.await(() -> shown[0]);
    }

    @Test
    public void aShownInteractionAdCountsOneShow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Place 5: an interaction ad (type 4).
        AdConfigBean place = ConfigManager.getInstance().findAdConfig(5);
        // Shown once an hour ago.
        counts.putLong("today_first_ad_show_time_1", System.currentTimeMillis() - 60 * 60 * 1000L);
        // Seeded as one earlier show an hour ago, so a successful show is expected to add one: the
        // count goes from 1 to 2.
        counts.putLong("today_ad_show_times_1", 1);
        loadAndShow(activity, place);
        assertEquals(2, counts.getInt("today_ad_show_times_1", 0));
    }
}
