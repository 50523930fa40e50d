package com.peltenia.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;
import com.dorsatia.video.cgnr.wxapi.WXEntryActivity;
import com.peltenia.video.Phone;
import com.peltenia.video.app.network.AppBackendServer;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.ui.widget.WxLoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

// The full app in its host: MainActivity, the graph's MainFragment with Home, Task and Mine, fed by the backend stand-in.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AppBackendServer server = AppBackendServer.start(new File("stubs/com/peltenia/video/app/network/app_backend_server.json"));
    private final ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class);

    public MainActivityTest() throws Exception {
        System.setProperty("app.baseUrl", server.url());
    }

    @Before
    public void device() {
        Phone.setUp();
        Phone.signOut();
    }

    // Ends the pages, so the app-wide events reach none of them later.
    @After
    public void stop() {
        host.pause().stop().destroy();
        server.stop();
        Phone.signOut();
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
        Phone.await(() -> MmkvUtil.INSTANCE.getBoolean("wx_login_status"));
        assertFalse(dialog.isShowing());
        assertFalse(MmkvUtil.INSTANCE.getString("token").isEmpty());
        // Home then asks for the account, which the backend gives only for a known token.
        Phone.await(() -> !MmkvUtil.INSTANCE.getString("user_account_info").isEmpty());
    }

    @Test
    public void theBottomMenuShowsTheDaysTasksAndTheUsersAccount() throws Exception {
        int id = Phone.signIn("code-tabs");
        MainActivity activity = host.setup().get();
        View root = activity.getWindow().getDecorView();

        activity.findViewById(R.id.menu_task).performClick();
        Phone.await(() -> Phone.texts(root).contains("每日答对10首") && Phone.texts(root).contains("每日答对30首"));

        activity.findViewById(R.id.menu_mine).performClick();
        // The user's id and level, and the first withdraw tier with its condition.
        Phone.await(() -> Phone.texts(root).contains("ID: " + id + "\n等级： 1\n")
                && Phone.texts(root).contains("新人提现\n[提现条件] ： 余额满足0.3元\n"));
    }
}
