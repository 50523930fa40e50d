package com.peltenia.video.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.yoyandroidomf.ckctssqcgjl.jtm.R;
import com.peltenia.video.Phone;
import com.peltenia.video.ads.AdUtils;
import com.peltenia.video.ads.ConfigManager;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.YoYoApplicationKt;
import com.peltenia.video.app.network.AppBackendServer;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.home.customview.AnswerItemView;
import com.peltenia.video.ui.activity.MainActivity;
import com.vallaria.ad.api.AdConfigServer;
import com.vallaria.ad.confusion.AdSdkManager;
import com.vallaria.ad.utils.GreenDaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

// Home's quiz feed in the full app, fed by the backend and ad config stand-ins, its reward ads by the ad SDK stand-ins.
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private final AppBackendServer server = AppBackendServer.start(new File("stubs/com/peltenia/video/app/network/app_backend_server.json"));
    private final AdConfigServer adServer = AdConfigServer.start(new File("stubs/com/vallaria/ad/api/ad_config_server.json"));
    private ActivityController<MainActivity> host;
    private View root;
    private RecyclerView feed;

    public HomeFeedTest() throws Exception {
        System.setProperty("app.baseUrl", server.url());
        System.setProperty("ad.baseUrl", adServer.url());
    }

    // A user who agreed and signed in before starts the app: the Application's start with consent stored, then Home.
    @Before
    public void start() throws Exception {
        Phone.setUp();
        Phone.signOut();
        for (String key : new String[] {"pageNo", "continuousNum", "show_barrage_view"}) MmkvUtil.INSTANCE.remove(key, true);
        // Each video plays 10 s and, as a phone's player, reports its first frame.
        ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(10_000, 0);
        video.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> video);
        Phone.signIn("code-feed");
        MmkvUtil.INSTANCE.putBoolean("is_user_agree", true);
        YoYoApplication.instance.init();
        open();
    }

    private void open() throws InterruptedException {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        root = host.get().getWindow().getDecorView();
        Phone.await(() -> (feed = root.findViewById(R.id.video_answer_recyclerview)) != null && page().contains("这是什么歌") && text(R.id.tv_withdraw_cash).equals("0.0元"));
    }

    // The app's and the ad library's singletons outlive a test in this JVM: later tests start from none.
    @After
    public void stop() {
        host.pause().stop().destroy();
        server.stop();
        adServer.stop();
        Phone.signOut();
        MmkvUtil.INSTANCE.remove("is_user_agree", true);
        ReflectionHelpers.setField(ConfigManager.getInstance(), "finished", true);
        for (String map : new String[] {"adCache", "adCacheTime", "requestStartTimes"}) ReflectionHelpers.setStaticField(AdUtils.class, map, new HashMap<>());
        GreenDaoManager.getInstance().getDaoSession().getDatabase().close();
        ReflectionHelpers.setField(GreenDaoManager.getInstance(), "daoSession", null);
        ReflectionHelpers.setStaticField(AdSdkManager.class, "instance", null);
    }

    private String page() {
        return Phone.texts(feed);
    }

    private String text(int id) {
        return Phone.texts(root.findViewById(id)).trim();
    }

    // Taps an answer of the shown page.
    private AnswerItemView answer(int item) {
        AnswerItemView view = feed.getChildAt(0).findViewById(item);
        view.performClick();
        return view;
    }

    private void pageTo(int position, String shows) throws InterruptedException {
        feed.smoothScrollToPosition(position);
        Phone.await(() -> page().contains(shows) && feed.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    private static boolean toasted(String message) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString().contains(message)) return true;
        }
        return false;
    }

    @Test
    public void theFeedShowsAPageOfVideosFromTheServerAndPlaysTheFirst() throws Exception {
        // Ten videos and the load-more footer.
        assertEquals(11, feed.getAdapter().getItemCount());
        // A phone's compositor hands the shown player its surface.
        TextureView surface = (TextureView) ((ViewGroup) feed.getChildAt(0).findViewById(R.id.surface_container)).getChildAt(0);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 470);
        Phone.await(() -> Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PLAYING);
        assertTrue(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString().endsWith("/1.mp4"));
    }

    @Test
    public void rightAnswersShowTheTipAndRaiseTheCashByTheRewardsOfTheirLevels() throws Exception {
        assertTrue(answer(R.id.item1).isItemSelect());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_tips_reward).getVisibility());
        // The first level's reward, as the server counted it.
        Phone.await(() -> text(R.id.tv_withdraw_cash).equals("0.3元"));
        pageTo(1, "歌曲三");
        answer(R.id.item1);
        Phone.await(() -> text(R.id.tv_withdraw_cash).equals("0.8元"));
        // The answered page was not reported again as skipped when paged past.
        assertEquals(2, (int) YoYoApplicationKt.getEventViewModel().totalAnswer().getValue());
    }

    @Test
    public void aWrongAnswerOffersReliveWhoseRewardAdKeepsTheStreakAndOneNotTakenEndsIt() throws Exception {
        answer(R.id.item1);
        Phone.await(() -> text(R.id.tv_streak_income).equals("收益：+2%"));
        pageTo(1, "歌曲三");
        assertTrue(answer(R.id.item2).isItemSelect());
        assertEquals("复活后连对不中断", text(R.id.tv_tips_reward_desc));
        // The entry's ad loads while it shows.
        Phone.await(() -> AdUtils.hasCachedAd(8));
        root.findViewById(R.id.double_relive_layout).performClick();
        Phone.await(() -> toasted("复活成功"));
        pageTo(2, "歌曲五");
        // Two right in a row (the choices sort as 歌曲六, 歌曲五).
        answer(R.id.item2);
        Phone.await(() -> text(R.id.tv_streak_income).equals("收益：+4%"));
        // A wrong answer (the choices sort as 歌曲八, 歌曲七) offers relive again; paging on without it ends the streak.
        pageTo(3, "歌曲七");
        answer(R.id.item1);
        assertEquals(View.VISIBLE, root.findViewById(R.id.double_relive_layout).getVisibility());
        pageTo(4, "歌曲九");
        assertEquals(0, MmkvUtil.INSTANCE.getInt("continuousNum"));
    }

    @Test
    public void theDoubleRewardAdReportsTheDoubledAmount() throws Exception {
        // Place 9's one source on this device (vivo's serves vivo phones only), Sigmob, starts 10 s after the ad library.
        for (int i = 0; i < 150 && !AdSdkManager.getInstance().getHasSigmob(); i++) Thread.sleep(100);
        answer(R.id.item1);
        Phone.await(() -> text(R.id.tv_withdraw_cash).equals("0.3元"));
        assertEquals("翻倍最高可得0.09元", text(R.id.tv_tips_reward_desc));
        Phone.await(() -> AdUtils.hasCachedAd(9));
        root.findViewById(R.id.double_relive_layout).performClick();
        // The ad's ingots, as the backend added them: the tip, then the label counts up to them.
        Phone.await(() -> text(R.id.tv_tips_yuanbao).equals("+100"));
        Phone.await(() -> text(R.id.tv_ingots_num).equals("100"));
        Phone.await(() -> text(R.id.tv_withdraw_cash).equals("0.39元"));
    }

    @Test
    public void pagingForwardReportsASkippedQuestionAndBackToTheFirstVideoEndsAReliveNotTaken() throws Exception {
        answer(R.id.item1);
        Phone.await(() -> text(R.id.tv_streak_income).equals("收益：+2%"));
        pageTo(1, "歌曲三");
        pageTo(2, "歌曲五");
        // The server counted the skipped question: the streak breaks.
        Phone.await(() -> text(R.id.tv_streak_income).equals("收益：+0%"));
        // A wrong answer (the choices sort as 歌曲六, 歌曲五) offers relive; going back without it ends the streak.
        answer(R.id.item1);
        assertEquals(View.VISIBLE, root.findViewById(R.id.double_relive_layout).getVisibility());
        pageTo(0, "歌曲一");
        assertEquals(0, MmkvUtil.INSTANCE.getInt("continuousNum"));
    }

    @Test
    public void pullingDownReloadsAndTheEndLoadsTheNextPage() throws Exception {
        // A finger pulls the first page down.
        long t = SystemClock.uptimeMillis();
        ViewGroup list = root.findViewById(R.id.swipeRefresh);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 110; y <= 300; y += 10) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
        // Robolectric's frames end no view animation: the spinner's ends as a phone's frame ends it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getAnimation() != null) ReflectionHelpers.callInstanceMethod(list.getChildAt(i), "onAnimationEnd");
        }
        // The server's next page: its last two videos.
        Phone.await(() -> feed.getAdapter().getItemCount() == 3 && page().contains("歌曲二十一"));
        // At the end the feed asks for more: past its pages, ten at random.
        feed.smoothScrollToPosition(2);
        Phone.await(() -> feed.getAdapter().getItemCount() == 13);
    }

    @Test
    public void theBarrageRunsAndItsToggleIsRemembered() throws Exception {
        ViewGroup barrage = root.findViewById(R.id.view_barrage);
        Phone.await(() -> barrage.getChildCount() > 0);
        CheckBox toggle = root.findViewById(R.id.img_barrage_button);
        toggle.performClick();
        assertEquals(View.GONE, barrage.getVisibility());
        host.pause().stop().destroy();
        open();
        assertFalse(((CheckBox) root.findViewById(R.id.img_barrage_button)).isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, ((ViewGroup) root.findViewById(R.id.view_barrage)).getChildCount());
    }

    // Lets the main looper run while the app's countdowns (on real time) go on, up to 30 s; the clock stays, so
    // no frame comes (Robolectric ends an endless animator after two rounds of its clock).
    private static void awaitCountdown(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    // Whether view's scale stays put while frames go on.
    private static boolean still(View view) {
        float scale = view.getScaleX();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(70));
            if (view.getScaleX() != scale) return false;
        }
        return true;
    }

    // The relive/double entry's title pulses while the entry shows and rests when it goes after its 8 s.
    @Test
    public void theDoubleEntrysPulseEndsWithTheEntry() throws Exception {
        answer(R.id.item1);
        View entry = root.findViewById(R.id.double_relive_layout);
        View title = root.findViewById(R.id.img_relive_title);
        assertEquals(View.VISIBLE, entry.getVisibility());
        awaitCountdown(() -> entry.getVisibility() == View.GONE);
        assertTrue(still(title));
        assertEquals(1f, title.getScaleX(), 0f);
    }

    // The hand guide comes to a page left unanswered for 10 s; the page paged past keeps no pulse.
    @Test
    public void theHandGuideOfAPagePagedPastStopsPulsing() throws Exception {
        View first = feed.getChildAt(0).findViewById(R.id.img_guide_item_1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        awaitCountdown(() -> first.getVisibility() == View.VISIBLE);
        pageTo(1, "歌曲三");
        View page = feed.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        awaitCountdown(() -> page.findViewById(R.id.img_guide_item_1).getVisibility() == View.VISIBLE
                || page.findViewById(R.id.img_guide_item_2).getVisibility() == View.VISIBLE);
        View second = page.findViewById(page.findViewById(R.id.img_guide_item_1).getVisibility() == View.VISIBLE ? R.id.img_guide_item_1 : R.id.img_guide_item_2);
        assertFalse(still(second));
        assertTrue(still(first));
    }
}
