package com.peltenia.video.ui.fragment.home;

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
import androidx.appcompat.app.AppCompatActivity;
import cn.yoyandroidomf.ckctssqcgjl.jtm.R;
import com.dorsatia.video.cgnr.wxapi.WXEntryActivity;
import com.peltenia.video.app.network.AppBackendServer;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.app.util.UserSession;
import com.peltenia.video.ui.widget.WxLoginDialog;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

// WeChat sign-in from Home: the dialog, WxLoginUtil, the OpenSDK stand-in, WXEntryActivity, RequestLoginViewModel
// and the backend stand-in. Home sits in a plain activity here.
@RunWith(RobolectricTestRunner.class)
public class HomeSignInTest {
    private final AppBackendServer server = AppBackendServer.start(new File("stubs/com/peltenia/video/app/network/app_backend_server.json"));

    public HomeSignInTest() throws Exception {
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
        // Home's barrage and loading spinner never stop moving: frames come only when the clock is moved.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopServer() {
        server.stop();
        signOut();
    }

    // As the settings page signs out: the stored values and the session outlive a test in this JVM.
    private static void signOut() {
        for (String key : new String[] {"wx_login_status", "wx_login_info", "token", "uuid"}) {
            MmkvUtil.INSTANCE.remove(key, true);
        }
        UserSession.INSTANCE.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void weChatSignInClosesTheDialogAndLaterCallsCarryTheToken() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        // A few frames: Home lays out its feed (still empty, with the load-more footer) under the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
}
