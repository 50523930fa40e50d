/*
 * Drives four UI parts directly. The demo VideoFragment feed runs inside MainActivity, where the
 * test waits on player state, barrage children and the shared PlayInfo video ID through
 * Phone.await. SongAdapter is bound by hand for both of its row layouts, and the ProgressDialogKt
 * helpers are checked for text updates and for attaching to whichever activity shows them.
 * AnswerVideoAdapter's guide pulse is stepped frame by frame on the main looper.
 */
package com.peltenia.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.yoyandroidomf.ckctssqcgjl.jtm.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.peltenia.video.Phone;
import com.peltenia.video.app.ext.ProgressDialogKt;
import com.peltenia.video.data.model.bean.AriticleResponse;
import com.peltenia.video.data.model.bean.TagsResponse;
import com.peltenia.video.home.customview.AnswerItemView;
import com.peltenia.video.home.play.VideoPlayer;
import com.peltenia.video.home.play.adapter.AnswerVideoAdapter;
import com.peltenia.video.home.play.itemholder.VideoItemHolder;
import com.peltenia.video.ui.activity.MainActivity;
import com.peltenia.video.ui.adapter.SongAdapter;
import com.peltenia.video.ui.fragment.home.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stats.PlayInfo;

// The parts nothing in the app opens: the demo feed VideoFragment, SongAdapter and the progress dialog.
@RunWith(RobolectricTestRunner.class)
public class LeftoverPartsTest {

    @Test
    public void videoFragmentPlaysPagesAnswersAndRunsItsBarrage() throws Exception {
        // Shared test setup runs before MainActivity is built; the pulse test calls it too.
        Phone.setUp();
        // Robolectric's device has no media to play; a phone has.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Replacing the main navigation host's content makes the feed the page that is shown.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_nav_host, new VideoFragment()).commitNow();
        // Three seconds of looper time let the feed load its list and lay out the first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView feed = activity.findViewById(R.id.video_answer_recyclerview);
        // The demo feed holds eight videos.
        assertEquals(8, feed.getAdapter().getItemCount());
        View page = feed.getChildAt(0);
        assertEquals("  # 这是什么歌？", ((TextView) page.findViewById(R.id.title_tips)).getText().toString());
        VideoPlayer player = page.findViewById(R.id.video_layout);
        // The first page's player is started (preparing, or playing once prepared).
        Phone.await(() -> player.state >= Jzvd.STATE_PREPARING && player.state <= Jzvd.STATE_PLAYING);
        FrameLayout barrage = activity.findViewById(R.id.view_barrage);
        // Barrage items arrive as child views of this frame over time, so the test waits for the
        // first one.
        Phone.await(() -> barrage.getChildCount() > 0);

        AnswerItemView answer = page.findViewById(R.id.item1);
        // performClick runs the answer's click handling at once, so the selection can be checked
        // on the next line.
        answer.performClick();
        assertTrue(answer.isItemSelect());

        // Moving to the second page starts that page's video, and the shared PlayInfo singleton
        // then reports its ID.
        feed.smoothScrollToPosition(1);
        Phone.await(() -> "519857501".equals(PlayInfo.getInstance().getVideoId()));
    }

    @Test
    public void songAdapterBindsItsHomeAndProjectRows() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SongAdapter adapter = new SongAdapter();
        list.setAdapter(adapter);
        // The rows differ in their last constructor argument, 1 then 0, and they bind to the home
        // layout and the project layout in that order.
        adapter.setList(Arrays.asList(
                new AriticleResponse("", "章", "", "", true, "1天前", "分享者", "大类", Collections.singletonList(new TagsResponse("标签", "")), "首页行", 1),
                new AriticleResponse("作者", "章", "描述", "http://img.example/a.png", false, "2天前", "", "大类", Collections.emptyList(), "项目行", 0)));
        // The list is never laid out, so view holders are created and bound by calling the adapter
        // directly.
        BaseViewHolder home = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(home, 0);
        assertEquals("分享者", ((TextView) home.getView(R.id.item_home_author)).getText().toString());
        assertEquals("标签", ((TextView) home.getView(R.id.item_home_type1)).getText().toString());
        assertEquals(View.VISIBLE, home.getView(R.id.item_home_top).getVisibility());
        BaseViewHolder project = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(project, 1);
        assertEquals("作者", ((TextView) project.getView(R.id.item_project_author)).getText().toString());
        assertEquals("描述", ((TextView) project.getView(R.id.item_project_content)).getText().toString());
        // The project row has an empty tag list, and its tag view is hidden.
        assertEquals(View.GONE, project.getView(R.id.item_project_type1).getVisibility());
    }

    @Test
    public void progressDialogShowsItsTextAndHides() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProgressDialogKt.showProgressDialog(activity, "正在提现…");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在提现…", ((TextView) dialog.findViewById(R.id.loading_tips)).getText().toString());
        // The same dialog instance that was shown is the one that ends up hidden.
        ProgressDialogKt.dismissProgressDialog(activity);
        assertFalse(dialog.isShowing());
    }

    // A second show takes its new text; after its activity is gone the next show is in the new activity's window.
    @Test
    public void progressDialogShowsTheNewTextInTheActivityShowingIt() {
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ProgressDialogKt.showProgressDialog(first.get(), "正在提现…");
        // A second show while the dialog is up replaces its text, so the latest dialog carries the
        // newer text.
        ProgressDialogKt.showProgressDialog(first.get(), "正在加载…");
        assertEquals("正在加载…", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_tips)).getText().toString());
        first.pause().stop().destroy();
        ActivityController<AppCompatActivity> second = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Fragment fragment = new Fragment();
        second.get().getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        // The fragment overload uses the fragment's host activity, which here is the second
        // activity.
        ProgressDialogKt.showProgressDialog(fragment, "正在提现…");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // getWindowContext is the context the dialog was built with, so it shows which activity's
        // window holds it.
        assertSame(second.get(), dialog.getWindowContext());
        assertEquals("正在提现…", ((TextView) dialog.findViewById(R.id.loading_tips)).getText().toString());
        second.pause().stop().destroy();
        AppCompatActivity third = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProgressDialogKt.showProgressDialog(third, "正在提现…");
        // After the second activity is destroyed too, the next show builds its dialog for the
        // third activity.
        assertSame(third, ((MaterialDialog) ShadowDialog.getLatestDialog()).getWindowContext());
        ProgressDialogKt.dismissProgressDialog(third);
    }

    // The guide's pulse stops when the next page's guide starts, and when the guide hides.
    @Test
    public void answerGuidesPulseOnlyWhileShown() {
        Phone.setUp();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AnswerVideoAdapter adapter = new AnswerVideoAdapter(activity, new ArrayList<>());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        VideoItemHolder first = (VideoItemHolder) adapter.onCreateViewHolder(list, 0);
        VideoItemHolder second = (VideoItemHolder) adapter.onCreateViewHolder(list, 0);
        adapter.startPulse(first.guideImage1);
        // Starting the second holder's pulse should stop the first one, leaving a single pulse
        // running.
        adapter.startPulse(second.guideImage2);
        frames();
        // The first view stays at scale 1 through the frames, because starting the second pulse
        // stopped it.
        assertEquals(1f, first.guideImage1.getScaleX(), 0f);
        assertTrue(second.guideImage2.getScaleX() > 1f);
        adapter.updateGuide(1, second, true);
        // The scale is read right after updateGuide, so the next frames can show whether it still
        // changes.
        float hidden = second.guideImage2.getScaleX();
        frames();
        assertEquals(hidden, second.guideImage2.getScaleX(), 0f);
    }

    // 120 ms of frames, one at a time.
    private static void frames() {
        // Six 20 ms steps give the animator six separate frames instead of one jump.
        for (int i = 0; i < 6; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
