/*
 * Runs a vertical video-quiz feed in which each page plays a video with two answer choices. A tap
 * on an answer rewards or penalises the user, reports the result through RequestHomeViewModel and
 * schedules a move to the next page. LiveData observers registered in createObserver route server
 * responses into the cash, ingot, streak and withdrawal-progress widgets, and into running totals
 * such as rightAnswerNum, yuanBaoNum and continuousNum. Several values also persist in MmkvUtil
 * (streak count, withdrawal targets, today's task list, barrage switch), and later updates read
 * them back. Rewarded ads, lottery dialogs and withdrawal dialogs hang off the answer flow, and
 * three countdown jobs (relive entry, auto-scroll, hand guide) are cancelled and restarted as
 * pages change.
 */
package com.peltenia.video.ui.fragment.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.OrientationHelper
import cn.jzvd.Jzvd
import cn.yoyo.video.app.R
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.reflect.TypeToken
import com.hjq.shape.view.ShapeImageView
import com.hjq.shape.view.ShapeTextView
import com.kingja.loadsir.core.LoadService
import com.peltenia.video.ads.AdUtils
import com.peltenia.video.ads.ConfigManager
import com.peltenia.video.ads.ToastHelper
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.app.appViewModel
import com.peltenia.video.app.base.BaseFragment
import com.peltenia.video.app.eventViewModel
import com.peltenia.video.app.ext.addLoadMoreView
import com.peltenia.video.app.ext.bindLoadSir
import com.peltenia.video.app.ext.handleListData
import com.peltenia.video.app.ext.isFragmentAlive
import com.peltenia.video.app.ext.setListLoadState
import com.peltenia.video.app.ext.setupRecycler
import com.peltenia.video.app.ext.setupRefresh
import com.peltenia.video.app.ext.showLoadingState
import com.peltenia.video.app.util.AnimationUtil
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.app.util.MusicPlayerUtil
import com.peltenia.video.app.util.ResourceArrayUtil
import com.peltenia.video.app.util.TextFormatUtil
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.app.weight.recyclerview.DefineLoadMoreView
import com.peltenia.video.data.model.bean.AnswerExtractConfig
import com.peltenia.video.data.model.bean.AnswerWithdrawBean
import com.peltenia.video.data.model.bean.BarrageViewBean
import com.peltenia.video.data.model.bean.EcpmBean
import com.peltenia.video.data.model.bean.EverydayWithdrawBean
import com.peltenia.video.data.model.bean.IngotsWithdrawBean
import com.peltenia.video.databinding.FragmentVideoBinding
import com.peltenia.video.home.customview.AnswerItemView
import com.peltenia.video.home.play.VideoPlayer
import com.peltenia.video.home.play.adapter.VideoPlayAdapter
import com.peltenia.video.home.play.entity.LotteryResponseEntity
import com.peltenia.video.home.play.viewpager.ViewPagerLayoutManager
import com.peltenia.video.ui.widget.BarrageView
import com.peltenia.video.ui.widget.CircleCropTransform
import com.peltenia.video.ui.widget.DialogActionListener
import com.peltenia.video.ui.widget.EverydayWithdrawDialog
import com.peltenia.video.ui.widget.IngotsWithdrawDialog
import com.peltenia.video.ui.widget.LotteryDialog
import com.peltenia.video.ui.widget.WithdrawRedPackedDialog
import com.peltenia.video.ui.widget.WithdrawSuccessDialog
import com.peltenia.video.ui.widget.WithdrawTipsDialog
import com.peltenia.video.ui.widget.WxLoginDialog
import com.peltenia.video.viewmodel.request.RequestHomeViewModel
import com.peltenia.video.viewmodel.request.RequestLoginViewModel
import com.peltenia.video.viewmodel.request.RequestMineViewModel
import com.peltenia.video.viewmodel.request.RequestUserInfoModel
import com.peltenia.video.viewmodel.state.HomeViewModel
import kotlinx.coroutines.Job
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.util.dp2px
import me.hgj.jetpackmvvm.ext.util.setOnclick
import net.lucode.hackware.magicindicator.buildins.UIUtil
import org.libpag.PAGFile
import org.libpag.PAGView
import kotlin.concurrent.thread
import kotlin.math.abs

/**
 * Passes itself to the withdrawal and lottery dialogs, which call back through onLotteryResult,
 * onDismiss and onClose below.
 */
class HomeFragment : BaseFragment<HomeViewModel, FragmentVideoBinding>(), DialogActionListener,
    LotteryDialog.LotteryCallback {

    /**
     * Starts with an empty list that handleListData fills in the video observer; answer clicks,
     * page changes and preloading all read items from it by adapter position.
     */
    private val articleAdapter: VideoPlayAdapter by lazy { VideoPlayAdapter(arrayListOf()) }

    /**
     * Total right answers from the server, updated by both cash observers; it picks the per-answer
     * reward tier and seeds the lottery and ingot dialogs.
     */
    private var rightAnswerNum: Int = 0
    /**
     * Ingot balance, set from the ingot config and raised by each yuanBao gain before the gain
     * animation reads it.
     */
    private var yuanBaoNum: Int = 0
    /**
     * Score from the user-info response, passed into lottery dialogs.
     */
    private var scoreNum: Int = 0
    private var cashNum: Double = 0.0 //现金

    /**
     * Set true by the ad's reward callback and cleared again when the ad fails or closes.
     */
    private var rewardVerified: Boolean = false //视频播放完成奖励
    /**
     * Limits the first-video preload in the video observer to one run; it is set once a non-empty
     * list has arrived.
     */
    private var proxyCached: Boolean = false

    private lateinit var wxLoginDialog: WxLoginDialog
    private lateinit var loadsir: LoadService<Any>
    private lateinit var footView: DefineLoadMoreView

    /**
     * Kept so a lottery result can dismiss the dialog; each open replaces it with a new dialog,
     * and the onDismiss callback clears it.
     */
    private var lotteryDialog: LotteryDialog? = null

    private var everydayWithdrawDialog: EverydayWithdrawDialog? = null

    private var ingotsWithdrawDialog: IngotsWithdrawDialog? = null

    /**
     * Last ingot withdraw config; until it is non-null, taps on the ingot entry only play the
     * sound.
     */
    private var ingotsWithdrawBean: IngotsWithdrawBean? = null

    /**
     * The everyday task that opened the latest type-6 lottery; handleLotteryResult reads its
     * countdown for the result dialog.
     */
    private var currentEverydayBean: EverydayWithdrawBean? = null

    /**
     * Reward for the most recent right answer, from answerReward; it feeds the "+X元" tip and the
     * 30% double-award amount.
     */
    private var cashReward: Double = 0.0

    /**
     * Wrong-answer count (total minus right) from the last server update; showContinuousView
     * compares a fresh count with it to tell whether the streak held.
     */
    private var interval: Int = 0
    /**
     * Current streak, mirrored in MMKV under "continuousNum"; it grows by one per unbroken update
     * and drops to 0 when a relive entry is left without finishing its ad.
     */
    private var continuousNum: Int = 0

    /**
     * Adapter position of the selected page, recorded in preloadCacheVideos; the auto-scroll
     * target is this value plus one.
     */
    private var currentPosition: Int = 0

    /**
     * Each job comes from TimeUtil.startCountDown on lifecycleScope and is cancelled and nulled
     * before a replacement starts, so at most one of each kind is held.
     */
    private var reliveJob: Job? = null
    private var autoScrollJob: Job? = null
    private var handGuideJob: Job? = null

    /**
     * Sets what the shared entry means: true after a wrong answer (relive, ad type 8), false after
     * a right one (double award, ad type 9).
     */
    private var isReliveViewShown: Boolean = false //是否是复活或者双倍奖励

    /**
     * Stamped when the hand-guide timer starts; the guide appears only if more than 5 seconds have
     * passed since.
     */
    private var lastActionTime: Long = 0

    private var firstLoadDone: Boolean = false

    //答题提现剩余进度
    private var currentAnswerCount: Int? = 0
    /**
     * Together with currentAnswerCount, this is set in updateAnswerWithdrawProgress; before that
     * first call, 0 against 1000 makes a tap on the answer entry show the keep-answering tip.
     */
    private var targetAnswerCount: Int? = 1000
    /**
     * Today's two everyday withdrawal tasks, built or restored by generateEverydayWithdrawData and
     * handed to EverydayWithdrawDialog.
     */
    private var everydayList = ArrayList<EverydayWithdrawBean>()
    /**
     * Lottery prizes from the answer withdraw config, cleared and refilled on every update and
     * passed to each LotteryDialog.
     */
    private var lotteryConfigs = ArrayList<AnswerExtractConfig>()

    /**
     * Digit images indexed by value 0–9; showContinuousView draws the streak with one to three of
     * them, e.g. 27 uses indices 2 and 7.
     */
    private val numberDrawables = intArrayOf(
        R.drawable.number_zero, R.drawable.number_one,
        R.drawable.number_two, R.drawable.number_three,
        R.drawable.number_four, R.drawable.number_five,
        R.drawable.number_six, R.drawable.number_seven,
        R.drawable.number_eight, R.drawable.number_nine
    )

    private val loginViewModel: RequestLoginViewModel by viewModels()
    private val homeViewModel: RequestHomeViewModel by viewModels()
    private val userInfoViewModel: RequestUserInfoModel by viewModels()
    private val mineViewModel: RequestMineViewModel by viewModels()

    private val withdrawDialog: WithdrawSuccessDialog by lazy { WithdrawSuccessDialog(mActivity) }

    /**
     * Result type from the latest onLotteryResult callback; handleLotteryResult uses it to choose
     * the result dialog when the won amount is positive.
     */
    private var lotteryCode: Int = 0

    /**
     * Extra cash for a finished double-award ad, set by showReliveOrDoubleView; the ad close
     * handler recomputes it only while it is still 0.0.
     */
    private var doubleAwardAmount: Double = 0.0

    /**
     * True only after the shown relive entry's ad closed with no red bag on screen; cleared when
     * an entry is shown.
     */
    private var adPlayed: Boolean = false

    /**
     * Wires login, the status page, the pager, pull-to-refresh, answer clicks, the barrage and the
     * withdraw entries; loading itself starts in lazyLoadData or after login.
     */
    override fun initView(savedInstanceState: Bundle?) {

        // Runs before anything else, so autoplay is already off for a logged-out user by the time
        // a page could start a video.
        showWxLoginIfNeeded()
        //状态页配置
        loadsir = bindLoadSir(mViewBind.swipeRefresh) {
            //点击重试
            loadsir.showLoadingState()
            // A retry reloads from the first page (true), the same call pull-to-refresh makes,
            // while load-more passes false for the next page.
            homeViewModel.getHomeData(true)
        }
        //获取线性布局管理器
        val viewPagerLayoutManager =
            ViewPagerLayoutManager(context, OrientationHelper.VERTICAL)
        val recyclerView = mViewBind.videoAnswerRecyclerview
        //设置布局管理器
        recyclerView.setupRecycler(viewPagerLayoutManager, articleAdapter)
        //添加上拉加载更多
        footView = addLoadMoreView(recyclerView) {
            homeViewModel.getHomeData(false)
            firstLoadDone = true
        }

        // 设置滚动状态监听
        viewPagerLayoutManager.setPageListener(object :
            ViewPagerLayoutManager.PageChangeListener {
            // On each page change this preloads the next three videos, restarts playback, hides
            // the streak badge and the relive/double entry, stops the pending relive and
            // auto-scroll timers, and settles the previous page's answer.
            override fun onPageSelected(position: Int, isBottom: Boolean, isShouldPlay: Boolean) {

                LogUtils.i(
                    "AppTrace",
                    "class = HomeFragment,method = onScrollStateChanged $position"
                )
                LogUtils.i(
                    "AppTrace",
                    "class = HomeFragment,method = onScrollStateChanged${articleAdapter.getItemOrNull(position - 1)}"
                )
                // 处理滑动状态变化
                preloadCacheVideos(position)
                // Index 0 is the first attached child of the RecyclerView, not adapter position 0.
                playVideo(0)
                mViewBind.rltContinuous.visibility = View.INVISIBLE

                reliveJob?.let {
                    reliveJob?.cancel()
                    reliveJob = null
                }
                // 复活未成功时连对清零
                if (isReliveViewShown && !adPlayed) {
                    // Both the field and the MMKV copy must be cleared, because showContinuousView
                    // reloads the stored value whenever it is positive and would otherwise restore
                    // the old streak.
                    continuousNum = 0
                    MmkvUtil.putInt("continuousNum", 0)
                }
                mViewBind.doubleReliveLayout.visibility = View.INVISIBLE
                cancelAutoScrollJob()
                // The previous page is checked for an unsent answer only when the layout manager
                // reports the new page as playable.
                if (isShouldPlay) {
                    reportUnsubmittedAnswer(position)
                }
            }

            override fun onInitComplete() {
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
            }
        })

        mViewBind.swipeRefresh.setupRefresh {
            homeViewModel.getHomeData(true)
        }
        val adapter = articleAdapter
        //设置监听
        adapter.setOnAnswerItemClickListener(object : VideoPlayAdapter.OnAnswerItemClickListener {
            // A right answer computes the reward, plays the tip and the red-packet rain, and
            // offers the double entry; a wrong one offers the relive entry. In both cases the
            // result is reported once, and a 10-second auto-scroll starts.
            override fun onAnswerItemClick(position: Int, itemIndex: Int, itemName: String) {
                // The page's subjectName is its right answer.
                val isRight = itemName == articleAdapter.getItem(position).subjectName
                // 已答，翻页时不再按未答上报
                articleAdapter.getItem(position).isSubmit = if (isRight) 1 else 2
                if (isRight) {
                    cashReward = answerReward()
                    showRewardTips(mViewBind.tvTipsReward)
                    startRedPackedRain()
                    showReliveOrDoubleView(false)
                } else {
                    showReliveOrDoubleView(true)
                }
                // Reports status 1 with the reward or status 2 with 0.0; the third argument is
                // false here and true only for the double-award report sent after an ad closes.
                homeViewModel.reportUserAnswerData(if (isRight) 1 else 2, if (isRight) cashReward else 0.0, false)
                startAutoScrollNextVideo()
            }
        })
        initBarrageView() //初始化弹幕
        mViewBind.imgBarrageButton.isChecked =
            MmkvUtil.getBooleanWithDefault("show_barrage_view", true)
        mViewBind.imgBarrageButton.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (TimeUtil.isRapidRepeat(700)) {
                compoundButton.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            // Persists the switch; initBarrageView checks this same key and builds nothing while
            // it is false.
            MmkvUtil.putBoolean("show_barrage_view", compoundButton.isChecked)
            if (isChecked) {
                mViewBind.viewBarrage.visibility = View.VISIBLE
                initBarrageView()
            } else {
                mViewBind.imgBarrageButton.isChecked = false
                mViewBind.viewBarrage.stop()
                mViewBind.viewBarrage.visibility = View.GONE
            }
        }

        // This call only attaches click handlers; the values they read come later from the
        // observers.
        withDrawData()
    }

    //答对奖励：前几关按已答对题数取档，超出取最后一档，不超过单题上限
    private fun answerReward(): Double {
        // The tiers are a list of doubles read from MMKV with a Gson TypeToken; null means none
        // are stored.
        val rewards = MmkvUtil.getObjectByType<List<Double>>("head_answer_500", object : TypeToken<List<Double>>() {}.type)
        // With tiers [0.3, 0.2, 0.1] and rightAnswerNum 5, the index is min(5, 2) = 2, giving 0.1;
        // a "answer_max_cash" of "0.05" caps it at 0.05, while a missing or non-numeric cap leaves
        // 0.1. An empty list gives index -1, getOrNull returns null, and the reward is 0.0.
        val reward = rewards?.getOrNull(minOf(rightAnswerNum, rewards.size - 1)) ?: 0.0
        val maxCash = MmkvUtil.getString("answer_max_cash")?.toDoubleOrNull() ?: reward
        return minOf(reward, maxCash)
    }

    /**
     * Attaches handlers for the cash, answer, everyday, ingot, streak and relive/double entries;
     * the dialog entries use TimeUtil.isRapidRepeat to drop taps that come too soon after the
     * previous one.
     */
    private fun withDrawData() {

        mViewBind.tvWithdrawCash.setOnClickListener {
            // Selects page 2 through eventViewModel.selectPage; the image and title taps below
            // forward to this handler by performClick.
            eventViewModel.selectPage().value = 2
        }

        mViewBind.imgWithdrawCash.setOnClickListener {
            mViewBind.tvWithdrawCash.performClick()
        }

        mViewBind.tvWithdrawCashTitle.setOnClickListener {
            mViewBind.tvWithdrawCash.performClick()
        }

        //答题提现
        setOnclick(arrayOf<View?>(mViewBind.rltAnswerWithdraw)) {
            LogUtils.i("AppTrace", "class = HomeFragment,method = withDrawData 答题提现")
            if (TimeUtil.isRapidRepeat(500)) {
                return@setOnclick
            }
            // Both counts come from updateAnswerWithdrawProgress; below the target a toast shows
            // the gap (37 of 100 shows 63), otherwise a lottery opens.
            if (currentAnswerCount!! < targetAnswerCount!!) {
                showContinueAnswerTips()
            } else {
                if (lotteryDialog != null) {
                    lotteryDialog = null
                }

                // A type-4 lottery with no ingots and no extra amount; the dialog reports back to
                // this fragment through onLotteryResult and onDismiss.
                lotteryDialog = LotteryDialog(
                    requireContext(),
                    lotteryConfigs,
                    4,
                    scoreNum,
                    rightAnswerNum,
                    0,
                    0.0,
                    this
                )

                lotteryDialog?.let {
                    it.show()
                }
            }
            MusicPlayerUtil.play(4)
        }

        //每日提现
        setOnclick(arrayOf<View?>(mViewBind.rltEverydayWithdraw)) {
            LogUtils.i("AppTrace", "class = HomeFragment,method = withDrawData 每日提现")
            if (TimeUtil.isRapidRepeat(500)) {
                return@setOnclick
            }
            // A new dialog is built on every tap from the shared everydayList, so it shows the
            // currentNum values last written by updateEveryDayWithdrawData.
            everydayWithdrawDialog = EverydayWithdrawDialog(requireContext(), everydayList)
            everydayWithdrawDialog?.show()
            MusicPlayerUtil.play(4)
        }

        //元宝提现
        setOnclick(arrayOf<View?>(mViewBind.rltIngotsWithdraw)) {
            LogUtils.i("AppTrace", "class = HomeFragment,method = withDrawData 元宝提现")
            if (TimeUtil.isRapidRepeat(500)) {
                return@setOnclick
            }
            ingotsWithdrawBean?.let {
                ingotsWithdrawDialog = IngotsWithdrawDialog(
                    requireContext(),
                    it,
                    rightAnswerNum,
                    yuanBaoNum,
                    this
                )
                ingotsWithdrawDialog?.show()
            }
            MusicPlayerUtil.play(4)
        }

        setOnclick(arrayOf<View?>(mViewBind.rltContinuous)) {
            // Opens a type-3 tips dialog with empty amount and time text.
            WithdrawTipsDialog(
                requireContext(),
                "",
                "",
                3,
                null,
                null
            ).show()
        }

        //复活の奖励
        setOnclick(arrayOf<View?>(mViewBind.doubleReliveLayout)) {
            LogUtils.i("AppTrace", "class = HomeFragment,method = withDrawData isReliveViewShow = $isReliveViewShown")
            // Drops repeat taps within 2 seconds, so a double tap requests only one ad.
            if (TimeUtil.isRapidRepeat(2000)) {
                return@setOnclick
            }
            // Ad type 8 for a relive entry and 9 for a double entry, the same types
            // showReliveOrDoubleView preloads.
            showAd(if (isReliveViewShown) 8 else 9)
        }
    }

    /**
     * Login runs from wxAuthCode to loginViewModel.login. The resulting user info triggers the
     * same five requests that lazyLoadData makes for a user who is already logged in. The
     * remaining observers route server data into widgets and fields.
     */
    override fun createObserver() {

        eventViewModel.wxAuthCode.observeInFragment(this) { code ->
            wxLoginDialog.dismiss()
            LogUtils.i("AppTrace", "class = HomeFragment,method = createObserver $code")
            loginViewModel.login(code)
        }

        loginViewModel.userInfoLiveData.observe(viewLifecycleOwner) {
            LogUtils.i("AppTrace", "class = HomeFragment,method = createObserver333")
            // The five requests are issued from a background thread rather than the observer's
            // main-thread callback.
            thread {
                homeViewModel.getHomeData(true)
                homeViewModel.getAnswerWithdrawConfig()
                homeViewModel.getIngotsWithdrawConfig()
                userInfoViewModel.getUserAccountInfo()
                mineViewModel.requestMineWithdrawConfig()
            }
        }

        // Each page of videos goes into the adapter through handleListData, which also updates the
        // status page and refresh view; playback then restarts on the first attached child.
        homeViewModel.homeVideoData.observe(viewLifecycleOwner) { response ->
            // 处理视频数据回调
            response.handleListData(
                articleAdapter, loadsir, mViewBind.videoAnswerRecyclerview, mViewBind.swipeRefresh
            )
            // Only the first non-empty response preloads adapter item 0 through the cache proxy;
            // runCatching absorbs a null proxy or a failed preload, and later items are left to
            // preloadCacheVideos.
            if (!proxyCached) {
                if (response.listData!!.size > 0) {
                    kotlin.runCatching {
                        YoYoApplication.instance.getProxy()!!
                            .preload(articleAdapter.data[0].playUrl)
                    }
                    proxyCached = true
                }
            }
            // Set here as well, so autoplay turns back on once data arrives after login, even
            // though showWxLoginIfNeeded switched it off.
            VideoPlayer.autoPlay = true
            playVideo(0)
        }

        appViewModel.appLoadState.observeInFragment(this) {
            // 刷新,加载结果页面的公共方法
            setListLoadState(
                it,
                mViewBind.swipeRefresh,
                loadsir,
                footView
            )
        }

        //获取答题提现info
        homeViewModel.userCashInfo.observe(viewLifecycleOwner) {
            LogUtils.i(
                "AppTrace",
                "class = HomeFragment,method = createObserver get current cash"
            )
            // The tip shows cashReward from the last right answer, not a value from this response.
            mViewBind.tvTipsReward.text = "+${cashReward}元"

            mViewBind.tvWithdrawCash.postDelayed({
                // After 2.5 s the cash label counts up from the value it currently shows to the
                // new total. The text must be a number followed by one character, e.g. "1.25元"
                // becomes 1.25, which is the form written by the answerWithdrawData observer and
                // showTextIncreaseAnimation.
                val currentCash = mViewBind.tvWithdrawCash.text.dropLast(1).toString().toFloat()
                showTextIncreaseAnimation(currentCash, it.userHaveCashNum.toFloat(), mViewBind.tvWithdrawCash)
            }, 2500)

            updateAnswerWithdrawProgress(it.rightAnswer)
            updateEverydayWithdrawProgress(it.dayRightAnswer)
            rightAnswerNum = it.rightAnswer

            eventViewModel.startNewUserReceiveCashEvent().value = it.userHaveCashNum
            MmkvUtil.putDouble("userHaveCashNum", it.userHaveCashNum)
            calculateGold(it.rightAnswer, false)
            // Compares this response's wrong count with interval, then overwrites interval with
            // it.
            showContinuousView(it.totalAnswer, it.rightAnswer)
        }

        //提现答题info
        homeViewModel.answerWithdrawData.observe(viewLifecycleOwner) {
            // Config response: sets the displayed cash, right-answer totals and progress, builds
            // today's tasks, and loads the lottery prizes.
            mViewBind.tvWithdrawCash.text = "${it.userHaveCashNum}元"
            eventViewModel.rightAnswer().value = it.userRightAnswer
            rightAnswerNum = it.userRightAnswer
            updateAnswerWithdrawProgress(it.userRightAnswer)

            MmkvUtil.putDouble("userHaveCashNum", it.userHaveCashNum)
            cashNum = it.userHaveCashNum
            calculateGold(it.userRightAnswer, true)
            // Runs before updateEverydayWithdrawProgress, whose target is the limit of the first
            // unreceived task in everydayList, or 100 while the list is empty.
            generateEverydayWithdrawData(it)

            updateEverydayWithdrawProgress(it.userRightAnswerDay)

            //连对
            interval = it.userTotalAnswer - it.userRightAnswer

            // The shared list is cleared and refilled rather than reassigned;
            // preCacheLotteryImages then warms Glide with each prize image.
            lotteryConfigs.clear()
            lotteryConfigs.addAll(it.answerExtractConfig)
            preCacheLotteryImages(it.answerExtractConfig)

        }

        //元宝提现info
        homeViewModel.ingotsWithdrawData.observe(viewLifecycleOwner) {
            LogUtils.i("AppTrace", "class = HomeFragment,method = createObserver ingotsWithdrawConfig = $it")
            mViewBind.tvIngotsNum.text = "${it.userHaveYuanBaoNum}"
            ingotsWithdrawBean = it
            yuanBaoNum = it.userHaveYuanBaoNum
        }

        //元宝增加
        homeViewModel.yuanBao.observe(viewLifecycleOwner) {
            // The gain is added before the animation starts, because the label count-up in
            // showIngotsAddAnimation ends at yuanBaoNum.
            yuanBaoNum += it
            playIngotsPagAnimation(it)
        }

        //抽奖结果回调
        homeViewModel.lotteryInfo.observe(viewLifecycleOwner) {
            LogUtils.i("AppTrace", "class = HomeFragment,method = createObserver 中奖啦？${it}")
            handleLotteryResult(it)

        }

        //每日提现中任务
        eventViewModel.withdrawAnswerEvent.observeInFragment(this) {
            // A task opens a type-6 lottery only when its count has reached a non-zero limit and
            // it is unreceived, e.g. 30 of 30 unreceived opens it, while any count against a limit
            // of 0 does not; otherwise the everyday dialog is closed.
            if (it.currentNum >= it.limitNum && it.limitNum != 0 && !it.hasReceived) {
                LogUtils.i("AppTrace", "class = HomeFragment,method = convert 每日提现-->去提现")
                if (lotteryDialog != null) {
                    lotteryDialog = null
                }
                lotteryDialog = LotteryDialog(
                    requireContext(),
                    lotteryConfigs,
                    6,
                    scoreNum,
                    rightAnswerNum,
                    yuanBaoNum,
                    it.addAmount.toDouble(),
                    this
                )
                lotteryDialog?.show()
                // Stored after the dialog opens; handleLotteryResult later reads its countdown for
                // the result dialog.
                currentEverydayBean = it
            } else {
                LogUtils.i("AppTrace", "class = HomeFragment,method = convert 每日提现-->继续答题")
                everydayWithdrawDialog?.dismiss()
            }
        }

        eventViewModel.startNewUserReceiveCashEvent().observeInFragment(this) {
            cashNum = it
        }

        //打开抽奖弹窗
        eventViewModel.canWithdrawAfterSignInLiveData.observeInFragment(this) {
            if (lotteryDialog != null) {
                lotteryDialog = null
            }
            // A type-4 lottery like the answer entry's, but it carries the current ingot balance.
            lotteryDialog = LotteryDialog(
                requireContext(),
                lotteryConfigs,
                4,
                scoreNum,
                rightAnswerNum,
                yuanBaoNum,
                0.0,
                this
            )
            lotteryDialog?.show()
        }

        //用户信息
        userInfoViewModel.userInfo.observe(this) {
            LogUtils.i("AppTrace", "class = HomeFragment,method = createObserver $it")
            scoreNum = it.userHaveScoreNum
        }
    }

    //生成每日提现任务数据，每天只保存一次
    private fun generateEverydayWithdrawData(bean: AnswerWithdrawBean?) {
        if (bean != null) {
            val savedList =
                MmkvUtil.getObjectByType<List<EverydayWithdrawBean>>("today_every_withdraw_data", object : TypeToken<List<EverydayWithdrawBean>>() {}.type)
            val savedToday = TimeUtil.isClickedToday("everyday_withdraw_data_saved")
            if (everydayList.isEmpty() && savedList.isNullOrEmpty() || !savedToday) {
                // The task's countdown in minutes also goes in as milliseconds, e.g. 30 becomes 30
                // * 60 * 1000 = 1,800,000.
                everydayList.add(
                    EverydayWithdrawBean(
                        bean.userRightAnswerDay,
                        bean.answerExtractTemplat.task1Answer,
                        false,
                        1,
                        bean.answerExtractTemplat.task1AddAmount,
                        bean.answerExtractTemplat.task1ExtractCountdown,
                        bean.answerExtractTemplat.task1ExtractCountdown * 60 * 1000L,
                        false
                    )
                )
                everydayList.add(
                    EverydayWithdrawBean(
                        bean.userRightAnswerDay,
                        bean.answerExtractTemplat.task2Answer,
                        false,
                        2,
                        bean.answerExtractTemplat.task2AddAmount,
                        bean.answerExtractTemplat.task2ExtractCountdown,
                        bean.answerExtractTemplat.task2ExtractCountdown * 60 * 1000L,
                        false
                    )
                )
                // Storing the list and marking today sends later updates on the same day down the
                // restore path.
                MmkvUtil.putObject("today_every_withdraw_data", everydayList)
                TimeUtil.markClicked("everyday_withdraw_data_saved")
            } else if (everydayList.isEmpty()) {
                LogUtils.i(
                    "AppTrace",
                    "class = HomeFragment,method = generateEverydayWithdrawData 今天已存过"
                )
                // 读回今天存过的任务
                everydayList.addAll(savedList!!)
            }
        }
    }

    //答题提现
    private fun updateAnswerWithdrawProgress(position: Int) {
        // The parameter is a right-answer count. The target is "old_answer_withdraw_condition",
        // seeded once from the current condition (default 100) and raised by handleLotteryResult
        // after each lottery.
        val progressBar = mViewBind.progressAnswerWithdraw
        val progressText = mViewBind.tvAnswerProgress

        progressBar.max = 100

        // 获取数据
        val targetNum = MmkvUtil.getIntWithDefault("current_answer_withdraw_condition_answer", 100)
        var oldTarget = MmkvUtil.getIntWithDefault("old_answer_withdraw_condition", 0)

        // 首次初始化目标值
        if (oldTarget == 0) {
            MmkvUtil.putInt("old_answer_withdraw_condition", targetNum)
            oldTarget = targetNum
        }

        currentAnswerCount = position
        targetAnswerCount = oldTarget

        // 更新进度条
        progressBar.progress = position * 100 / oldTarget

        // 更新文本
        if (position > 999 || oldTarget > 99) {
            progressText.textSize = 13f
        } else {
            progressText.textSize = 16f
        }

        progressText.text = Html.fromHtml(
            "<font color='#FFE658'>" + position + "</font>" + "/" +
                    oldTarget
        )

        // 完成时显示不同内容
        if (position >= oldTarget) {
            mViewBind.tvAnswerWithdrawTips.text = "立即提现"
            AnimationUtil.shake(mViewBind.imgCashAnswer)
        } else {
            val remainingCount = oldTarget - position
            mViewBind.tvAnswerWithdrawTips.text =
                Html.fromHtml("答对<font color='#FF0000'>$remainingCount</font>题后<br><font color='#FF0000'>抽奖提现")

            AnimationUtil.clearAnimation(mViewBind.imgCashAnswer)
        }

        mViewBind.tvAnswerWithdrawTips.visibility = View.VISIBLE
    }

    //每日提现
    private fun updateEveryDayWithdrawData(progress: Int) {
        // Writes the count into every task on a background thread, so a dialog built from
        // everydayList afterwards shows it.
        thread {
            everydayList.forEach { item -> item.currentNum = progress }
        }
    }

    //每日提现
    private fun updateEverydayWithdrawProgress(rightAnswerCount: Int) {

        // 目标取第一个未领取任务的条件
        val maxProgress = everydayList.find { !it.hasReceived }?.limitNum ?: 100

        // With limits 10 and 30 and the first task received, the max is 30, so a count of 12 shows
        // 12/30.
        mViewBind.progressEverydayWithdraw.apply {
            max = maxProgress
            progress = rightAnswerCount
        }

        if (rightAnswerCount > 999) {
            mViewBind.tvEverydayProgress.textSize = 13f
        } else {
            mViewBind.tvEverydayProgress.textSize = 16f
        }

        mViewBind.tvEverydayProgress.text =
            Html.fromHtml("<font color='#FFE658'>" + rightAnswerCount + "</font>" + "/" + maxProgress)

        // Shakes the icon once the first unreceived task's limit is reached, and clears the shake
        // otherwise.
        if (rightAnswerCount >= maxProgress) {
            AnimationUtil.shake(mViewBind.imgEverydayWithdraw)
        } else {
            AnimationUtil.clearAnimation(mViewBind.imgEverydayWithdraw)
        }
        updateEveryDayWithdrawData(rightAnswerCount)
    }

    private fun calculateGold(score: Int, isAnswer: Boolean) {
        thread {
            LogUtils.i("AppTrace", "class = HomeFragment,method = calculateGold $score")
        }
    }

    override fun initData() {
        super.initData()
    }

    /**
     * Shows the loading state and sets up sound effects; requests go out only for a logged-in
     * user, and otherwise the userInfoLiveData observer issues the same set after login.
     */
    override fun lazyLoadData() {
        loadsir.showLoadingState()
        MusicPlayerUtil.init() //初始化音效
        if (MmkvUtil.getBoolean("wx_login_status")) {
            homeViewModel.getHomeData(true)
            homeViewModel.getAnswerWithdrawConfig()
            homeViewModel.getIngotsWithdrawConfig()
            userInfoViewModel.getUserAccountInfo()
            mineViewModel.requestMineWithdrawConfig()
        }
    }

    /**
     * A logged-out user gets the login dialog with autoplay off; a logged-in one gets autoplay on
     * and immediate playback of the first attached child.
     */
    private fun showWxLoginIfNeeded() {
        if (!MmkvUtil.getBoolean("wx_login_status")) {
            VideoPlayer.autoPlay = false
            wxLoginDialog = WxLoginDialog(mActivity)
            wxLoginDialog.setOnDismissListener { }
            wxLoginDialog.show()
        } else {
            VideoPlayer.autoPlay = true
            playVideo(0)
        }
    }

    /**
     * Returns the view's [x, y] position in screen coordinates.
     */
    private fun getLocationOnScreenArray(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }

    //初始化弹幕视图
    private fun initBarrageView() {

        // Builds 50 barrage items from shuffled names, heads and amount texts, then starts
        // two-line scrolling; nothing happens while the switch stored under "show_barrage_view" is
        // off.
        if (MmkvUtil.getBooleanWithDefault("show_barrage_view", true)) {
            val list = mutableListOf<BarrageViewBean>()
            list.clear()

            // 准备所有基础数据
            val userNames = resources.getStringArray(R.array.user_name_withdraw_barrage)
            val userHeads =
                ResourceArrayUtil.getResourceIds(R.array.user_head_withdraw_barrage)

            userNames.shuffle()
            userHeads!!.shuffle()

            // An even millisecond clock sends the first branch to names and heads 0–49, and
            // anything else to 50–99; both arrays must hold at least 100 entries for the second
            // branch.
            val isOdd = System.currentTimeMillis() % 2 == 0L

            val currentWithdrawMoney =
                MmkvUtil.getObjectByType<List<String>>("current_withdraw_money", object : TypeToken<List<String>>() {}.type)
            // Falls back to the built-in amount list when no "current_withdraw_money" list is
            // stored.
            val yuanbaoList =
                currentWithdrawMoney ?: listOf("0.3", "380", "500", "1000", "2000")

            // 生成内容
            val content = mutableListOf<String>()
            // 生成50条内容
            for (i in 1..25) {
                content.add(yuanbaoList.random() + "元")
                content.add((1000..10000).random().toString() + "个元宝")
            }
            // 生成40条内容
            for (i in 1..20) {
                content.add((10001..100000).random().toString() + "个元宝")
                content.add((10..100).random().toString() + "元")
            }
            for (i in 1..5) {
                content.add(((3..10).random().toDouble() / 10).toString() + "元")
                content.add((300..1000).random().toString() + "个元宝")
            }

            content.shuffle()

            if (isOdd) {
                // 第一部分数据：从0到49
                for (i in 1..50) {
                    val barrageViewBean = BarrageViewBean(
                        userName = userNames[i - 1],
                        amount = content[i - 1],
                        headPictureId = userHeads[i - 1]
                    )
                    list.add(barrageViewBean)
                }
            } else {
                // 第二部分数据：从50到99
                for (i in 51..100) {
                    val barrageViewBean = BarrageViewBean(
                        userName = userNames[i - 1],
                        amount = content[i - 51],
                        headPictureId = userHeads[i - 1]
                    )
                    list.add(barrageViewBean)
                }
            }

            // 通用配置
            mViewBind.viewBarrage.setData(
                list,
                object : BarrageView.ItemViewCreator {
                    override fun createView(
                        context: Context?,
                        data: Any?,
                        position: Int
                    ): ConstraintLayout {
                        return createBarrageView(context!!, data as BarrageViewBean, position)
                    }
                })
            // Two lines, one item every 5 s (min and max intervals are equal), each taking 6 s to
            // cross.
            mViewBind.viewBarrage.setDisplayLines(2)
            mViewBind.viewBarrage.setMinIntervalTime(5000L)
            mViewBind.viewBarrage.setMaxIntervalTime(5000L)
            mViewBind.viewBarrage.setAnimationTime(6000L)
            mViewBind.viewBarrage.start()
        }
    }

    /**
     * Looks up the ad config for the type; with no config or an adId of 0 or less, nothing
     * happens. The callback shows a toast when the ad appears and settles the relive or double
     * award when it closes.
     */
    private fun showAd(type: Int) {
        val adConfigBean = ConfigManager.getInstance().findAdConfig(type)
        adConfigBean?.let {
            if (it.adId > 0) {
                AdUtils.showAdById(
                    activity, adConfigBean.adPlace,
                    object : AdUtils.ShowCallback {
                        override fun onShow() {
                            LogUtils.i("AppTrace", "class = HomeFragment,method =showAd adShow")
                            if (isReliveViewShown) {
                                // Stops the relive entry's 8-second countdown job before its toast
                                // is shown.
                                reliveJob?.cancel()
                                val highlighted =
                                    TextFormatUtil.highlightText("看完视频\n即可复活", "即可复活", "#f9d622")
                                ToastHelper.show(null, highlighted!!, 5)
                            } else {
                                val highlighted =
                                    TextFormatUtil.highlightTextWithSize("看完视频\n获得额外奖励", "获得额外奖励", "#f9d622", 24)
                                ToastHelper.show(null, highlighted, 7)
                            }
                            if (type == 5) {
                                AnswerItemView.sRightNumber = 0
                            }
                        }

                        override fun onFail(msg: String?) {
                            rewardVerified = false
                            LogUtils.i("AppTrace", "class = HomeFragment,method =showAd adShowFailed $msg")
                        }

                        override fun onClick() {
                            LogUtils.i("AppTrace", "class = HomeFragment,method =showAd adClick")
                        }

                        override fun onReward(item: EcpmBean) {
                            LogUtils.i("AppTrace", "class = HomeFragment,method =showAd adRewardVerify")
                            rewardVerified = true
                        }

                        // adPlayed is cleared and set again only when a relive completes. A red
                        // bag on the current page means only the ad reward is reported, with no
                        // relive or double. A double sends status 1 with doubleAwardAmount flagged
                        // true, then reports the ad reward.
                        override fun onDismiss(item: EcpmBean) {
                            LogUtils.i("AppTrace", "class = HomeFragment,method =showAd adClose")
                            adPlayed = false
                            if (hasRedBagOnScreen()) {
                                homeViewModel.reportAdReward(item) //数据上报
                            } else {
                                if (isReliveViewShown) {
                                    // Clearing isReliveViewShown together with setting adPlayed
                                    // keeps the next onPageSelected from wiping the streak.
                                    isReliveViewShown = false
                                    val highlighted = TextFormatUtil
                                        .highlightText("复活成功\n奖励继续", "奖励继续", "#f9d622")
                                    ToastHelper.show(null, highlighted!!, 5)
                                    adPlayed = true
                                } else {
                                    // Normally set by showReliveOrDoubleView; it is recomputed
                                    // here with the same 30% rule and 0.04 floor only while it is
                                    // still 0.0.
                                    if (doubleAwardAmount == 0.0) {
                                        val amount = cashReward * 0.3
                                        doubleAwardAmount = TextFormatUtil.formatDecimal(amount).toDouble()
                                        if (doubleAwardAmount < 0.04) {
                                            doubleAwardAmount = 0.04
                                        }
                                        LogUtils.i("AppTrace", "class = HomeFragment,method = adClose ${
                                            TextFormatUtil.formatDecimal(amount).toDouble()
                                        }")
                                    }
                                    homeViewModel.reportUserAnswerData(1, doubleAwardAmount, true) //数据上报
                                    homeViewModel.reportAdReward(item) //数据上报
                                }

                            }
                            rewardVerified = false
                        }

                    })
            }
        }
    }

    /**
     * Requests an ad only when none is cached for this id, with no listener; an adId of 0 or less
     * just logs.
     */
    private fun preLoadAd(type: Int) {
        val adConfigBean = ConfigManager.getInstance().findAdConfig(type)
        if (adConfigBean != null) {
            if (adConfigBean.adId > 0) {
                if (!AdUtils.hasCachedAd(adConfigBean.adId)) {
                    AdUtils.requestAd(mActivity, adConfigBean, null)
                } else {
                    LogUtils.i("AppTrace", "class = HomeFragment,method = preLoadAd 已经有广告缓存")
                }
            } else {
                LogUtils.i("AppTrace", "class = HomeFragment,method = preLoadAd 广告id异常")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes Jzvd playback when the fragment becomes visible again.
        Jzvd.goOnPlayOnResume()
    }

    /**
     * Does nothing when no child is attached or the activity is gone or finishing. Otherwise it
     * releases every Jzvd player, starts the VideoPlayer in that child, and restarts the
     * hand-guide timer.
     */
    private fun playVideo(position: Int) {
        val view: View? = mViewBind.videoAnswerRecyclerview.getChildAt(position)
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        if (view != null) {
            Jzvd.releaseAllVideos()
            val videoView = view.findViewById<View>(R.id.video_layout)
            if (videoView != null && videoView is VideoPlayer) {
                LogUtils.i("playVideo", "playVideo:${position}")
                videoView.startVideo()
            }
            startAutoShowHandGuide()
        }
    }

    /**
     * 预缓存视频
     */
    private fun preloadCacheVideos(position: Int) {
        // Starts three threads that preload adapter positions +1, +2 and +3 through the cache
        // proxy, skipping indices past the end and null URLs; e.g. position 8 in a 10-item list
        // preloads only item 9. runCatching absorbs proxy failures.
        val adapterList = articleAdapter.data
        if (adapterList != null) {
            Thread {
                val index = position + 1
                if (index < adapterList.size && adapterList[(index)].playUrl != null) {
                    kotlin.runCatching {
                        YoYoApplication.instance.getProxy()!!.preload(adapterList[(index)].playUrl)
                        LogUtils.i(
                            "AppTrace",
                            "class = HomeFragment,method = preloadCacheVideo111 = ${adapterList[(index)].playUrl}"
                        )
                        LogUtils.i(
                            "AppTrace",
                            "class = HomeFragment,method = preloadCacheVideo222 = ${adapterList[(index)].coverUrl}"
                        )
                    }
                }
            }
            Thread {
                val index = position + 2
                if (index < adapterList.size && adapterList[(index)].playUrl != null) {
                    kotlin.runCatching {
                        YoYoApplication.instance.getProxy()!!.preload(adapterList[(index)].playUrl)
                        LogUtils.i(
                            "AppTrace",
                            "class = HomeFragment,method = preloadCacheVideo333 = ${adapterList[(index)].coverUrl}"
                        )
                        LogUtils.i(
                            "AppTrace",
                            "class = HomeFragment,method = preloadCacheVideo444 = ${adapterList[(index)].playUrl}"
                        )
                    }
                }
            }
            Thread {
                val index = position + 3
                if (index < adapterList.size && adapterList[(index)].playUrl != null) {
                    kotlin.runCatching {
                        YoYoApplication.instance.getProxy()!!.preload(adapterList[(index)].playUrl)
                        LogUtils.i(
                            "AppTrace",
                            "class = HomeFragment,method = preloadCacheVideo444 = ${adapterList[(index)].coverUrl}"
                        )
                        LogUtils.i(
                            "AppTrace",
                            "class = HomeFragment,method = preloadCacheVideo555 = ${adapterList[(index)].playUrl}"
                        )
                    }
                }
            }
        }
        // Recorded here, so the auto-scroll target follows the page that preloading last started
        // from.
        currentPosition = position
    }

    /**
     * Pauses playback through goOnPlayOnPause; players, sound and barrage are fully released only
     * when the activity is finishing.
     */
    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
        if (activity != null && requireActivity().isFinishing) {
            Jzvd.releaseAllVideos() //释放所有
            MusicPlayerUtil.release()
            mViewBind.viewBarrage.stop()
        }
    }

    /**
     * Stops the shake animations on both withdraw icons; runCatching keeps any failure here from
     * escaping onDestroyView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //清除所有动画
        kotlin.runCatching {
            AnimationUtil.clearAnimation(mViewBind.imgCashAnswer)
            AnimationUtil.clearAnimation(mViewBind.imgEverydayWithdraw)
        }
    }

    /**
     * Warms Glide's cache with each prize image on a background thread, using the application
     * context.
     */
    private fun preCacheLotteryImages(answerExtractConfig: List<AnswerExtractConfig>) {
        thread {
            answerExtractConfig.forEach { config ->
                Glide.with(requireContext().applicationContext).load(config.prizeMaterial).preload()
            }
        }
    }

    /**
     * An amount of 0 or less forces code 7, otherwise lotteryCode picks the dialog: 0, 7 and
     * unknown codes open a type-4 tips dialog, 3 and 4 open red-packet dialogs (true and false), 6
     * opens a type-2 tips dialog, and 1, 2 and 5 show nothing. The stored target then grows by the
     * current condition (100 + 100 = 200 with defaults), the lottery dialog closes if it is
     * showing, and the bar is redrawn.
     */
    private fun handleLotteryResult(entity: LotteryResponseEntity) {

        // E.g. an amount of 0.0 with resultType 3 becomes code 7 and shows the tips dialog instead
        // of a red packet.
        val code = if (entity.winningAmount <= 0.0) 7 else lotteryCode

        // 统一处理弹窗逻辑
        when (code) {
            0, 7 -> {
                WithdrawTipsDialog(
                    requireContext(),
                    entity.winningAmount.toString(),
                    currentEverydayBean?.taskExtractCountdown.toString(),
                    4,
                    currentEverydayBean,
                    null
                ).show()
            }
            1, 2, 5 -> {
            }
            3 -> {
                WithdrawRedPackedDialog(requireContext(), true, entity.winningAmount).show()
            }
            4 -> {
                WithdrawRedPackedDialog(requireContext(), false, entity.winningAmount).show()
            }
            6 -> {
                val amount = entity.winningAmount.toString()
                val time = currentEverydayBean?.taskExtractCountdown.toString()
                WithdrawTipsDialog(
                    requireContext(),
                    amount,
                    time,
                    2,
                    currentEverydayBean,
                    null
                ).show()
            }

            else -> {
                WithdrawTipsDialog(
                    requireContext(),
                    entity.winningAmount.toString(),
                    currentEverydayBean?.taskExtractCountdown.toString(),
                    4,
                    currentEverydayBean,
                    null
                ).show()
            }
        }

        // 更新 MMKV 中的数据
        MmkvUtil.putInt(
            "old_answer_withdraw_condition",
            MmkvUtil.getIntWithDefault("current_answer_withdraw_condition_answer", 100) +
                    MmkvUtil.getIntWithDefault("old_answer_withdraw_condition", 100)
        )

        // 统一处理 Dialog 关闭逻辑
        lotteryDialog?.takeIf { it.isShowing }?.dismiss()

        // 更新 UI
        updateAnswerWithdrawProgress(rightAnswerNum)
    }

    /**
     * Inflates one item 36 dp tall; amounts containing "元宝" use the lottery wording and others use
     * the withdrawal wording, with the name and amount highlighted. The head image loads
     * circle-cropped only while the fragment is alive.
     */
    private fun createBarrageView(context: Context, data: BarrageViewBean, position: Int): ConstraintLayout {
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.item_barrageview, null
        ) as ConstraintLayout
        itemView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            UIUtil.dip2px(context, 36.0)
        )
        val contentTxt: ShapeTextView = itemView.findViewById(R.id.tv_barrage_content)
        val userName = data.userName
        val amount = data.amount
        val showContent = if (amount.contains("元宝")) {
            "${userName}抽奖获得${amount}"
        } else {
            "恭喜${userName}成功提现${amount}"
        }
        contentTxt.text = TextFormatUtil.highlightKeywords(showContent, "#FFEA7B", userName, amount)

        val headTxt: ShapeImageView = itemView.findViewById(R.id.img_barrage_head)

        if (isFragmentAlive(this, context)) {
            Glide.with(context).load(data.headPictureId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .placeholder(R.drawable.wx_default_head_view)
                .error(R.drawable.wx_default_head_view)
                .transform(CircleCropTransform())
                .into(headTxt)
        }
        return itemView
    }

    // 上一题未提交时上报答题数据
    private fun reportUnsubmittedAnswer(position: Int) {
        // When page n is selected and item n-1 still has isSubmit 0, it is reported as wrong with
        // 0 cash. Page 0 has no predecessor, and runCatching absorbs a failed getItem.
        if (position > 0) {
            kotlin.runCatching {
                if (articleAdapter.getItem(position - 1).isSubmit == 0) {
                    homeViewModel.reportUserAnswerData(2, 0.0, false)
                }
            }
        }
    }

    /**
     * Reports the draw and keeps resultType for the dialog choice made when the lotteryInfo
     * response arrives.
     */
    override fun onLotteryResult(taskType: Int, amount: Double, resultType: Int) {
        homeViewModel.reportLotteryInfo(taskType, amount)
        lotteryCode = resultType
    }

    /**
     * Dropping the reference makes the dismissal in handleLotteryResult skip a dialog that is
     * already closed.
     */
    override fun onDismiss() {
        lotteryDialog = null
    }

    /**
     * Opens the withdraw record screen, then closes the ingot dialog.
     */
    override fun onClose() {
        nav().navigateAction(R.id.action_mainfragment_to_withdrawRecordFragment)
        ingotsWithdrawDialog?.dismiss()
    }

    //奖励提示动画
    private fun showRewardTips(
        rewardTips: View
    ) {
        // The view is shown for the length of the tips animation and hidden again when it ends.
        rewardTips.visibility = View.VISIBLE

        val fadeInAnimation =
            AnimationUtils.loadAnimation(activity, R.anim.fragment_home_reward_tips_anim)
        rewardTips.startAnimation(fadeInAnimation)
        fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                rewardTips.visibility = View.GONE

            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    private fun showContinuousView(totalAnswer: Int, rightAnswer: Int) {

        // num is the new wrong-answer count; when it equals interval, no wrong answer has arrived
        // since the last update and the streak grows, otherwise the interrupt image and +0% are
        // shown.
        val num = totalAnswer - rightAnswer

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { leftMargin = -10 }

        if (interval == num) { //没有中断

            val num2 = MmkvUtil.getIntWithDefault("continuousNum", 0)

            // 打印日志
            LogUtils.i("AppTrace", "class = HomeFragment,method = showContinuousView 连对111$num2")
            // A positive stored value replaces the field, so the streak carries over restarts; 0
            // in storage keeps the in-memory value.
            if (num2 > 0) {
                continuousNum = num2
            }

            // 递增连对数并保存
            continuousNum += 1
            MmkvUtil.putInt("continuousNum", continuousNum)
            LogUtils.i("AppTrace", "class = HomeFragment,method = showContinuousView 连对222$continuousNum")

            // 更新界面显示逻辑
            if (isReliveViewShown && continuousNum == 0) {
                mViewBind.tvTitleStreak.text = "连对"
            } else {
                mViewBind.tvTitleStreak.text = "连对x"
            }

            // 根据连对次数显示不同的收益文本
            when (continuousNum) {
                in 0..4 -> {
                    mViewBind.tvStreakIncome.text =
                        Html.fromHtml("收益：<font color=#ffdb3f>+${continuousNum * 2}%</font>")
                }

                in 5..14 -> {
                    mViewBind.tvStreakIncome.text =
                        Html.fromHtml("收益：<font color=#ffdb3f>+10%</font>")
                }

                in 15..29 -> {
                    mViewBind.tvStreakIncome.text =
                        Html.fromHtml("收益：<font color=#ffdb3f>+20%</font>")
                }

                in 30..50 -> {
                    mViewBind.tvStreakIncome.text =
                        Html.fromHtml("收益：<font color=#ffdb3f>+50%</font>")
                }

                else -> {
                    mViewBind.tvStreakIncome.text =
                        Html.fromHtml("收益：<font color=#ffdb3f>+30%</font>")
                }
            }

            // 根据连对次数显示不同的 ImageView
            mViewBind.continuousNumberLayout.removeAllViews()
            if (isReliveViewShown && continuousNum == 0) {
                val imageView0 = ImageView(requireContext())
                imageView0.setBackgroundResource(R.drawable.home_anster_interrupt)
                mViewBind.continuousNumberLayout.addView(imageView0)
                mViewBind.tvStreakIncome.text =
                    Html.fromHtml("收益：<font color=#ffdb3f>+0%</font>")
            } else {
                // 7 draws one digit with a 100 dp background, 27 draws 2 and 7 at 115 dp, and 123
                // draws 1, 2 and 3 at 130 dp; later digits get a -10 left margin so they overlap
                // slightly.
                when (continuousNum) {
                    in 1..9 -> {
                        val imageView = ImageView(requireContext())
                        imageView.setBackgroundResource(numberDrawables[continuousNum])
                        mViewBind.continuousNumberLayout.addView(imageView)
                        mViewBind.tvStreakBg.layoutParams.width = requireContext().dp2px(100)
                    }

                    in 10..99 -> {
                        val imageView1 = ImageView(requireContext())
                        imageView1.setBackgroundResource(numberDrawables[continuousNum / 10])
                        val imageView2 = ImageView(requireContext())
                        imageView2.setBackgroundResource(numberDrawables[continuousNum % 10])
                        mViewBind.continuousNumberLayout.addView(imageView1)
                        mViewBind.continuousNumberLayout.addView(imageView2, layoutParams)
                        mViewBind.tvStreakBg.layoutParams.width = requireContext().dp2px(115)
                    }

                    else -> {
                        val imageView1 = ImageView(requireContext())
                        imageView1.setBackgroundResource(numberDrawables[continuousNum / 100])
                        val imageView2 = ImageView(requireContext())
                        imageView2.setBackgroundResource(numberDrawables[(continuousNum / 10) % 10])
                        val imageView3 = ImageView(requireContext())
                        imageView3.setBackgroundResource(numberDrawables[continuousNum % 10])
                        mViewBind.continuousNumberLayout.addView(imageView1)
                        mViewBind.continuousNumberLayout.addView(imageView2, layoutParams)
                        mViewBind.continuousNumberLayout.addView(imageView3, layoutParams)
                        mViewBind.tvStreakBg.layoutParams.width = requireContext().dp2px(130)
                    }
                }
            }
        } else {
            // 连对中断
            mViewBind.continuousNumberLayout.removeAllViews()
            // A changed wrong count shows the interrupt image and +0%; continuousNum itself is not
            // changed in this branch.
            val imageView0 = ImageView(requireContext())
            imageView0.setBackgroundResource(R.drawable.home_anster_interrupt)
            mViewBind.continuousNumberLayout.addView(imageView0)
            mViewBind.tvStreakIncome.text = Html.fromHtml("收益：<font color=#ffdb3f>+0%</font>")
            // 打印日志，记录中断前的连对数和当前连对数
            LogUtils.i(
                "AppTrace",
                "class = HomeFragment,method = showContinuousView 连对中断 oldInterval = $interval,interval = $num"
            )
            mViewBind.tvStreakBg.layoutParams.width = requireContext().dp2px(130)
        }

        mViewBind.rltContinuous.visibility = View.VISIBLE
        mViewBind.rltContinuous.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.common_right_anim
            )
        )
        // Saved last, so the next update is compared with this response's wrong count.
        interval = num
    }

    //显示复活(true)或翻倍(false)奖励入口，8秒后自动消失
    private fun showReliveOrDoubleView(isRelive: Boolean) {
        // The entry mode and adPlayed are reset together, so an earlier completed relive cannot
        // carry over to this entry.
        isReliveViewShown = isRelive
        adPlayed = false
        mViewBind.doubleReliveLayout.visibility = View.VISIBLE
        if (isRelive) {
            val shapeDrawableBuilder = mViewBind.shapeReliveLayout.shapeDrawableBuilder
            shapeDrawableBuilder.setSolidColor(
                resources.getColor(
                    R.color.color_069533
                )
            )
            shapeDrawableBuilder.intoBackground()

            mViewBind.imgReliveTitle.setImageResource(R.drawable.img_relive_award_title)
            mViewBind.tvTipsRewardDesc.text = "复活后连对不中断"
            val shapeDrawableBuilder2 = mViewBind.tvTipsRewardDesc.shapeDrawableBuilder
            shapeDrawableBuilder2.setSolidColor(
                resources.getColor(
                    R.color.color_069533
                )
            )
            shapeDrawableBuilder2.intoBackground()
        } else {
            val shapeDrawableBuilder = mViewBind.shapeReliveLayout.shapeDrawableBuilder
            shapeDrawableBuilder.setSolidColor(
                resources.getColor(
                    R.color.color_fd234d
                )
            )
            shapeDrawableBuilder.intoBackground()
            mViewBind.imgReliveTitle.setImageResource(R.drawable.img_double_award_title)

            // The double amount is 30% of the last reward, formatted and floored at 0.04: 0.5
            // gives 0.15, while 0.1 gives about 0.03 and is raised to 0.04.
            val rewardAmount = cashReward * 0.3
            var finalAmount: Double = TextFormatUtil.formatDecimal(rewardAmount).toDouble()
            if (finalAmount < 0.04) {
                finalAmount = 0.04
            }

            doubleAwardAmount = finalAmount
            mViewBind.tvTipsRewardDesc.text = "翻倍最高可得${finalAmount}元"
            val shapeDrawableBuilder2 = mViewBind.tvTipsRewardDesc.shapeDrawableBuilder
            shapeDrawableBuilder2.setSolidColor(
                resources.getColor(
                    R.color.color_fd234d
                )
            )
            shapeDrawableBuilder2.intoBackground()
        }

        //呼吸灯缩放
        val currentActivity = activity
        if (currentActivity != null && !currentActivity.isFinishing) {
            AnimationUtil.pulse(mViewBind.imgReliveTitle)
        }

        reliveJob?.let {
            reliveJob?.cancel()
            reliveJob = null
        }
        reliveJob =
            TimeUtil.startCountDown(8, { countDownSeconds ->
                // 每秒更新UI的逻辑
                val formattedTime = "0$countDownSeconds"
                // Each tick zero-pads the seconds, e.g. 8 shows "08秒后消失"; when the countdown ends,
                // the entry is hidden and the pulse stops.
                val countdownText = "${formattedTime}秒后消失"
                mViewBind.tvTipsTime.text = TextFormatUtil.highlightText(countdownText, formattedTime, "#ffe058")
            }, {
                // 倒计时结束时的逻辑
                mViewBind.doubleReliveLayout.visibility = View.GONE
                AnimationUtil.clearVisibleAnimation(mViewBind.imgReliveTitle)
            }, lifecycleScope)

        // Preloads the ad type the entry's tap will request, 8 for relive and 9 for double.
        preLoadAd(if (!isRelive) 9 else 8)
    }

    //10秒后自动滑到下一个视频
    private fun startAutoScrollNextVideo() {
        // Ten seconds later it smooth-scrolls to currentPosition + 1; onPageSelected cancels this
        // job, so a manual swipe before then stops the scroll.
        autoScrollJob?.let {
            autoScrollJob?.cancel()
            autoScrollJob = null
        }
        autoScrollJob = TimeUtil.startCountDown(10, {}, {
            var nextPosition = currentPosition + 1
            if (nextPosition == 0) {
                nextPosition = 1
            }
            if (autoScrollJob?.isActive == true) {
                mViewBind.videoAnswerRecyclerview.smoothScrollToPosition(nextPosition)
            }
        }, lifecycleScope)
    }

    private fun cancelAutoScrollJob() {
        autoScrollJob?.let {
            autoScrollJob?.cancel()
            autoScrollJob = null
        }
    }

    private fun cancelHandGuideJob() {
        handGuideJob?.let {
            handGuideJob?.cancel()
            handGuideJob = null
        }
    }

    //长时间未作答时显示手势引导
    private fun startAutoShowHandGuide() {
        // Ten seconds after playVideo, if neither answer in the first attached child is selected,
        // the hand guide is shown beside each item flagged isShowHandGuide.
        cancelHandGuideJob()
        lastActionTime = System.currentTimeMillis()
        handGuideJob = TimeUtil.startCountDown(10, {}, {
            if (handGuideJob?.isActive == true && activity != null) {
                if (activity?.isFinishing != true &&
                    abs(System.currentTimeMillis() - lastActionTime) > 5000L
                ) {
                    val childAt: View? = mViewBind.videoAnswerRecyclerview.getChildAt(0)
                    if (childAt != null) {
                        val item1 = childAt.findViewById<AnswerItemView>(R.id.item1)
                        val item2 = childAt.findViewById<AnswerItemView>(R.id.item2)
                        if (item1 != null && !item1.isItemSelect && item2 != null && !item2.isItemSelect) {
                            if (item1.isShowHandGuide) {
                                articleAdapter.showHandGuide(childAt.findViewById<ImageView>(R.id.img_guide_item_1))
                            }
                            if (item2.isShowHandGuide) {
                                articleAdapter.showHandGuide(childAt.findViewById<ImageView>(R.id.img_guide_item_2))
                            }
                        }
                    }
                }
            }
        }, lifecycleScope)
    }

    private fun showContinueAnswerTips() {
        // The remaining count is target minus current, e.g. 100 - 37 = 63.
        val tips = "再答对${targetAnswerCount!! - currentAnswerCount!!}题，\n可以提现哦~"
        val highlighted = TextFormatUtil.highlightText(tips, "提现", "#ffffff")
        ToastHelper.show(null, highlighted!!, 8)
    }

    private fun showTextIncreaseAnimation(from: Float, to: Float, textView: TextView) {
        // Updates the label every frame for 1 s at linear speed, e.g. from 1.25 to 1.75 it passes
        // 1.5 halfway through.
        val animator = ValueAnimator.ofFloat(from, to)
        animator.duration = 1000L
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue.toString().toDouble()
            LogUtils.i("AppTrace", "class = HomeFragment,method = showTextIncreaseAnimation $value")
            textView.text = TextFormatUtil.formatDecimal(value) + "元"
        }
        animator.start()
    }

    //红包雨：生成10个红包后逐个飞向提现按钮
    private fun startRedPackedRain() {
        // Clears packets left from an earlier rain, then stacks 10 new ones at the drop-start
        // view's window position.
        mViewBind.rltRedPackedRain.removeAllViews()
        val location = IntArray(2)
        mViewBind.imgDropStart.getLocationInWindow(location)
        for (i in 0 until 10) {
            val imageView = ImageView(context)
            imageView.setBackgroundResource(R.drawable.home_red_packed)
            imageView.x = location[0].toFloat()
            imageView.y = location[1].toFloat()
            mViewBind.rltRedPackedRain.addView(imageView)
        }
        startRedPackedCountDown()
    }

    private fun startRedPackedCountDown() {
        try {
            // Ticks every 138 ms over 2525 ms, about 18 ticks, so the 10 packets launch from the
            // last child backward within roughly the first 1.3 s; onFinish then applies the scale
            // animation to the cash view.
            object : CountDownTimer(2525L, 138L) {
                private var index = mViewBind.rltRedPackedRain.childCount - 1

                override fun onFinish() {
                    val currentActivity = activity
                    if (currentActivity != null && !currentActivity.isFinishing) {
                        mViewBind.flCashView.animation =
                            AnimationUtils.loadAnimation(currentActivity, R.anim.common_scale_view)
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    if (index >= 0) {
                        val imageView = mViewBind.rltRedPackedRain.getChildAt(index) as ImageView
                        playRedPackedFlyAnimation(mViewBind.rltRedPackedRain, imageView, mViewBind.imgWithdrawCash)
                        index--
                    }
                }
            }.start()
        } catch (e: Exception) {
            LogUtils.i("Exception = " + e.message)
        }
    }

    private fun playRedPackedFlyAnimation(parent: RelativeLayout, view: ImageView, target: ImageView) {
        // Shows the container, moves the packet along both axes from its screen position to the
        // target's over 1180 ms, and removes it from the parent when the set ends.
        parent.visibility = View.VISIBLE
        val startLocation = getLocationOnScreenArray(view)
        val endLocation = getLocationOnScreenArray(target)
        val animatorX = ObjectAnimator.ofFloat(
            view, "translationX",
            startLocation[0].toFloat(), endLocation[0].toFloat()
        )
        animatorX.duration = 1180L
        val animatorY = ObjectAnimator.ofFloat(
            view, "translationY",
            startLocation[1].toFloat(), endLocation[1].toFloat()
        )
        animatorY.duration = 1180L
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorX, animatorY)
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                parent.removeView(view)
            }
        })
    }

    /**
     * True when either answer item in the first attached child shows a red bag; false when the
     * activity is gone or no child is attached.
     */
    private fun hasRedBagOnScreen(): Boolean {
        val children: View? = mViewBind.videoAnswerRecyclerview.getChildAt(0)
        if (activity == null || requireActivity().isFinishing) {
            return false
        }
        if (children == null) {
            return false
        }

        val item1 = children.findViewById<AnswerItemView>(R.id.item1)
        val item2 = children.findViewById<AnswerItemView>(R.id.item2)

        return item1.isShowRedBag || item2.isShowRedBag
    }

    /**
     * 播放元宝pag动画
     */
    private fun playIngotsPagAnimation(goldNum: Int) {
        // Returns early unless the fragment is alive. The animation is loaded from assets and
        // played once: its start triggers the "+N" label and the count-up, and its end hides the
        // view.
        val context = requireContext()
        if (!isFragmentAlive(this, context)) {
            return
        }
        mViewBind.ingotsPagView.apply {
            visibility = View.VISIBLE
            val pagFile =
                PAGFile.Load(
                    requireContext().assets,
                    "fragment_home_ingots_animation.pag"
                )
            composition = pagFile
            setRepeatCount(1)
            // PAG动画监听
            addListener(object : PAGView.PAGViewListener {
                override fun onAnimationStart(pagView: PAGView) {
                    LogUtils.i("AppTrace", "class = HomeFragment,method = onAnimationStart")
                    showIngotsAddAnimation(goldNum)
                }

                override fun onAnimationEnd(pagView: PAGView) {
                    LogUtils.i("AppTrace", "class = HomeFragment,method = onAnimationEnd")
                    hideIngotsAnimation()
                }

                override fun onAnimationCancel(pagView: PAGView) {
                    LogUtils.i("AppTrace", "class = HomeFragment,method = onAnimationCancel")
                }

                override fun onAnimationRepeat(pagView: PAGView) {
                    LogUtils.i("AppTrace", "class = HomeFragment,method = onAnimationRepeat")
                }
            })
            play()
        }
    }

    /**
     * Hides the view first, then stops playback only if it is still running.
     */
    private fun hideIngotsAnimation() {
        mViewBind.ingotsPagView.visibility = View.GONE
        if (mViewBind.ingotsPagView.isPlaying) {
            mViewBind.ingotsPagView.stop()
        }
        mViewBind.ingotsPagView.clearAnimation()
    }

    //元宝增长动画
    private fun showIngotsAddAnimation(yuanBaoNumAdd: Int) {
        // The "+N" label rises 56 px to its place while fading from 1 to 0 over 1.5 s with
        // deceleration, and is hidden when the rise ends.
        val textView: TextView = mViewBind.tvTipsYuanbao
        textView.visibility = View.VISIBLE
        textView.text = "+$yuanBaoNumAdd"
        //向上移动
        val translateAnimator = ObjectAnimator.ofFloat(
            textView,
            View.TRANSLATION_Y,
            56f,
            0f
        ).apply {
            repeatCount = 0
            duration = 1500
            // 使用减速插值器以使动画停止时逐渐变慢
            interpolator = DecelerateInterpolator()
            // 启动动画
            start()

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    textView.visibility = View.GONE
                }
            })
        }
        //透明度渐变
        ObjectAnimator.ofFloat(
            textView,
            View.ALPHA,
            1f,
            0f
        ).apply {
            repeatCount = 0
            duration = 1500
            // 使用减速插值器以使动画停止时逐渐变慢
            interpolator = DecelerateInterpolator()
            // 启动动画
            start()
        }

        // The label's count-up runs alongside, over the same 1500 ms, to yuanBaoNum (the gain is
        // already in it).
        ValueAnimator.ofInt(yuanBaoNum - yuanBaoNumAdd, yuanBaoNum).apply {
            duration = 1500 // 动画持续时间
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                val value = animator.animatedValue.toString()
                LogUtils.i(
                    "AppTrace",
                    "class = HomeFragment,method = showIngotsAddAnimation $value"
                )
                mViewBind.tvIngotsNum.text = value
            }
            start()
        }
    }
}
