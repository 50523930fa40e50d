package com.peltenia.video.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.peltenia.video.app.network.AppBackendServer;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.app.util.UserSession;
import com.peltenia.video.ui.fragment.me.MineFragment;
import com.peltenia.video.ui.fragment.task.TaskFragment;
import com.peltenia.video.viewmodel.request.RequestLoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

// The Task and Mine pages of a signed-in user, fed by the backend stand-in.
@RunWith(RobolectricTestRunner.class)
public class TaskAndMinePagesTest {
    private final AppBackendServer server = AppBackendServer.start(new File("stubs/com/peltenia/video/app/network/app_backend_server.json"));
    // The host activity of the full app is written elsewhere: a plain one holds the pages here.
    private final ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);

    public TaskAndMinePagesTest() throws Exception {
        System.setProperty("app.baseUrl", server.url());
    }

    // Signed out before and after, as the settings' log out does: the session keeps a stored token.
    @Before
    @After
    public void signOut() {
        for (String key : new String[] {"wx_login_status", "wx_login_info", "token", "uuid"}) {
            MmkvUtil.INSTANCE.remove(key, true);
        }
        UserSession.INSTANCE.clear();
    }

    // Ends the pages, so the app-wide events reach none of them later.
    @After
    public void stop() {
        host.pause().stop().destroy();
        server.stop();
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
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private Fragment show(Fragment page) {
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void signedInUserSeesTheDaysTasksAndTheirAccount() throws Exception {
        // Robolectric's device has no ANDROID_ID, which the common parameters need.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        RequestLoginViewModel login = new RequestLoginViewModel();
        login.login("code-tabs");
        await(() -> login.getUserInfoLiveData().getValue() != null);
        int id = login.getUserInfoLiveData().getValue().getId();

        host.setup();
        Fragment task = show(new TaskFragment());
        await(() -> texts(task.getView()).contains("每日答对10首") && texts(task.getView()).contains("每日答对30首"));

        Fragment mine = show(new MineFragment());
        // The user's id and level, and the first withdraw tier with its condition.
        await(() -> texts(mine.getView()).contains("ID: " + id + "\n等级： 1\n")
                && texts(mine.getView()).contains("新人提现\n[提现条件] ： 余额满足0.3元\n"));
    }
}
