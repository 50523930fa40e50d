package com.peltenia.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.app.util.UserSession;
import com.peltenia.video.viewmodel.request.RequestLoginViewModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

// What a phone running the full app has and Robolectric's device lacks, and what the full app's tests share.
public final class Phone {

    // An ANDROID_ID and WeChat; frames come only as the clock moves (Home's barrage and spinner never stop).
    public static void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ShadowChoreographer.setPaused(true);
    }

    // As the settings' log out: the stored values and the session outlive a test in this JVM.
    public static void signOut() {
        for (String key : new String[] {"wx_login_status", "wx_login_info", "token", "uuid"}) {
            MmkvUtil.INSTANCE.remove(key, true);
        }
        UserSession.INSTANCE.clear();
    }

    // Signs in with a WeChat code against the backend stand-in, as Home does; gives the user's id.
    public static int signIn(String code) throws InterruptedException {
        RequestLoginViewModel login = new RequestLoginViewModel();
        login.login(code);
        await(() -> login.getUserInfoLiveData().getValue() != null);
        return login.getUserInfoLiveData().getValue().getId();
    }

    // Lets the main looper and the app's threads run until done holds, for up to 10 s.
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    // The shown texts under view, one a line.
    public static String texts(View view) {
        if (view instanceof TextView) {
            return view.isShown() ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
