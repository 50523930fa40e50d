/*
 * Shows a full-screen popup that cannot be cancelled, in one of two modes picked by the reward
 * flag: a prize view with highlighted keyword copy, the amount and an ad-video icon, or a
 * try-again view showing the next-draw probability. onCreate sets the layout first because
 * bindContent looks up its views, then configures the window, binds the content and pads for the
 * status bar. The main button passes the task config to the OnRewardListener and then closes the
 * popup. The give-up text and the close icon only log and close.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.hjq.shape.layout.ShapeLinearLayout
import com.peltenia.video.app.util.TextFormatUtil
import com.peltenia.video.data.model.bean.TaskConfig
import me.hgj.jetpackmvvm.ext.util.setOnclick
import cn.android.video.app.R

/**
 * taskConfig may be null and is handed back by the main button in both modes; probability is shown
 * only when reward is false.
 */
class TaskRewardDialog(
    context: Context,
    private var taskConfig: TaskConfig?,
    private val onShowAd: OnRewardListener,
    private val reward: Boolean,
    private val probability: Double
) : Dialog(context, R.style.BaseDialog) {

    /**
     * Called on every main-button tap, before dismiss, in both modes with the same config, so the
     * argument alone does not tell the listener which mode was shown.
     */
    interface OnRewardListener {
        /**
         * 选择回调
         */
        fun onRewardSelected(config: TaskConfig?)
    }

    override fun dismiss() {
        super.dismiss()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_task_reward)
        setupWindow()
        bindContent()
        applyStatusBarPadding()
    }

    @SuppressLint("ResourceAsColor")
    private fun setupWindow() {
        // Turning off cancelling leaves the dialog's own clickable views as the only way to close
        // it; MATCH_PARENT in both directions fills the screen.
        window!!.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setCancelable(false) // 把 dialog 设置为不可取消
            setCanceledOnTouchOutside(false) //设置点击dialog外部不能取消dialog
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = params
        }
    }

    private fun bindContent() {
        val imgTitle = findViewById<ImageView>(R.id.img_title)
        val tvTaskRewardCopy = findViewById<TextView>(R.id.tv_task_reward_copy)
        val imgRedPackedView = findViewById<ImageView>(R.id.img_red_packed_view)
        val tvRedPackedBadge = findViewById<TextView>(R.id.tv_red_packed_badge)
        val tvNumber = findViewById<TextView>(R.id.tv_number)
        val lltBtn = findViewById<ShapeLinearLayout>(R.id.llt_btn)
        val imgBtn = findViewById<ImageView>(R.id.img_btn)
        val imgAdVideo = findViewById<ImageView>(R.id.img_ad_video)
        val tvGiveUp = findViewById<TextView>(R.id.tv_give_up)
        val dialogTaskRewardClose = findViewById<ImageView>(R.id.dialog_task_reward_close)
        val tvTryAgainTitle = findViewById<TextView>(R.id.tv_try_again_title)
        val tvTryAgainCopy = findViewById<TextView>(R.id.tv_try_again_copy)

        if (reward) {
            imgTitle.setImageResource(R.drawable.img_task_award)
            // Example: keyword 3 gives 每日答对3首，奖励红包; a null config or keyword is interpolated as
            // the text null.
            val defaultContent = "每日答对${taskConfig?.keyword}首，奖励红包"
            // A null or empty keywordColor falls back to #ff2b3f.
            val defaultColor = taskConfig?.keywordColor?.takeUnless { TextUtils.isEmpty(it) } ?: "#ff2b3f"

            // Any Throwable from highlighting with the configured color leads to a second call
            // with the fixed red; a failure in that call is not caught.
            try {
                tvTaskRewardCopy.text =
                    TextFormatUtil.highlightText(defaultContent, taskConfig?.keyword.toString(), defaultColor)
            } catch (e: Throwable) {
                // 出错时改用默认颜色
                tvTaskRewardCopy.text =
                    TextFormatUtil.highlightText(defaultContent, taskConfig?.keyword.toString(), "#ff2b3f")
            }

            tvNumber.text = "+${taskConfig?.rewardAmount}元"
            imgAdVideo.visibility = View.VISIBLE
            // Underlines the give-up link, which stays visible only in reward mode.
            tvGiveUp.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            imgBtn.setImageResource(R.drawable.img_happy_to_accept)
        } else {
            imgTitle.setImageResource(R.drawable.img_try_again)
            tvTryAgainTitle.visibility = View.VISIBLE
            // Example: probability 12.5 shows 下一次抽中提现概率12.5% with 提现概率12.5% highlighted; a whole
            // value such as 12.0 prints with its .0 because it is a Double.
            val speedContent = "提现概率${probability}%"
            val nextVideoContent = "下一次抽中$speedContent"
            tvTryAgainCopy.text = TextFormatUtil.highlightText(nextVideoContent, speedContent, "#ff2b3f")
            tvTryAgainCopy.visibility = View.VISIBLE
            imgBtn.setImageResource(R.drawable.img_continue_to_answer)
            // Hides every reward-only view, the give-up link included, so here only the main
            // button and the close icon can dismiss.
            tvTaskRewardCopy.visibility = View.GONE
            tvNumber.visibility = View.GONE
            imgRedPackedView.visibility=View.GONE
            tvRedPackedBadge.visibility=View.GONE
            imgAdVideo.visibility = View.GONE
            tvGiveUp.visibility = View.GONE
        }

        // 点击领取
        setOnclick(lltBtn) {
            onShowAd.onRewardSelected(taskConfig)
            dismiss()
        }


        setOnclick(tvGiveUp, dialogTaskRewardClose) {
            LogUtils.i(
                "DevTrace",
                "class = TaskRewardDialog,method = initViewAndData 放弃奖励"
            )
            // 关闭弹窗
            dismiss()
        }
    }

    private fun applyStatusBarPadding() {
        // Only above API 21: the top padding equals the system status_bar_height, which keeps the
        // content below the status bar once the layout-in-screen and no-limits flags let the
        // window extend under it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val contentFrameLayout = findViewById<ViewGroup>(android.R.id.content)
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            contentFrameLayout.setPadding(0, statusBarHeight, 0, 0)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }
}
