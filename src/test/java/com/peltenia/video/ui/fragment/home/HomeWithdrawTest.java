package com.peltenia.video.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;
import com.peltenia.video.Phone;
import com.peltenia.video.app.network.AppBackendServer;
import com.peltenia.video.app.util.MmkvUtil;
import com.peltenia.video.data.model.bean.AnswerExtractConfig;
import com.peltenia.video.data.model.bean.EcpmBean;
import com.peltenia.video.data.model.bean.EverydayWithdrawBean;
import com.peltenia.video.ui.adapter.EverydayWithdrawAdapter;
import com.peltenia.video.ui.activity.MainActivity;
import com.peltenia.video.ui.widget.EverydayWithdrawDialog;
import com.peltenia.video.ui.widget.EverydayWithdrawDialog2;
import com.peltenia.video.ui.widget.IngotsWithdrawDialog;
import com.peltenia.video.ui.widget.LotteryDialog;
import com.peltenia.video.ui.widget.WithdrawRedPackedDialog;
import com.peltenia.video.ui.widget.WithdrawTipsDialog;
import com.peltenia.video.viewmodel.request.RequestHomeViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Home's withdraw entries in the full app (MainActivity, MainFragment, HomeFragment) against the backend stand-in.
@RunWith(RobolectricTestRunner.class)
public class HomeWithdrawTest {
    private final AppBackendServer server = AppBackendServer.start(new File("stubs/com/peltenia/video/app/network/app_backend_server.json"));
    private ActivityController<MainActivity> host;

    public HomeWithdrawTest() throws Exception {
        System.setProperty("app.baseUrl", server.url());
    }

    @Before
    public void device() {
        Phone.setUp();
        Phone.signOut();
        forget();
    }

    @After
    public void stop() {
        if (host != null) host.pause().stop().destroy();
        server.stop();
        Phone.signOut();
        forget();
    }

    // The lottery target and the day's withdraw tasks Home keeps on the device.
    private static void forget() {
        for (String key : new String[] {"old_answer_withdraw_condition", "today_every_withdraw_data", "everyday_withdraw_data_saved"}) {
            MmkvUtil.INSTANCE.remove(key, true);
        }
    }

    @Test
    public void theAnswerWithdrawEntryWantsItsRightAnswersThenDrawsAndPaysThroughTheBackend() throws Exception {
        Phone.signIn("code-lottery");
        RequestHomeViewModel answers = new ViewModelProvider(start()).get(RequestHomeViewModel.class);
        answer(answers, 9);
        Phone.await(() -> text(R.id.tv_answer_progress).equals("9/10"));
        host.get().findViewById(R.id.rlt_answer_withdraw).performClick();
        assertEquals("再答对1题，\n可以提现哦~", toast());

        answer(answers, 1);
        // The entry takes one tap per 500 ms.
        Thread.sleep(500);
        host.get().findViewById(R.id.rlt_answer_withdraw).performClick();
        assertEquals(9, ((RecyclerView) dialog().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        Dialog won = draw();
        assertEquals("开始抽奖啦", ShadowToast.getTextOfLatestToast());
        // The backend took the cash prize (1 or 2 元); the next draw wants ten more right answers.
        assertTrue(won instanceof WithdrawRedPackedDialog && texts(won).matches("(?s).*中奖啦！.*\\+[12]\\.0元.*"));
        assertEquals("10/20", text(R.id.tv_answer_progress));
    }

    @Test
    public void theEverydayDialogListsTheDaysTasksWhichOutliveARestartAndAFinishedOneDraws() throws Exception {
        Phone.signIn("code-everyday");
        answer(new RequestHomeViewModel(), 10);
        start();
        Dialog everyday = everyday();
        tap(everyday, R.id.img_tips);
        assertTrue(dialog() instanceof EverydayWithdrawDialog2 && texts(dialog()).contains("每天答对100题可提现一次"));
        tap(dialog(), R.id.dialog_close);

        // The first task is done: its draw wins the day's prize, to be withdrawn within the task's 60 minutes.
        firstTask(everyday).performClick();
        Dialog won = draw();
        assertTrue(won instanceof WithdrawTipsDialog && texts(won).matches("(?s).*获得提现[12]\\.0机会.*可提现时间：(1:00:00|0:59:\\d\\d).*"));

        // The same day after a restart: the same tasks; that prize now wants 20 right answers, so the draw gives a try again.
        host.pause().stop().destroy();
        start();
        firstTask(everyday()).performClick();
        assertTrue(texts(draw()).contains("预计下次抽中概率为"));
    }

    @Test
    public void theIngotsDialogShowsTheIngotsRateAndAmountAndNamesTheMinimum() throws Exception {
        Phone.signIn("code-ingots");
        RequestHomeViewModel ads = new RequestHomeViewModel();
        int[] reported = {0};
        ads.getYuanBao().observeForever(ingots -> reported[0]++);
        for (int i = 0; i < 9; i++) {
            ads.reportAdReward(new EcpmBean());
        }
        Phone.await(() -> reported[0] == 9);
        start();
        Phone.await(() -> text(R.id.tv_ingots_num).equals("900"));
        host.get().findViewById(R.id.rlt_ingots_withdraw).performClick();
        Dialog ingots = dialog();
        assertTrue(ingots instanceof IngotsWithdrawDialog && texts(ingots).contains("当前答对0题，元宝汇率： 10000=1元\n900\n0\n"));
        tap(ingots, R.id.llt_btn);
        assertEquals("不足1000元,继续努力哦！", toast());
    }

    @Test
    public void theStreakPanelOpensItsRules() throws Exception {
        Phone.signIn("code-streak");
        answer(new ViewModelProvider(start()).get(RequestHomeViewModel.class), 1);
        View streak = host.get().findViewById(R.id.rlt_continuous);
        Phone.await(streak::isShown);
        streak.performClick();
        assertTrue(dialog() instanceof WithdrawTipsDialog && texts(dialog()).contains("连对达到5题闯关奖金翻倍\n连对达到15题闯关奖金增加10%\n"));
    }

    @Test
    public void theCashLabelSwitchesToTheMineTab() throws Exception {
        Phone.signIn("code-cash");
        start();
        host.get().findViewById(R.id.tv_withdraw_cash).performClick();
        assertEquals(2, ((ViewPager2) host.get().findViewById(R.id.mainViewpager)).getCurrentItem());
    }

    @Test
    public void mineWithdrawOnceTheAnswersAreRightOpensHomesLottery() throws Exception {
        Phone.signIn("code-mine");
        RequestHomeViewModel answers = new ViewModelProvider(start()).get(RequestHomeViewModel.class);
        host.get().findViewById(R.id.menu_mine).performClick();
        Phone.await(() -> text(R.id.btn_answer).equals("去答题"));
        answer(answers, 10);
        Phone.await(() -> text(R.id.btn_answer).equals("提现"));
        host.get().findViewById(R.id.btn_answer).performClick();
        assertEquals(0, ((ViewPager2) host.get().findViewById(R.id.mainViewpager)).getCurrentItem());
        assertTrue(dialog() instanceof LotteryDialog && dialog().isShowing());
    }

    // A prize of type 2 reports one of its amounts (the list of them was read as one number and the draw crashed).
    @Test
    public void aTypeTwoPrizeReportsItsAmount() throws Exception {
        assertEquals(Arrays.asList(1, 1.5), lottery(2, 0, grid(prize(1, 2, null, null, 0, 1.5))));
    }

    // Each prize is judged on its own: one whose answer conditions are used up is not lucky after a prize that met its answers.
    @Test
    public void aPrizePastItsAnswerConditionsIsNotLuckyWhateverThePrizeBefore() throws Exception {
        List<AnswerExtractConfig> prizes = grid(
                prize(1, 4, Collections.emptyList(), Arrays.asList(5000.0), 0, 2.0),
                prize(2, 4, Arrays.asList(10.0), null, 1, 5.0),
                prize(3, 7, null, null, 0, 0.0));
        assertEquals(Arrays.asList(3, 0.0), lottery(4, 10, prizes));
    }

    // With fewer than eight prizes the grid's other cells stay empty and the draw runs.
    @Test
    public void twoPrizesFillTheGridWithEmptyCellsAndDraw() throws Exception {
        assertEquals(Arrays.asList(1, 2.0), lottery(4, 10, Arrays.asList(prize(1, 4, Arrays.asList(10.0), null, 0, 2.0), prize(2, 7, null, null, 0, 0.0))));
        assertEquals(9, ((RecyclerView) dialog().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    // A received task shows its time left, also in a row an expired task had hidden.
    @Test
    public void aReceivedEverydayTaskShowsItsTimeLeftInARowAnExpiredOneHid() throws Exception {
        RecyclerView tasks = everydayTasks(task(false, 0, true));
        ((EverydayWithdrawAdapter) tasks.getAdapter()).setList(Arrays.asList(task(true, 3_600_000L, false)));
        Phone.await(() -> Phone.texts(tasks).contains("已领取") && timeLeft(tasks, 0).isShown());
        assertTrue(timeLeft(tasks, 0).getText().toString().matches("1:00:00|0:59:\\d\\d"));
    }

    // A received row rebound to an expired task: the old countdown no longer writes into it.
    @Test
    public void aReboundRowsOldCountdownStops() throws Exception {
        RecyclerView tasks = everydayTasks(task(true, 3_600_000L, false));
        Phone.await(() -> timeLeft(tasks, 0).getText().length() > 0);
        ((EverydayWithdrawAdapter) tasks.getAdapter()).setList(Arrays.asList(task(false, 0, true)));
        Phone.await(() -> Phone.texts(tasks).contains("已过期"));
        String shown = timeLeft(tasks, 0).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, timeLeft(tasks, 0).getText().toString());
    }

    // One row's countdown ending leaves the other row's running.
    @Test
    public void anEndingCountdownLeavesTheOtherRowsRunning() throws Exception {
        RecyclerView tasks = everydayTasks(task(true, 2_000L, false), task(true, 3_600_000L, false));
        Phone.await(() -> tasks.getChildCount() == 2 && timeLeft(tasks, 1).getText().toString().equals("0:59:55"));
    }

    // A prize as the backend sends one, no score asked; answers and ingots null ask none.
    private static AnswerExtractConfig prize(int id, int type, List<Double> answers, List<Double> ingots, int received, double amount) {
        return new AnswerExtractConfig(answers, 0, id, "奖品" + id, id, "", type, Collections.emptyList(), 0, amount, Arrays.asList(amount), 0.5, ingots, 0, received, false);
    }

    // The prizes, then ingots prizes (type 3) in the grid's other cells.
    private static List<AnswerExtractConfig> grid(AnswerExtractConfig... prizes) {
        List<AnswerExtractConfig> all = new ArrayList<>(Arrays.asList(prizes));
        while (all.size() < 8) all.add(prize(100 + all.size(), 3, null, null, 0, 1000.0));
        return all;
    }

    // The lottery on a screen of its own, drawn for these right answers: the prize id and amount it reports.
    private static List<Object> lottery(int prizeType, int rightAnswers, List<AnswerExtractConfig> prizes) throws Exception {
        List<Object> result = new ArrayList<>();
        Dialog lottery = new LotteryDialog(Robolectric.buildActivity(Activity.class).setup().get(), new ArrayList<>(prizes), prizeType, 0, rightAnswers, 0, 0.0, new LotteryDialog.LotteryCallback() {
            @Override
            public void onLotteryResult(int id, double num, int type) {
                result.add(id);
                result.add(num);
            }

            @Override
            public void onDismiss() {
            }
        });
        lottery.show();
        tap(lottery, R.id.btn_start);
        Phone.await(() -> !result.isEmpty());
        return result;
    }

    // A task of 10 right answers, done: received with the time left, or expired.
    private static EverydayWithdrawBean task(boolean received, long left, boolean expired) {
        return new EverydayWithdrawBean(10, 10, received, 1, 1, 60, left, expired, "");
    }

    // The everyday dialog listing these tasks, on a screen of its own.
    private static RecyclerView everydayTasks(EverydayWithdrawBean... tasks) throws Exception {
        Dialog dialog = new EverydayWithdrawDialog(Robolectric.buildActivity(Activity.class).setup().get(), new ArrayList<>(Arrays.asList(tasks)));
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        Phone.await(() -> list.getChildCount() == tasks.length);
        return list;
    }

    private static TextView timeLeft(RecyclerView tasks, int row) {
        return tasks.getChildAt(row).findViewById(R.id.tv_count_down);
    }

    // The full app at Home, once its withdraw configs have come.
    private HomeFragment start() throws Exception {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        Phone.await(() -> text(R.id.tv_answer_progress).contains("/") && text(R.id.tv_withdraw_cash).endsWith("元"));
        Fragment main = host.get().getSupportFragmentManager().findFragmentById(R.id.main_nav_host).getChildFragmentManager().getFragments().get(0);
        return (HomeFragment) main.getChildFragmentManager().findFragmentByTag("f0");
    }

    // Right answers reported one by one, as Home reports them.
    private static void answer(RequestHomeViewModel answers, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            int before = answers.getUserCashInfo().getValue() == null ? 0 : answers.getUserCashInfo().getValue().getTotalAnswer();
            answers.reportUserAnswerData(1, 0.0, false);
            Phone.await(() -> answers.getUserCashInfo().getValue() != null && answers.getUserCashInfo().getValue().getTotalAnswer() == before + 1);
        }
    }

    // The everyday dialog from Home's entry, its two tasks listed: ten right answers done of 10 and of 20.
    private Dialog everyday() throws Exception {
        host.get().findViewById(R.id.rlt_everyday_withdraw).performClick();
        Dialog everyday = dialog();
        assertTrue(everyday instanceof EverydayWithdrawDialog);
        Phone.await(() -> texts(everyday).contains("10题\n10/10\n去领取\n20题\n10/20\n去答题\n"));
        return everyday;
    }

    private static View firstTask(Dialog everyday) {
        return ((RecyclerView) everyday.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.btn_go_answer);
    }

    // Starts the lottery on top and gives the dialog its result opens.
    private static Dialog draw() throws Exception {
        Dialog lottery = dialog();
        assertTrue(lottery instanceof LotteryDialog);
        tap(lottery, R.id.btn_start);
        Phone.await(() -> !lottery.isShowing());
        return dialog();
    }

    private String text(int id) {
        View view = host.get().findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String texts(Dialog dialog) {
        return Phone.texts(dialog.getWindow().getDecorView());
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }
}
