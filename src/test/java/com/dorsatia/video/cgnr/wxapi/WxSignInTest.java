/*
 * Robolectric test of the WeChat sign-in round trip. It sends a login request from a plain
 * activity and checks that the outgoing intent names the package's wxapi.WXEntryActivity. It then
 * launches WXEntryActivity with that same intent as the reply. It expects exactly one non-empty
 * auth code to reach an observer on the app-wide event view model.
 */
package com.dorsatia.video.cgnr.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import cn.yoyandroidomf.ckctssqcgjl.jtm.R;
import com.peltenia.video.app.YoYoApplicationKt;
import com.peltenia.video.app.util.WxLoginUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The app from the manifest (YoYoApplication) creates the app-wide event view model.
@RunWith(RobolectricTestRunner.class)
public class WxSignInTest {

    @Test
    public void authCodeFromWeChatReachesAnObservingScreen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment screen = new Fragment(R.layout.layout_loading);
        // commitNow attaches the fragment at once, so it exists as a lifecycle owner before the
        // observer is registered against it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        List<String> codes = new ArrayList<>();
        // Observed as HomeFragment does.
        YoYoApplicationKt.getEventViewModel().getWxAuthCode().observeInFragment(screen, codes::add);

        WxLoginUtil.INSTANCE.sendWxLogin(activity);
        Intent response = shadowOf(activity).getNextStartedActivity();
        // WeChat answers at <package>.wxapi.WXEntryActivity, the manifest's alias of this activity.
        assertEquals(activity.getPackageName() + ".wxapi.WXEntryActivity", response.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, response).setup();
        // Idling the main looper runs the work the entry activity posted, so the code is delivered
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, codes.size());
        assertTrue(codes.get(0).length() > 0);
    }
}
