/*
 * Runs settings destinations of the app's navigation graph inside a bare AppCompatActivity instead
 * of the full app. show adds a NavHostFragment, inflates main_navigation, makes the page under
 * test its start destination and sets the graph with the given arguments. Every interaction goes
 * through tap, which clicks and then settles the main looper, so delayed click bindings and
 * navigation land before the next assertion. page reads the NavController's current destination
 * id, which lets the tests check where the back and about taps lead. Only the first test uses a
 * backend: it signs in for real and stops the server before the page is shown.
 */
package com.peltenia.video.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.blankj.utilcode.util.Utils;
import com.peltenia.video.app.network.AppBackendServer;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.app.util.UserSession;
import com.peltenia.video.ui.activity.WebActivity;
import com.peltenia.video.viewmodel.request.RequestLoginViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

// The settings pages in a NavHostFragment on main_navigation, started at the page under test
// (MainFragment, the graph's start, opens them in the app).
@RunWith(RobolectricTestRunner.class)
public class NavPagesTest {
    /**
     * Set by show; tap, text and page all read these, so each test calls show first.
     */
    private AppCompatActivity activity;
    private NavController nav;

    private void show(int start, Bundle args) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = new NavHostFragment();
        // commitNow attaches the host at once, so its NavController exists on the next line;
        // primary navigation lets the host take back presses.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        nav = host.getNavController();
        NavGraph graph = nav.getNavInflater().inflate(R.xml.main_navigation);
        // With the tested page as the start destination it becomes the root of the back stack, so
        // popping from About returns to it.
        graph.setStartDestination(start);
        // The arguments go to the start destination; for example, user_level 2 appears as "2" in
        // tv_user_level. The other tests pass null.
        nav.setGraph(graph, args);
        settle();
    }

    // A page binds some clicks in lazyLoadData, 300 ms after it resumes.
    private void settle() {
        // Advancing the paused looper clock by one second passes the 300 ms binding delay with
        // room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int page() {
        return nav.getCurrentDestination().getId();
    }

    @Test
    public void settingsShowsTheSignedInUserOpensItsPagesAndLogsOut() throws Exception {
        AppBackendServer server = AppBackendServer.start(new File("stubs/com/peltenia/video/app/network/app_backend_server.json"));
        System.setProperty("app.baseUrl", server.url());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        RequestLoginViewModel login = new RequestLoginViewModel();
        login.login("code-settings");
        // Polls at most 200 rounds, 25 ms apart (about 5 s), idling the looper each round so the
        // login's main-thread callbacks run; it stops early once the sign-in flag is set.
        for (int i = 0; i < 200 && !MmkvUtil.INSTANCE.getBoolean("wx_login_status"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The settings page is shown after the server stops, so its name and level come from what
        // the login stored and from the arguments.
        server.stop();
        Bundle args = new Bundle();
        args.putInt("user_level", 2);
        show(R.id.settingFragment, args);
        // Compares against the nickname the login actually received rather than a fixed string, so
        // the test follows the stub's data.
        assertEquals(login.getUserInfoLiveData().getValue().getNickName(), text(R.id.tv_user_name));
        assertEquals("2", text(R.id.tv_user_level));

        tap(R.id.rlt_user_agreement);
        // getNextStartedActivity removes the intent it returns, so each check sees only the latest
        // launch.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getStringExtra("title"));

        tap(R.id.rlt_about_us);
        assertEquals(R.id.aboutUsFragment, page());
        assertEquals("YoYo视频", text(R.id.tv_app_name));
        tap(R.id.img_back);
        assertEquals(R.id.settingFragment, page());

        // blankj's relaunch goes through the Application it holds, which may be an earlier test's.
        Utils.init(RuntimeEnvironment.getApplication());
        // Logging out clears the sign-in flag, puts "10000" in the session token and starts a
        // launcher intent, which the next three lines check.
        tap(R.id.tv_log_out);
        assertFalse(MmkvUtil.INSTANCE.getBoolean("wx_login_status"));
        assertEquals("10000", UserSession.INSTANCE.getToken());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void accountLogoutGoesOnOnlyWithTheNoticeTicked() {
        show(R.id.settingFragment, null);
        tap(R.id.rlt_account_logout);
        tap(R.id.tv_continue);
        // With the notice unticked, continue stays on the page and only shows this toast.
        assertEquals("需勾选阅读提示才可注销", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.cb_read_notice)).setChecked(true);
        tap(R.id.tv_continue);
        // A count of 1 after two continue taps shows that the ticked one raised no further toast.
        assertEquals(1, ShadowToast.shownToastCount());
        tap(R.id.tv_think_again);
        assertEquals(R.id.settingFragment, page());
    }

    @Test
    public void personalRecommendSwitchIsRemembered() {
        show(R.id.settingFragment, null);
        tap(R.id.rlt_personal_recommend);
        // The current state is read rather than assumed, so the test holds for either stored
        // default; reopening the page must show it flipped.
        boolean was = ((Switch) activity.findViewById(R.id.cb_personal_recommend)).isChecked();
        tap(R.id.cb_personal_recommend);
        tap(R.id.img_back);
        tap(R.id.rlt_personal_recommend);
        assertEquals(!was, ((Switch) activity.findViewById(R.id.cb_personal_recommend)).isChecked());
    }
}
