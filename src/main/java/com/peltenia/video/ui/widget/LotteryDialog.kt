/*
 * Shows a full-screen lottery board that back presses and outside taps cannot close: eight prize
 * cells around a center cell in a three-column grid, plus a LotteryView that spins to a target
 * chosen in advance. onCreate sets up the window, views and data in that order. initData decides,
 * before any click, which entries are lucky, the stop value `random` and the amount `num`; the
 * start button only replays that result. When the spin ends, the first lucky entry's id, the
 * amount and prizeType go to LotteryCallback. dismiss clears the lists and stops the sounds, and
 * detaching stops the button's pulse timer.
 */
package com.peltenia.video.ui.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.yoyandroidomf.ckctssqcgjl.jtm.R

import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.ext.init
import com.peltenia.video.app.util.MusicPlayerUtil
import com.peltenia.video.data.model.bean.AnswerExtractConfig
import com.peltenia.video.home.customview.LotteryView
import com.peltenia.video.ui.adapter.LotteryAdapter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * score, answerRightNum and yuanBaoNum are the user's current totals, checked in initData against
 * each matching entry's threshold lists.
 */
class LotteryDialog(
    context: Context,
    answerExtractConfig: ArrayList<AnswerExtractConfig>,
    prizeType: Int,
    score: Int,
    answerRightNum: Int,
    yuanBaoNum: Int,
    default: Double,
    lotteryCallback: LotteryCallback
) : Dialog(context, R.style.BaseDialog) {
    private var lotteryView: LotteryView? = null
    private var startButton: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var animatorSet: AnimatorSet? = null
    private var timerDisposable: Disposable? = null
    private val answerExtractConfigs = answerExtractConfig
    private val prizeType = prizeType
    private val score = score
    private val answerRightNum = answerRightNum
    private val yuanBaoNum = yuanBaoNum
    /**
     * The stop value passed to LotteryView.startFun; it stays 31 unless initData takes the
     * magicNum of a lucky entry or a type-7 entry.
     */
    private var random = 31
    private var num: String = "0.0"
    private val lotteryCallback = lotteryCallback
    /**
     * isLucky and the three satisfy flags are scratch values overwritten for each matching entry;
     * afterward only the copy stored on each entry is read.
     */
    private var isLucky = false
    private var isScoreSatisfy = false
    private var isAnswerRightNumSatisfy = false
    private var isIngotsSatisfy = false
    /**
     * A working copy of the configs, padded to eight and then given a center cell at index 4, so
     * it holds at least nine entries; the adapter shows it and onFinish searches it.
     */
    private val configList = mutableListOf<AnswerExtractConfig>()
    private val mAdapter: LotteryAdapter by lazy {
        LotteryAdapter(arrayListOf())
    }
    /**
     * Blocks repeat clicks while a spin runs; onFinish, dismiss and detach reset it.
     */
    private var drawStarted = false
    /**
     * The order matters: initWindow needs the content view in place, and initViews must find the
     * views before initData fills LotteryView and the grid.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lottery_view)
        initWindow()
        initViews()
        setupStatusBarPadding()
    }

    /**
     * onLotteryResult receives the first lucky entry's id (0 when none is lucky), the amount
     * parsed from num and the dialog's prizeType; onDismiss is called at the end of dismiss.
     */
    interface LotteryCallback {
        fun onLotteryResult(id: Int, num: Double, prizeType: Int)
        fun onDismiss()
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun initAnimations() {
        val scaleXAnimation = ObjectAnimator.ofFloat(startButton, "scaleY", 1.0f, 1.1f, 1.0f).apply {
            repeatCount = 1
            repeatMode = ValueAnimator.REVERSE
        }
        val scaleYAnimation = ObjectAnimator.ofFloat(startButton, "scaleX", 1.0f, 1.1f, 1.0f).apply {
            repeatCount = 1
            repeatMode = ValueAnimator.REVERSE
        }
        // The duration set here applies to both child animators, so each pass takes 400 ms, and
        // with one reversed repeat a full pulse takes 800 ms.
        animatorSet = AnimatorSet().apply {
            duration = 400
            interpolator = LinearInterpolator()
            play(scaleXAnimation).with(scaleYAnimation)
        }

// 定时播放开始按钮的缩放动画
        timerDisposable = Observable.interval(10, 320, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Each tick restarts the set, after a 10 ms delay and then every 320 ms; this is
                // shorter than a full pulse, and the ticks keep coming until onDetachedFromWindow
                // disposes the timer.
                animatorSet?.start()
            }
    }

    private fun initViews() {
        lotteryView = findViewById(R.id.lottery_view)
        startButton = findViewById(R.id.btn_start)
        recyclerView = findViewById(R.id.recycler_view)
        // The animations start before initData, so the button pulses even when initData returns
        // early on an empty list.
        initAnimations()

        initData()
        initListeners()
    }

    private fun initData() {
        // With no configs, nothing is padded, the grid gets no adapter and LotteryView gets no
        // ids, while random keeps its default of 31.
        if (answerExtractConfigs.isEmpty()) {
            return
        }
        configList.clear()
        configList.addAll(answerExtractConfigs)
        // 外圈八格，不足八个奖品时补空格
        while (configList.size < 8) {
            configList.add(AnswerExtractConfig(emptyList(), 0, 0, "", 0, "", 0, emptyList(), 0, 0.0, emptyList(), 0.0, emptyList(), 0, 0, false))
        }
        var index = 0

        // The table hands out magicNum values by list position; the entry at index 7 gets 31, the
        // default stop value that the fallback branch below also looks for.
        val intArrayOf = intArrayOf(27, 28, 29, 34, 30, 33, 32, 31)
        // Each of the first eight gets the value at its position, and any later entries keep
        // theirs.
        for (i in 0..7) {
            configList[index].magicNum = intArrayOf[index]
            index++
        }
        // An entry of type 7 counts as a match whatever prizeType the dialog was opened with.
        val matchPrizeTypeList =
            configList.filter { o -> o.prizeType == prizeType || o.prizeType == 7 }

        // When nothing matches, the entry whose magicNum is 31 becomes the lucky one; if no type-7
        // entry exists, that entry is also turned into type 7 with an empty prizeMaterial.
        if (matchPrizeTypeList.isEmpty()) {
            random = 31
            num = "0.0"
            val type = configList.filter { o -> o.prizeType == 7 }
            if (type.isEmpty()) {
                configList.forEach {
                    if (it.magicNum == 31) {
                        it.isLucky = true
                        it.prizeMaterial = ""
                        it.prizeType = 7
                        it.id
                    }
                }
            } else {
                configList.forEach {
                    if (it.magicNum == 31) {
                        it.isLucky = true
                        it.id
                    }
                }
            }
        } else {
            // The three flags start false for each entry, so past the end of a non-loop list the
            // entry fails. Example: score list [10, 20, 30], userHasReceived 1, score 25 compares
            // against 20, so it passes; with the loop switch on it compares against 30 and fails.
            matchPrizeTypeList.forEach {
                isScoreSatisfy = false
                isAnswerRightNumSatisfy = false
                isIngotsSatisfy = false
                //当前领取次数
                val userHasReceived = it.userHasReceived
//                积分
                val scoreLoop = it.scoreLoopSwitch == 1
                val scoreList = it.score
                if (scoreList.isNullOrEmpty()) {
//                               不要求积分，直接通过
                    isScoreSatisfy = true
                } else if (scoreLoop) {
                    isScoreSatisfy = score >= scoreList.last().toInt()
                } else {
                    if (userHasReceived < scoreList.size) {
//                    userHasReceived为0时取第一个值进行比较，为1时比较第二个.....
                        isScoreSatisfy = score >= scoreList.get(userHasReceived).toInt()
                    }
                }
                LogUtils.i(
                    "Pengphy",
                    "class = LotteryDialog,method = initData111 isScoreSatisfy = $isScoreSatisfy"
                )

//                答题
                val answerLoop = it.answerConditionsLoopSwitch == 1
                // Null and empty lists both pass for the answer and ingot checks; otherwise they
                // follow the same loop-switch and userHasReceived rules as the score check.
                if (it.answerConditions == null) {
                    isAnswerRightNumSatisfy = true
                } else {
                    val answerConditions = it.answerConditions
                    if (answerConditions.isNullOrEmpty()) {
//                               不要求答题次数，直接通过
                        isAnswerRightNumSatisfy = true
                    } else if (answerLoop) {
                        isAnswerRightNumSatisfy = answerRightNum >= answerConditions.last().toInt()
                    } else {
                        if (userHasReceived < answerConditions.size) {
//                    userHasReceived为0时取第一个值进行比较，为1时比较第二个.....
                            isAnswerRightNumSatisfy =
                                answerRightNum >= answerConditions.get(userHasReceived).toInt()
                        }
                    }
                    LogUtils.i(
                        "Pengphy",
                        "class = LotteryDialog,method = initData222 isAnswerRightNumSatisfy = $isAnswerRightNumSatisfy"
                    )
                }

//                元宝
                val ingotsLoop = it.yuanBaoNumLoopSwitch == 1
                if (it.yuanBaoNum == null) {
                    isIngotsSatisfy = true
                } else {
                    val ingotsList = it.yuanBaoNum
                    if (ingotsList.isNullOrEmpty()) {
//                               不要求元宝数量，直接通过
                        isIngotsSatisfy = true
                    } else if (ingotsLoop) {
                        isIngotsSatisfy = yuanBaoNum >= ingotsList.last().toInt()
                    } else {
                        if (userHasReceived < ingotsList.size) {
// userHasReceived为0时取第一个值进行比较，为1时比较第二个.....
                            isIngotsSatisfy = yuanBaoNum >= ingotsList.get(userHasReceived).toInt()
                        }
                    }
                    LogUtils.i(
                        "Pengphy",
                        "class = LotteryDialog,method = initData333 isIngotsSatisfy = $isIngotsSatisfy"
                    )
                }
                // The result is stored on the entry itself; the filters below and onFinish read it
                // from there.
                isLucky = isScoreSatisfy && isAnswerRightNumSatisfy && isIngotsSatisfy
                it.isLucky = isLucky
            }
        }

        // This filter runs over all of configList, so an entry made lucky in either branch above
        // counts.
        val filter = configList.filter { o -> o.isLucky }
        if (filter.isEmpty()) {
            // With no lucky entry, each type-7 entry overwrites random in turn, so the last one in
            // list order sets the stop, and num stays "0.0".
            configList.filter { o -> o.prizeType == 7 }.forEach {
                random = it.magicNum
                it.id
            }
        } else {
            LogUtils.i("Pengphy", "class = LotteryDialog,method = initData000 $filter")
            // Types 2, 4 and 6 read the first lucky entry and pick a random winningAmount; 4 and 6
            // drop the fraction, so 3.7 becomes "3". Types 3 and 5 leave random and num unchanged.
            when (prizeType) {
                1 -> {
                    random = 31
                    num = "0.0"
                }

                2 -> {
                    // winningAmount must not be empty here, because random() throws on an empty
                    // list; the same holds for types 4 and 6.
                    num = filter[0].winningAmount.random().toString()
                    random = filter[0].magicNum
                }

                3 -> {
                    val numList = filter.map { it.winningAmount }.toMutableList()
                    LogUtils.i(
                        "Pengphy",
                        "class = LotteryDialog,method = initData $numList"
                    )
                    LogUtils.i(
                        "Pengphy",
                        "class = LotteryDialog,method = initData777 $num"
                    )
                }

                4 -> {
                    num = filter[0].winningAmount.random().toInt().toString()
                    random = filter[0].magicNum
                }

                5 -> {
                }

                6 -> {
                    num = filter[0].winningAmount.random().toInt().toString()
                    random = filter[0].magicNum
                }

                7 -> {
                    random = 31
                    num = "0.0"
                }

                else -> {
                    random = 31
                    num = "0.0"
                }
            }
            LogUtils.i(
                "Pengphy",
                "class = LotteryDialog,method = initData888 $random"
            )
        }

        // A blank center cell with "幸运" as its fourth constructor argument; initData never marks
        // it lucky.
        val itemData = AnswerExtractConfig(
            emptyList(),
            0,
            0,
            "幸运",
            0,
            "",
            0,
            emptyList(),
            0,
            0.0,
            emptyList(),
            0.0,
            emptyList(),
            0,
            0,
            false
        )

        // Index 4 is the middle of a 3 by 3 grid. After the insert, entries from the fifth onward
        // move up one index, so a list index no longer matches the position used when magicNum was
        // assigned.
        configList.add(4, itemData)
        // LotteryView receives the ids of every entry in grid order, the center cell included.
        lotteryView?.addResInfo(configList.map { o -> o.id }.toMutableList())
        val layoutManager = GridLayoutManager(context, 3)
        recyclerView?.init(layoutManager, mAdapter)
        mAdapter.setNewInstance(configList)
    }

    @SuppressLint("ResourceAsColor")
    private fun initWindow() {

        val window = window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT

        window.attributes = layoutParams
        // The fullscreen flag hides the status bar; setupStatusBarPadding later pads the content
        // by the status bar's height.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Back presses and outside taps do nothing, so the close image's dismiss call is the way
        // out that this code provides.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

    }

    private fun initListeners() {

        // The target and amount were fixed in initData, so a click only starts the spin and a
        // sound that onFinish and dismiss stop.
        startButton?.setOnClickListener { view ->
            if (!drawStarted) {
                Toast.makeText(context, "开始抽奖啦", Toast.LENGTH_SHORT).show()
                LogUtils.i(
                    "Pengphy",
                    "class = LotteryDialog,method = initView random = $random"
                )
                lotteryView?.startFun(random)
                MusicPlayerUtil.play(6, true)
                drawStarted = true
            }
        }
        lotteryView?.addClick(object : LotteryView.onClick {
            // The number passed in is only logged; the reported result comes from the lucky flags
            // and num set in initData, not from where the wheel stopped.
            override fun onFinish(number: Int) {

                MusicPlayerUtil.stop(6)
                MusicPlayerUtil.play(0)

                LogUtils.i(
                    "Pengphy",
                    "class = LotteryDialog,method = onFinish $number"
                )
                LogUtils.i(
                    "Pengphy",
                    "class = LotteryDialog,method = onFinish ${configList.filter { it.isLucky }}"
                )
                if (configList.filter { it.isLucky }
                        .isEmpty()) {
                    lotteryCallback.onLotteryResult(
                        0,
                        num.toDouble(),
                        prizeType
                    )
                } else {
                    lotteryCallback.onLotteryResult(
                        configList.filter { it.isLucky }[0].id,
                        num.toDouble(),
                        prizeType
                    )
                }
                // Resetting the flag allows another spin with the same random and num, since
                // initData does not run again.
                drawStarted = false
            }
        })
        findViewById<ImageView>(R.id.img_close).setOnClickListener { view ->
            dismiss()
        }


    }

    /**
     * super.dismiss runs first and onDismiss runs last, so the caller is notified only after the
     * sounds have stopped and the lists have been cleared.
     */
    override fun dismiss() {
        super.dismiss()
        lotteryView = null
        drawStarted = false
        MusicPlayerUtil.stop(6)
        MusicPlayerUtil.stop(0)
        recyclerView?.removeAllViews()
        mAdapter.data.clear()
        configList.clear()
        lotteryCallback.onDismiss()
    }

    /**
     * Disposing the timer stops the restarts, and end() sets the button back to its final scale of
     * 1.0.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lotteryView = null
        drawStarted = false
        timerDisposable?.dispose()
        animatorSet?.end()
    }

    private fun setupStatusBarPadding() {
        // Runs only on API levels above 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val view = findViewById<ViewGroup>(android.R.id.content)
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = context.resources.getDimensionPixelSize(identifier)
            view.setPadding(0, statusBarHeight, 0, 0)
            // These flags let the window extend under the status bar, while the top padding keeps
            // the content below it.
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }
}
