package com.peltenia.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;
import com.dorsatia.video.cgnr.wxapi.WXEntryActivity;
import com.peltenia.video.app.network.AppBackendServer;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.app.util.UserSession;
import com.peltenia.video.ui.widget.WxLoginDialog;
import com.peltenia.video.viewmodel.request.RequestLoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

// The full app in its host: MainActivity, the graph's MainFragment with Home, Task and Mine, fed by the backend stand-in.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AppBackendServer server = AppBackendServer.start(new File("stubs/com/peltenia/video/app/network/app_backend_server.json"));
    private final ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class);

    public MainActivityTest() throws Exception {
        System.setProperty("app.baseUrl", server.url());
    }

    // Robolectric's device has no ANDROID_ID and no WeChat; a phone signing in with WeChat has both.
    @Before
    public void device() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        signOut();
        // Home's barrage and loading spinner never stop moving: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
    }

    // Ends the pages, so the app-wide events reach none of them later, and signs out as the settings do:
    // the stored values and the session outlive a test in this JVM.
    @After
    public void stop() {
        host.pause().stop().destroy();
        server.stop();
        signOut();
    }

    private static void signOut() {
        for (String key : new String[] {"wx_login_status", "wx_login_info", "token", "uuid"}) {
            MmkvUtil.INSTANCE.remove(key, true);
        }
        UserSession.INSTANCE.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.isShown() ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void weChatSignInFromHomeClosesTheDialogAndLaterCallsCarryTheToken() throws Exception {
        MainActivity activity = host.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WxLoginDialog && dialog.isShowing());

        // Unticked: the tip to tick the agreement, and no sign-in.
        dialog.findViewById(R.id.tv_wx_login_btn).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.shape_text_tips).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Ticked: WeChat answers at WXEntryActivity, whose code reaches Home, which signs in.
        dialog.findViewById(R.id.llt_login).performClick();
        // The button takes one tap per 500 ms.
        Thread.sleep(500);
        dialog.findViewById(R.id.tv_wx_login_btn).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        await(() -> MmkvUtil.INSTANCE.getBoolean("wx_login_status"));
        assertFalse(dialog.isShowing());
        assertFalse(MmkvUtil.INSTANCE.getString("token").isEmpty());
        // Home then asks for the account, which the backend gives only for a known token.
        await(() -> !MmkvUtil.INSTANCE.getString("user_account_info").isEmpty());
    }

    @Test
    public void theBottomMenuShowsTheDaysTasksAndTheUsersAccount() throws Exception {
        RequestLoginViewModel login = new RequestLoginViewModel();
        login.login("code-tabs");
        await(() -> login.getUserInfoLiveData().getValue() != null);
        int id = login.getUserInfoLiveData().getValue().getId();
        MainActivity activity = host.setup().get();
        View root = activity.getWindow().getDecorView();

        activity.findViewById(R.id.menu_task).performClick();
        await(() -> texts(root).contains("每日答对10首") && texts(root).contains("每日答对30首"));

        activity.findViewById(R.id.menu_mine).performClick();
        // The user's id and level, and the first withdraw tier with its condition.
        await(() -> texts(root).contains("ID: " + id + "\n等级： 1\n")
                && texts(root).contains("新人提现\n[提现条件] ： 余额满足0.3元\n"));
    }
}
