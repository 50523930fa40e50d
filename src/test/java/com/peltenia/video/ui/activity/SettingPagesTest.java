/*
 * Each test builds its activities fresh with Robolectric, and no fields or setup are shared
 * between tests. The open helper launches the settings screen, taps one entry, checks that the
 * started intent names the expected page, then builds that page from the same intent so its extras
 * arrive as they would on a device. The checks read the stored song index, view texts, the
 * WebView's last loaded URL and whether back finishes the page.
 */
package com.peltenia.video.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltenia.video.Phone;
import com.peltenia.video.app.util.MmkvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

// The quiz (MainActivity2) and the pages its settings open: feedback in WebActivity, and AboutActivity2 holding AboutUsFragment.
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    @Test
    public void anAnswerTappedTwiceMovesTheQuizOnOneSong() throws Exception {
        // Starts the index at 0 whatever the store held before, so the final check of exactly 1
        // measures a single advance from a known value.
        MmkvUtil.INSTANCE.putInt("start_play_index_appstore", 0);
        Activity quiz = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Both buttons within the second before the next song.
        quiz.findViewById(R.id.tv_item_1).performClick();
        quiz.findViewById(R.id.tv_item_2).performClick();
        // Returns once the first tap's advance has been stored; it does not wait for a second one.
        Phone.await(() -> MmkvUtil.INSTANCE.getInt("start_play_index_appstore") > 0);
        // Past any later tap's second.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // One advance gives 0 to 1; if the second tap had also moved the quiz on, the value would
        // be 2.
        assertEquals(1, MmkvUtil.INSTANCE.getInt("start_play_index_appstore"));
    }

    /**
     * Building the page from the recorded intent, rather than a bare one, carries over any extras
     * the settings screen put on it.
     */
    private static Activity open(int item, Class<? extends Activity> page) {
        Activity settings = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        settings.findViewById(item).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(page.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(page, started).setup().get();
    }

    @Test
    public void feedbackShowsItsPageWithTheDeviceFacts() {
        // Robolectric's device has no ANDROID_ID; a phone has one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Activity web = open(R.id.layout_yjfk, WebActivity.class);
        assertEquals("意见反馈", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // Only the fixed prefix and the ANDROID_ID set above are pinned; the Android version and
        // phone model values come from the emulated device and are left unchecked.
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://html.site.example/app_caigejingling/help/index.html?appVersion=1.0.0&androidVersion="));
        assertTrue(url, url.contains("&phoneModel=") && url.contains("&androidId=a1b2c3"));
    }

    @Test
    public void aboutShowsTheAppAndItsVersionAndBackCloses() {
        Activity about = open(R.id.layout_about, AboutActivity2.class);
        assertEquals("YoYo视频", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("当前版本： 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_content)).getText().toString().startsWith("YoYo视频是"));
        about.findViewById(R.id.img_back).performClick();
        // The back tap's effect shows directly, with no looper idling.
        assertTrue(about.isFinishing());
    }
}
