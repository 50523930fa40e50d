/*
 * Builds the user's "mine" screen: the avatar and nickname, the cash balance and level, an
 * answer-progress bar whose button turns from answering into withdrawing, and a grid of withdrawal
 * amounts that drives a condition panel. Data arrives in createObserver from two request view
 * models and from app-wide eventViewModel events. Each observer copies its values into the fields
 * below and then calls refreshAnswerProgress or updateWithdrawInfo, and those two methods redraw
 * from the fields alone. lazyLoadData sends the requests, builds withdrawAdapter and wires the
 * clicks; withdrawAdapter is lateinit, so code that reads it relies on lazyLoadData having run
 * first. An RxJava interval keeps the answer button swinging until onDestroyView disposes it.
 */
package com.peltenia.video.ui.fragment.me

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import cn.yoyandroidomf.video.app.R
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.peltenia.video.app.eventViewModel
import com.peltenia.video.app.base.BaseFragment
import com.peltenia.video.app.ext.init
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.app.util.MusicPlayerUtil
import com.peltenia.video.app.util.TextFormatUtil
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.app.weidget.recyclerview.CustomSpaceItemDecoration
import com.peltenia.video.data.model.bean.ExtractConfig
import com.peltenia.video.data.model.bean.UserInfoVo
import com.peltenia.video.databinding.FragmentMineBinding
import com.peltenia.video.ui.adapter.MineWithdrawAdapter
import com.peltenia.video.ui.widget.CircleCropTransform
import com.peltenia.video.ui.widget.WithdrawTipsDialog
import com.peltenia.video.viewmodel.request.RequestMineViewModel
import com.peltenia.video.viewmodel.request.RequestUserInfoModel
import com.peltenia.video.viewmodel.state.MineViewModel
import com.hjq.toast.Toaster
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.util.setOnclick

/**
 * Tag given to every LogUtils call in this class.
 */
private const val TAG = "AppTrace"

/**
 * Implements WithdrawTipsDialog.OnConfirmListener so that the dialog opened from btnWithdraw can
 * call onConfirm back.
 */
class MineFragment : BaseFragment<MineViewModel, FragmentMineBinding>(), WithdrawTipsDialog.OnConfirmListener {
    private val mineRequestViewModel by viewModels<RequestMineViewModel>() //我的页面数据的viewModel


    /**
     * Balance in yuan. Both the new-user cash event and the user-info observer write it, and the
     * value that arrives last wins.
     */
    private var cashMoney: Double = 0.0
    private var userLevel: Int = 0
    /**
     * Correct answers today, written by the dayRightAnswer event and by user info, and compared
     * with each config's answerCondition.
     */
    private var rightAnswerDay: Int = 0
    /**
     * Correct answers counted toward the answer target. It sets the answer bar and decides which
     * state btnAnswer shows.
     */
    private var answerRightNum: Int = 0
    private var answerTotalNum: Int = 0
    private var continuationLoginDay: Int = 0
    /**
     * Set to true only in refreshAnswerProgress once the target is reached. Nothing in this class
     * sets it back to false.
     */
    private var canWithdraw = false;
    /**
     * A non-null value means the swing interval is running, so refreshAnswerProgress starts no
     * second one.
     */
    private var countdownDisposable: Disposable? = null // 保存倒计时的 Disposable
    /**
     * Holds the single running hand pulse so that it can be cancelled before a new one starts, or
     * when the hand is hidden.
     */
    private var handAnimator: AnimatorSet? = null // 手指缩放动画


    private val userInfoModel by viewModels<RequestUserInfoModel>() // 微信信息model
    private lateinit var withdrawAdapter: MineWithdrawAdapter
    /**
     * Empty list handed to the adapter's constructor. Server configs replace it later through
     * setList.
     */
    private var configList : java.util.ArrayList<ExtractConfig>? = null
    /**
     * Amount of the tapped or selected item, or 0.0 when nothing is selected. btnWithdraw compares
     * it with cashMoney.
     */
    private var selectedMoney = 0.0

    /**
     * Acts only on a visible view, so repeated calls on an already hidden hand do nothing. A null
     * view also does nothing.
     */
    private fun hideView(view : ImageView?) {
        if(view?.visibility == View.VISIBLE) {
            // 清理动画
            view.clearAnimation()
            handAnimator?.cancel()
            view.visibility = View.GONE
        }
    }

    /**
     * Shows or hides the bar, its percentage text and both end markers together, so they never get
     * out of step.
     */
    private fun setProgressVisible(isVisible :Boolean) {
        if(isVisible) {
            mViewBind.progressWithdraw.visibility = View.VISIBLE
            mViewBind.tvWithdrawProgress.visibility = View.VISIBLE
            mViewBind.viewProgressStart.visibility = View.VISIBLE
            mViewBind.viewProgressEnd.visibility = View.VISIBLE
        }else {
            mViewBind.progressWithdraw.visibility = View.GONE
            mViewBind.tvWithdrawProgress.visibility = View.GONE
            mViewBind.viewProgressStart.visibility = View.GONE
            mViewBind.viewProgressEnd.visibility = View.GONE
        }
    }

    /**
     * Picks one of three layouts for the condition panel. In the first, the balance is short, the
     * type is 1 or every condition is met; the balance is then the target. In the second, only the
     * level is unmet. In the third, the answers or the login days are short.
     */
    private fun updateWithdrawInfo() {
        val selectedConfig = withdrawAdapter.data.find { it.selected }
        selectedMoney = selectedConfig?.money ?: 0.0
        // 更改说明文案
        mViewBind.tvExplainTitle.text = selectedConfig?.money.toString() +"元提现说明"
        // Nothing more until an item is selected: the user info can come before the config list.
        if (selectedConfig == null) return
        // Low balance, or a config of type 1, always takes this branch, whatever the login
        // and answer counts; so does a config whose every condition is met.
        if(cashMoney < selectedConfig.money || selectedConfig.type == 1 || (rightAnswerDay >= selectedConfig.answerCondition
                    && continuationLoginDay >= selectedConfig.continuityLoginDayCondition && userLevel >= selectedConfig.userLevelCondition)) {
            // A showProgress value of 1 shows the bar. Any other value hides all four progress
            // views.
            if (selectedConfig.showProgress == 1) {
                // Example: cashMoney 2.5 and money 5.0 give 2.5*100/5.0 = 50.0, which truncates to
                // 50. A money of 0.0 gives Infinity, which toInt turns into Int.MAX_VALUE.
                val progress = (cashMoney * 100 / selectedConfig.money).toInt()
                // A full bar makes the hand pulse as a prompt to tap. Below full, the hand is
                // hidden.
                if(progress >= 100){
                    startHandAnimation(mViewBind.imgWithdrawHand)
                } else {
                    hideView(mViewBind.imgWithdrawHand)
                }
                // Clamps the value so that the bar and the text never pass 100. For example, a
                // balance of 10 against 5 gives 200, which is shown as 100.
                val shownProgress = if(progress >= 100) 100 else progress
                mViewBind.progressWithdraw.progress = shownProgress
                val progressStr = "$shownProgress%"
                // The percentage part of the label is coloured with the given hex colour.
                mViewBind.tvWithdrawProgress.text = TextFormatUtil.instance.highlightText("进度：$progressStr","$progressStr","#fc643b")
                //展示进度条
                setProgressVisible(true)
            } else {
                setProgressVisible(false)
            }
            mViewBind.tvWithdrawTitle.text = selectedConfig.title
            mViewBind.tvWithdrawCondition.text = "[提现条件] ： 余额满足${selectedConfig.money}元"
            mViewBind.tvCurrentState.text = "[当前余额] ： ${cashMoney}元"
        } else {
            // Reached only when the balance covers the amount, the type is not 1, and at least one
            // of the answer, login or level conditions is unmet.
            val answerCondition = selectedConfig.answerCondition
            val loginDayCondition = selectedConfig.continuityLoginDayCondition
            // The answer condition is checked before the login condition. When both are unmet, the
            // panel reports answers.
            val needDo = rightAnswerDay < answerCondition
            // Answers and login days are both met here, so the level is the condition that failed.
            if (continuationLoginDay >= loginDayCondition && !needDo) {
                val userLevelCondition = selectedConfig.userLevelCondition
                if (userLevel < userLevelCondition) {
                    if (selectedConfig.showProgress == 1) {
                        // In the level case the bar still follows the balance, not the level, so
                        // it is usually full and the hand shows.
                        val progress = (cashMoney * 100 / selectedConfig.money).toInt()
                        if(progress >= 100){
                            startHandAnimation(mViewBind.imgWithdrawHand)
                        } else {
                            hideView(mViewBind.imgWithdrawHand)
                        }
                        val shownProgress = if(progress >= 100) 100 else progress
                        mViewBind.progressWithdraw.progress = shownProgress
                        val progressStr = "$shownProgress%"
                        mViewBind.tvWithdrawProgress.text = TextFormatUtil.instance.highlightText("进度：$progressStr","$progressStr","#fc643b")
                        setProgressVisible(true)
                    } else {
                        setProgressVisible(false)
                    }

                    mViewBind.tvWithdrawTitle.text = selectedConfig.title
                    mViewBind.tvWithdrawCondition.text = "[提现条件] ： 等级需达到${userLevelCondition}级，还差一点，继续努力哦！"
                    mViewBind.tvCurrentState.text = "[当前等级] ： ${userLevel}级"
                }
            } else {
                // Here the answers or the login days are short, and the bar follows the same one
                // that the condition text names.
                if (selectedConfig.showProgress == 1) {
                    // Integer percent. For example, 3 answers against a condition of 10 give
                    // 3*100/10 = 30, and 4 login days against 7 give 57.
                    val progress = if(needDo) (rightAnswerDay * 100 / answerCondition) else (continuationLoginDay * 100 / loginDayCondition)
                    if(progress >= 100){
                        startHandAnimation(mViewBind.imgWithdrawHand)
                    } else {
                        hideView(mViewBind.imgWithdrawHand)
                    }
                    val shownProgress = if(progress >= 100) 100 else progress
                    mViewBind.progressWithdraw.progress = shownProgress
                    val progressStr = "$shownProgress%"
                    mViewBind.tvWithdrawProgress.text = TextFormatUtil.instance.highlightText("进度：$progressStr","$progressStr","#fc643b")
                    setProgressVisible(true)
                } else {
                    setProgressVisible(false)
                }
                mViewBind.tvWithdrawTitle.text = selectedConfig.title
                // Only one unmet condition is named: the daily answers if they are short,
                // otherwise the login days.
                mViewBind.tvWithdrawCondition.text = "[提现条件] ： ${if(needDo) "今天答对${answerCondition}题" else "需连续登录${loginDayCondition}天"}"
                mViewBind.tvCurrentState.text = "[当前状态] ： ${if(needDo) "今天答对${rightAnswerDay}题" else "已经连续登录${continuationLoginDay}天"}"
            }
        }
    }


    /**
     * Reads the answer target from MMKV and falls back to 100 when the key is missing. It then
     * sets the tip text, the button's text and colours, and the bar.
     */
    private fun refreshAnswerProgress() {
        val answerRightCondition = MmkvUtil.instance.getIntWithDefault(
            "current_answer_withdraw_condition_answer",
            100
        )
        // Example: a target of 100 with 40 right gives "还差60道题", with both "抽奖" and "60"
        // highlighted.
        if (answerRightNum < answerRightCondition) {
            val needAnswerRight = answerRightCondition - answerRightNum
            //设置抽奖机会文案的高亮
            mViewBind.tvAnswerTips.text = TextFormatUtil.instance.highlightKeywords(
                "距离下次抽奖机会，还差${needAnswerRight}道题",
                "#fc643b",
                "抽奖",
                needAnswerRight.toString()
            )

            mViewBind.btnAnswer.text = "去答题"
            // 设置新的背景色
            val shapeDrawableBuilder = mViewBind.btnAnswer.shapeDrawableBuilder
            // Green gradient for the answering state. intoBackground applies the builder's changes
            // to the button.
            shapeDrawableBuilder.setSolidGradientColors(resources.getColor(R.color.color_38ef7d),resources.getColor(R.color.color_11998e))
            // 更新 shapeDrawable
            shapeDrawableBuilder.intoBackground()
        } else {
            // Target reached: the button turns into a withdraw button with a warm gradient and a
            // repeating swing.
            canWithdraw = true
            mViewBind.tvAnswerTips.text = "恭喜完成，立即提现"
            mViewBind.btnAnswer.text = "提现"
            // 设置新的背景色
            val shapeDrawableBuilder = mViewBind.btnAnswer.shapeDrawableBuilder
            shapeDrawableBuilder.setSolidGradientColors(resources.getColor(R.color.color_f9d423),resources.getColor(R.color.color_ff4e50))
            // 更新 shapeDrawable
            shapeDrawableBuilder.intoBackground()

            // 左右摇摆动画
            val rotationAnimation = ObjectAnimator.ofFloat(mViewBind.btnAnswer, "rotation", 0f, 16f, 0f, -16f, 0f)
            // One swing lasts 1000 ms and the interval ticks every 1300 ms, so each swing is
            // followed by a 300 ms pause. The first tick comes after 10 ms.
            rotationAnimation.duration = 1000

            // This method runs on every answer or user-info update, and without this check each
            // update would stack another interval.
            if (countdownDisposable == null) {
                // observeOn moves each tick to the main thread, where the button is animated.
                countdownDisposable = Observable.interval(10, 1300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        startRotateAnimation(rotationAnimation, it)
                    }
            }
        }
        // Integer percent. For example, 37 right against a target of 120 gives 3700/120 = 30.
        mViewBind.progressAnswer.progress = answerRightNum * 100 / answerRightCondition
    }
    /**
     * The tick value is ignored. Each tick restarts the same rotation animator.
     */
    private fun startRotateAnimation(
        rotationAnimation: ObjectAnimator?,
        aLong: Long?
    ) {
        rotationAnimation?.start()
    }

    /**
     * Loads the avatar as a 130×130 circle, using the default head image while loading, on error
     * and for a null URL. The image is skipped when the fragment has no activity.
     */
    private fun updateUserInfo(userInfo: UserInfoVo?) {
        activity?.let {
            Glide.with(it).load(userInfo?.headImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(130,130)
                .placeholder(R.drawable.wx_default_head_view)
                .error(R.drawable.wx_default_head_view)
                .transform(CircleCropTransform())
                .into(mViewBind.imgAvatar)
        }
        // Cached WeChat nickname. The user-info observer later replaces it with "ID: …", and the
        // settings click reads that text.
        mViewBind.tvNickName.text = userInfo?.nickName
    }



    /**
     * 开始手指缩放动画
     */
    private fun startHandAnimation(imageView: ImageView) {
        // 显示 ImageView
        imageView.visibility = View.VISIBLE

        // 创建一个动画集合
        val animatorSet = AnimatorSet()
        // 创建 X 轴缩放动画
        val scaleX = ObjectAnimator.ofFloat(imageView, View.SCALE_X, 1.0f, 1.15f, 1.0f)
        // 创建 Y 轴缩放动画
        val scaleY = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, 1.0f, 1.15f, 1.0f)
        // Both children repeat without end, so the pulse stops only through handAnimator.cancel().
        // Each cycle lasts the 500 ms set on the set.
        scaleX.repeatCount = ObjectAnimator.INFINITE
        scaleY.repeatCount = ObjectAnimator.INFINITE

        // 设置动画集合的持续时间
        animatorSet.setDuration(500)
        // 设置动画的插值器
        animatorSet.interpolator = DecelerateInterpolator()
        // 将 X 和 Y 轴缩放动画加入集合中，并设置为同时播放
        animatorSet.play(scaleX).with(scaleY)

        // Draws the hand above its siblings so the pulse is not covered.
        imageView.bringToFront()
        // 启动动画, in place of the one already running
        handAnimator?.cancel()
        // Stored before starting so that hideView or the next call can cancel this pulse.
        handAnimator = animatorSet
        animatorSet.start()
    }

    /**
     * Registers every data source. The config list and the user info both call updateWithdrawInfo,
     * because either one can arrive first.
     */
    override fun createObserver() {
        mineRequestViewModel.apply {
            // 监听提现配置列表变化
            extractConfigList.observe(this@MineFragment) { withdrawConfigs ->
                LogUtils.i(TAG, "class = MineFragment,method = createObserver $withdrawConfigs")
                // Replaces the grid data. The selected flags on the incoming configs decide which
                // item the panel describes.
                withdrawAdapter.setList(withdrawConfigs)
                // Asks the grid to measure again for the new number of rows.
                mViewBind.recyclerViewWithdraw.requestLayout()
                updateWithdrawInfo()
            }
            // Each "@" in the server text becomes a line break.
            explainText.observe(this@MineFragment) { explainText ->
                mViewBind.tvWithdrawExplain.text = explainText?.replace("@","\n")
            }
            // 监听现金信息信息变化
            eventViewModel.startNewUserReceiveCashEvent().observeInFragment(this@MineFragment) { cash ->
                    mViewBind.tvCashNum.text = cash.toString()
                    // Updates the balance without redrawing the withdraw panel. The new value
                    // shows there at the next updateWithdrawInfo.
                    cashMoney = cash
            }

            eventViewModel.dayRightAnswer().observeInFragment(this@MineFragment) { currentNumb ->
                LogUtils.i(TAG, "class = MineFragment,method = createObserver userRightAnswerNum = ,currentNumb = $currentNumb")
                // Stored only. The panel reads it at its next refresh.
                rightAnswerDay = currentNumb
            }

            eventViewModel.rightAnswer().observeInFragment(this@MineFragment) { currentNumb ->
                LogUtils.i(TAG, "class = MineFragment,method = createObserver userRightAnswerNum = ,currentNumb = $currentNumb")
                answerRightNum = currentNumb
                // Only this event and user info redraw the answer bar.
                refreshAnswerProgress()
            }

            eventViewModel.totalAnswer().observeInFragment(this@MineFragment) { currentNumb ->
                LogUtils.i(TAG, "class = MineFragment,method = createObserver userRightAnswerNum = ,currentNumb = $currentNumb")
                // Used only as an argument when opening settings.
                answerTotalNum = currentNumb
            }

        }

        userInfoModel.apply {
            // 监听微信用户信息变化
            userInfo.observe(this@MineFragment) { userInfo ->
                LogUtils.i(TAG, "class = MineFragment,method = createObserver $userInfo")
                //设置界面呈现的用户数据
                mViewBind.tvNickName.text = "ID: ${userInfo.userInfoVo.id}"
                // All four fields below are stored before the two refresh calls, because both
                // calls read them.
                mViewBind.tvUserLevel.text = "等级： ${userInfo.userLevel}"
                mViewBind.tvCashNum.text = userInfo.userHaveCashNum.toString()
                cashMoney = userInfo.userHaveCashNum
                userLevel = userInfo.userLevel
                rightAnswerDay = userInfo.userRightAnswerDay
                continuationLoginDay = userInfo.userContinuationLoginDay
                refreshAnswerProgress()
                updateWithdrawInfo()
            }
        }
    }

    /**
     * Called by the WithdrawTipsDialog shown from btnWithdraw, because this fragment is passed as
     * its listener.
     */
    override fun onConfirm() {
        // Back to the home tab, as the close button does.
        eventViewModel.selectPage().value = 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The grid does not start nested scrolling of its own.
        mViewBind.recyclerViewWithdraw.isNestedScrollingEnabled = false
    }

    /**
     * Registers a listener on withdrawAdapter, so it must run after the adapter is created in
     * lazyLoadData.
     */
    private fun initClickEvents() {
        setOnclick(mViewBind.btnDismissWithdraw) {
            // Page 0 is the home tab. Each handled tap here also plays sound 4 through
            // MusicPlayerUtil.
            eventViewModel.selectPage().value = 0
            MusicPlayerUtil.instance.play(4)
        }

        //点击设置
        setOnclick(mViewBind.btnSetting) {
            LogUtils.i(TAG, "class = MineFragment,method = clickEvent 跳转到设置页")
            nav().navigateAction(R.id.action_mainfragment_to_settingFragment,
                Bundle().apply {
                    // The ID is read back from the nickname text. Before user info arrives there
                    // is no "ID: " prefix, and substringAfter returns the whole nickname.
                    putString("user_id",mViewBind.tvNickName.text.toString().substringAfter("ID: "))
                    putInt("user_level",userLevel)
                    putInt("user_answer_right",answerRightNum)
                    putInt("user_answer_total",answerTotalNum)
                })
            MusicPlayerUtil.instance.play(4)
        }

        // 提现记录
        setOnclick(mViewBind.btnWithdrawRecord) {
            LogUtils.i(TAG, "class = MineFragment,method = clickEvent 跳转到提现记录")
            nav().navigateAction(R.id.action_mainfragment_to_withdrawRecordFragment)
            MusicPlayerUtil.instance.play(4)
        }

        // 答题或提现按钮
        setOnclick(mViewBind.btnAnswer) {
            // Ignores the tap when TimeUtil reports a repeat within 1000 ms.
            if(TimeUtil.isRapidRepeat(1_000)) {
                return@setOnclick
            }
            // Every accepted tap goes back to the home tab. The withdraw signal is sent only once
            // the answer target has been reached.
            eventViewModel.selectPage().value = 0
            if(canWithdraw) {
                eventViewModel.canWithdrawAfterSignInLiveData.value = true
            }
            MusicPlayerUtil.instance.play(4)
        }

        withdrawAdapter.setOnItemClickListener { adapter, view, position ->
            //判断选择的项是否是已领取的
            if(withdrawAdapter.data[position].received) {
                selectedMoney = withdrawAdapter.data[position].money
                return@setOnItemClickListener
            }

            // 更新selected属性
            withdrawAdapter.data.forEachIndexed { index, config ->
                if(!config.received) {
                    config.selected = index == position
                    if(config.selected) {
                        selectedMoney = config.money
                    }
                }

            }
            // A full refresh, because the old and the new selected cells both change.
            withdrawAdapter.notifyDataSetChanged()

            MusicPlayerUtil.instance.play(4)
            // Redraws the panel for the new selection, for example from a balance target to a
            // login-day target.
            updateWithdrawInfo()
        }

        // 提现按钮
        setOnclick(mViewBind.btnWithdraw) {
            LogUtils.i(TAG, "class = MineFragment,method = clickEvent")
            if(TimeUtil.isRapidRepeat(1_000)) {
                return@setOnclick
            }
            //当选中的提现额度大于当前现金余额的弹框提示
            if(cashMoney < selectedMoney) {
                WithdrawTipsDialog(requireContext(),"${selectedMoney.toString()}元" , "${TextFormatUtil.instance.formatDecimal(selectedMoney - cashMoney)}元",1,null, this@MineFragment).show()
            } else {
                // When the balance covers the amount, a custom-layout toast is shown at the top
                // instead.
                Toaster.setView(R.layout.custom_toast_system_maintain_view)
                Toaster.setGravity(Gravity.TOP)
                Toaster.show("提现系统正在升级维护中，明日再来～")
            }
        }
    }

    /**
     * Sends both requests, shows the cached WeChat profile at once, and then builds the empty grid
     * and the click handlers.
     */
    override fun lazyLoadData() {
        //请求现金的提现配置规则
        mineRequestViewModel.requestMineWithdrawConfig()

        // 获取用户账户信息
        userInfoModel.getUserAccountInfo()


        updateUserInfo(MmkvUtil.instance.getObject("wx_login_info",UserInfoVo::class.java))



        configList = arrayListOf()
        configList?.clear()
        withdrawAdapter = MineWithdrawAdapter(configList!!)
        // The withdrawal amounts are laid out in three columns.
        mViewBind.recyclerViewWithdraw.init(GridLayoutManager(context,3), withdrawAdapter)
        mViewBind.recyclerViewWithdraw.addItemDecoration(CustomSpaceItemDecoration(2,2))
        // Called only once withdrawAdapter exists, since it registers the item listener on it.
        initClickEvents()
    }

    /**
     * Disposes the interval here only when the activity itself is finishing.
     */
    override fun onDestroy() {
        super.onDestroy()
        val currentActivity = activity

        // 检查是否是当前Activity被销毁
        if (currentActivity != null && currentActivity.isFinishing) {
            countdownDisposable?.dispose() // 清理倒计时
            countdownDisposable = null // 将变量置为null
        }
    }

    /**
     * Applies the same check on pause, so a pause while the activity is finishing also stops the
     * swing.
     */
    override fun onPause() {
        super.onPause()
        val currentActivity = activity

        // 检查是否是当前Activity被销毁
        if (currentActivity != null && currentActivity.isFinishing) {
            countdownDisposable?.dispose() // 清理倒计时
            countdownDisposable = null // 将变量置为null
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The swing holds this view: a new view starts its own.
        countdownDisposable?.dispose()
        // Setting the field to null lets the null check in refreshAnswerProgress pass again for
        // the next view.
        countdownDisposable = null
    }
}
