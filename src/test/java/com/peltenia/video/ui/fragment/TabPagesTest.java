package com.peltenia.video.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;
import com.peltenia.video.Phone;
import com.peltenia.video.ads.AdUtils;
import com.peltenia.video.ads.ConfigManager;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.YoYoApplicationKt;
import com.peltenia.video.app.network.AppBackendServer;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.data.model.bean.CommonUserInfo;
import com.peltenia.video.data.model.bean.UserInfoVo;
import com.peltenia.video.ui.activity.MainActivity;
import com.peltenia.video.ui.fragment.me.MineFragment;
import com.peltenia.video.ui.widget.TaskRewardDialog;
import com.peltenia.video.ui.widget.WithdrawTipsDialog;
import com.peltenia.video.viewmodel.request.RequestHomeViewModel;
import com.peltenia.video.viewmodel.request.RequestUserInfoModel;
import com.vallaria.ad.api.AdConfigServer;
import com.vallaria.ad.confusion.AdConfigRepository;
import com.vallaria.ad.confusion.AdSdkManager;
import com.vallaria.ad.gen.DaoSession;
import com.vallaria.ad.utils.GreenDaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

// The Task and Mine pages in the full app (MainActivity), signed in against the backend stand-in.
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {
    private final AppBackendServer server = AppBackendServer.start(new File("stubs/com/peltenia/video/app/network/app_backend_server.json"));
    private final AdConfigServer adServer = AdConfigServer.start(new File("stubs/com/vallaria/ad/api/ad_config_server.json"));
    private final ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class);
    private MainActivity activity;

    public TabPagesTest() throws Exception {
        System.setProperty("app.baseUrl", server.url());
        System.setProperty("ad.baseUrl", adServer.url());
    }

    @Before
    public void device() {
        Phone.setUp();
        Phone.signOut();
    }

    @After
    public void stop() {
        host.pause().stop().destroy();
        server.stop();
        adServer.stop();
        Phone.signOut();
        // What the task test started: the agreement and the ad library's singletons.
        MmkvUtil.INSTANCE.remove("is_user_agree", true);
        DaoSession ads = ReflectionHelpers.getField(GreenDaoManager.getInstance(), "daoSession");
        if (ads != null) {
            ads.getDatabase().close();
        }
        ReflectionHelpers.setField(GreenDaoManager.getInstance(), "daoSession", null);
        ReflectionHelpers.setStaticField(AdSdkManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AdConfigRepository.class, "configCache", new HashMap<>());
    }

    // Right answers today, each paying cash, as Home reports them.
    private static void answerRight(int count, double cash) throws InterruptedException {
        RequestHomeViewModel home = new RequestHomeViewModel();
        for (int i = 1; i <= count; i++) {
            home.reportUserAnswerData(1, cash, false);
            int done = i;
            Phone.await(() -> home.getUserCashInfo().getValue() != null && home.getUserCashInfo().getValue().getDayRightAnswer() == done);
        }
    }

    private String texts() {
        return Phone.texts(activity.getWindow().getDecorView());
    }

    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void tap(int id) {
        tap(activity.findViewById(id));
    }

    // A page binds its clicks in lazyLoadData, some time after it resumes.
    private boolean bound(int id) {
        View view = activity.findViewById(id);
        return view != null && view.hasOnClickListeners();
    }

    private int page() {
        return ((ViewPager2) activity.findViewById(R.id.mainViewpager)).getCurrentItem();
    }

    private View row(int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static MineFragment mine(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            MineFragment found = fragment instanceof MineFragment ? (MineFragment) fragment : mine(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String lastToast() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        return ((TextView) shown.get(shown.size() - 1).getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aReachedTaskPaysAfterItsRewardAdAndAnUnreachedOneGoesHome() throws Exception {
        Phone.signIn("code-task");
        answerRight(10, 0.12);
        // As the app starts for a user who agreed: the ad SDKs and the config with the ad places.
        MmkvUtil.INSTANCE.putBoolean("is_user_agree", true);
        YoYoApplication.instance.init();
        Phone.await(() -> ConfigManager.getInstance().findAdConfig(7) != null);
        activity = host.setup().get();
        // Home stores the cash the Task page shows.
        Phone.await(() -> MmkvUtil.INSTANCE.getDouble("userHaveCashNum") == 1.2);

        tap(R.id.menu_task);
        Phone.await(() -> texts().contains("10/10\n领取\n"));
        tap(row(R.id.recycler_view_task, 0).findViewById(R.id.btn_go_answer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskRewardDialog && dialog.isShowing());
        // The dialog preloads the reward ad; its button shows it, and the reward is reported.
        Phone.await(() -> AdUtils.hasCachedAd(7));
        tap(dialog.findViewById(R.id.llt_btn));
        Phone.await(() -> texts().contains("已领取"));
        String cash = ((TextView) activity.findViewById(R.id.tv_cash)).getText().toString();
        // The toast gives the rise to the cent.
        Phone.await(() -> lastToast().equals(new BigDecimal(cash).subtract(new BigDecimal("1.2")).stripTrailingZeros().toPlainString()));

        // Received rows go last: the first is now the unreached task, which goes to Home.
        Thread.sleep(1500);
        tap(row(R.id.recycler_view_task, 0).findViewById(R.id.btn_go_answer));
        assertEquals(0, page());
    }

    @Test
    public void mineWithdrawsByTierAndOpensSettingsAndTheRecords() throws Exception {
        int id = Phone.signIn("code-mine");
        answerRight(1, 0.3);
        activity = host.setup().get();
        // Home first shows the balance, and with it posts the user's answer counts.
        Phone.await(() -> Phone.texts(activity.findViewById(R.id.tv_withdraw_cash)).equals("0.3元\n"));
        tap(R.id.menu_mine);
        // The first tier is selected; the balance covers it, and the withdraw answers with its toast.
        Phone.await(() -> texts().contains("ID: " + id + "\n") && texts().contains("[当前余额] ： 0.3元\n"));
        tap(R.id.btn_withdraw);
        assertEquals("提现系统正在升级维护中，明日再来～", lastToast());

        tap(row(R.id.recycler_view_withdraw, 1));
        assertTrue(texts().contains("答题提现\n[提现条件] ： 余额满足5.0元\n"));
        Thread.sleep(1000);
        tap(R.id.btn_withdraw);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof WithdrawTipsDialog && tips.isShowing());
        tap(tips.findViewById(R.id.dialog_task_reward_close));

        // Settings gets the user from Mine; the record page opens and goes back.
        tap(R.id.btn_setting);
        Phone.await(() -> bound(R.id.img_back));
        assertEquals(String.valueOf(id), ((TextView) activity.findViewById(R.id.tv_user_id)).getText().toString());
        // Mine heard the counts Home posted at the start, before it was first shown.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_answer_right)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_answer_total)).getText().toString());
        tap(R.id.img_back);
        Phone.await(() -> bound(R.id.btn_withdraw_record));
        tap(R.id.btn_withdraw_record);
        Phone.await(() -> bound(R.id.back));
        tap(R.id.back);
        Phone.await(() -> bound(R.id.btn_setting));
    }

    @Test
    public void mineShowsTheTierTappedAndItsAnimationsStopWithTheirViews() throws Exception {
        int id = Phone.signIn("code-mine-panel");
        activity = host.setup().get();
        tap(R.id.menu_mine);
        Phone.await(() -> texts().contains("ID: " + id + "\n") && texts().contains("新人提现\n[提现条件] ： 余额满足0.3元\n"));
        MutableLiveData<CommonUserInfo> account = new ViewModelProvider(mine(activity.getSupportFragmentManager()))
                .get(RequestUserInfoModel.class).getUserInfo();

        // A user who meets every condition of the 5 yuan tier: it shows, full, with the hand.
        CommonUserInfo ready = new CommonUserInfo(new UserInfoVo(), 5, 6.0, 0, 100, 3);
        account.setValue(ready);
        Phone.await(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view_withdraw)).findViewHolderForAdapterPosition(1) != null);
        tap(row(R.id.recycler_view_withdraw, 1));
        assertTrue(texts().contains("答题提现\n[提现条件] ： 余额满足5.0元\n[当前余额] ： 6.0元\n"));
        View hand = activity.findViewById(R.id.img_withdraw_hand);
        assertEquals(View.VISIBLE, hand.getVisibility());
        // Each account update with the tier full keeps the hand; a lower balance hides it, and it stays still.
        account.setValue(ready);
        account.setValue(ready);
        account.setValue(new CommonUserInfo(new UserInfoVo(), 5, 1.0, 0, 100, 3));
        assertEquals(View.GONE, hand.getVisibility());
        float scale = hand.getScaleX();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(70));
            assertEquals(scale, hand.getScaleX(), 0);
        }

        // The answer target reached: the answer button swings until Mine's view goes with the settings page.
        // As Home stores it from the server's answer withdraw config: 10 answers a draw.
        MmkvUtil.INSTANCE.putInt("current_answer_withdraw_condition_answer", 10);
        YoYoApplicationKt.getEventViewModel().rightAnswer().setValue(10);
        View answer = activity.findViewById(R.id.btn_answer);
        Phone.await(() -> answer.getRotation() != 0);
        tap(R.id.btn_setting);
        Phone.await(() -> bound(R.id.img_back));
        // The swing under way ends; no other starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            assertEquals(0, answer.getRotation(), 0);
        }
    }
}
