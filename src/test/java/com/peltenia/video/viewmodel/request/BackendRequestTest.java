/*
 * Runs three app request flows end to end under Robolectric against an AppBackendServer started
 * from a JSON file. The server's URL goes into the "app.baseUrl" system property before any test
 * body runs. Each test starts a request from ConfigManager or a request view model. It then polls
 * with await until the reply shows up in MMKV or in a LiveData, driving the main looper between
 * polls. The tests share MMKV state with the app: stopServer removes the agreement flag after each
 * test, and the paging test clears the stored page number before it starts.
 */
package com.peltenia.video.viewmodel.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.peltenia.video.Phone;
import com.peltenia.video.ads.ConfigManager;
import com.peltenia.video.app.network.AppBackendServer;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.home.play.entity.UserCashInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

// The app backend jobs through the whole client (interceptors, sign and reply encryption) and the backend stand-in.
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, stopped again
     * in stopServer.
     */
    private final AppBackendServer server = AppBackendServer.start(new File("stubs/com/peltenia/video/app/network/app_backend_server.json"));

    public BackendRequestTest() throws Exception {
        System.setProperty("app.baseUrl", server.url());
    }

    // Robolectric's device has no ANDROID_ID, which the common parameters need; a phone has one.
    @Before
    public void androidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
    }

    @After
    public void stopServer() {
        server.stop();
        // The config test sets this flag; removing it keeps it from carrying into the next test
        // through MMKV.
        MmkvUtil.INSTANCE.remove("is_user_agree", true);
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s of sleep), running the main looper's pending
     * tasks each round so replies posted to it land; the final assert fails the test if the
     * condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void remoteConfigReachesConfigManager() throws Exception {
        // The agreement flag is on before the config request; stopServer clears it again.
        MmkvUtil.INSTANCE.putBoolean("is_user_agree", true);
        ConfigManager.getInstance().requestConfig(RuntimeEnvironment.getApplication(), false);
        // The request counts as done once a non-empty "config_local" string has been stored.
        await(() -> !MmkvUtil.INSTANCE.getString("config_local").isEmpty());
        // The stored config must hold an ad config for id 7 whose ad id is also 7.
        assertEquals(7, ConfigManager.getInstance().findAdConfig(7).getAdId());
        // The server's 60 minutes.
        assertEquals(60 * 60 * 1000L, ConfigManager.getInstance().getRequestInterval());
    }

    @Test
    public void signedInUserEarnsCashForARightAnswer() throws Exception {
        RequestLoginViewModel login = new RequestLoginViewModel();
        // Sign-in is only treated as finished once the user info LiveData is filled, and
        // "wx_login_status" is then expected to be true.
        login.login("code-1");
        await(() -> login.getUserInfoLiveData().getValue() != null);
        assertTrue(MmkvUtil.INSTANCE.getBoolean("wx_login_status"));
        // The answer goes out with the token the sign-in stored.
        RequestHomeViewModel home = new RequestHomeViewModel();
        // Reports a right answer worth 0.5; the asserts below expect the cash total to be exactly
        // 0.5 (delta 0) and the right-answer count to be 1.
        home.reportUserAnswerData(1, 0.5, false);
        await(() -> home.getUserCashInfo().getValue() != null);
        UserCashInfo cash = home.getUserCashInfo().getValue();
        assertEquals(0.5, cash.getUserHaveCashNum(), 0);
        assertEquals(1, cash.getRightAnswer());
    }

    @Test
    public void afterTheLastPageOfVideosTheNextStartPagesFromTheFirst() throws Exception {
        // Clearing the stored page number makes the first request start from the beginning.
        MmkvUtil.INSTANCE.remove("pageNo", true);
        // Signing out first drops any earlier sign-in before this test signs in with its own code.
        Phone.signOut();
        Phone.signIn("code-pages");
        RequestHomeViewModel home = new RequestHomeViewModel();
        // getHomeData(true) loads the first page here; the false call below loads the next.
        home.getHomeData(true);
        await(() -> home.getHomeVideoData().getValue() != null);
        // The server's second page holds its last two videos: the end of the list.
        home.getHomeData(false);
        // The LiveData already holds the first page, so this waits until it holds the two-video
        // second page.
        await(() -> home.getHomeVideoData().getValue().getListData().size() == 2);
        // The next start of Home pages from the first again.
        RequestHomeViewModel next = new RequestHomeViewModel();
        next.getHomeData(true);
        await(() -> next.getHomeVideoData().getValue() != null);
        // A full first page of 10 videos, beginning with the server's first video, shows that
        // paging went back to the start.
        assertEquals(10, next.getHomeVideoData().getValue().getListData().size());
        assertEquals("歌曲一", next.getHomeVideoData().getValue().getListData().get(0).getSubjectName());
    }
}
