/*
 * Shows a full-screen login dialog that Back and outside touches cannot close; its login button
 * starts login only once the agreement row is ticked. isAgreed holds the tick state, and
 * showTipJob holds the pending auto-hide of the guide tip. onAgreeClick toggles the tick and shows
 * or hides the tip, while onWechatClick either starts login or shows the tip and vibrates. The
 * agreement text carries two clickable spans that open WebActivity with a title and an address,
 * and dismiss cancels any pending tip job.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.shape.view.ShapeTextView
import com.peltenia.video.app.util.TimeUtil
import com.peltenia.video.app.util.WxLoginUtil
import com.peltenia.video.ui.activity.WebActivity
import kotlinx.coroutines.Job
import me.hgj.jetpackmvvm.ext.util.vibrator

class WxLoginDialog(context: Context) : Dialog(context, R.style.BaseDialog) {

    // 协议勾选状态（默认未勾选）
    private var isAgreed = false
    // 提示自动隐藏的协程Job
    private var showTipJob: Job? = null

    /**
     * The cast throws ClassCastException unless the dialog is built with an Activity context; the
     * span clicks and the finishing check rely on that activity.
     */
    private val activity = context as Activity

    @SuppressLint("ResourceAsColor")
    private fun initWindow() {
        val window = window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Back and outside touches are ignored, so the dialog closes only through an explicit
        // dismiss call.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }

    private fun initViews() {
        val tvWxLoginBtn = findViewById<TextView>(R.id.tv_wx_login_btn)
        val lltLogin = findViewById<LinearLayout>(R.id.llt_login)
        val imgLogin = findViewById<ImageView>(R.id.img_login)
        val shapeTextTips = findViewById<ShapeTextView>(R.id.shape_text_tips)
        val bubbleTipsImg = findViewById<ImageView>(R.id.bubble_tips)
        tvWxLoginBtn.setOnClickListener {
            onWechatClick(shapeTextTips, bubbleTipsImg, it)
        }
        lltLogin.setOnClickListener {
            onAgreeClick(imgLogin, shapeTextTips, bubbleTipsImg, it)
        }
        val tvCheckAgreeCopy = findViewById<TextView>(R.id.tv_check_agree_copy)
        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
        // highlight hides the tap background.
        tvCheckAgreeCopy.setMovementMethod(LinkMovementMethod.getInstance())
        tvCheckAgreeCopy.highlightColor = Color.TRANSPARENT
        val copyBuilder = SpanUtils()
        copyBuilder.append("登录代表同意")
        // setClickSpan applies to the text appended just before it, so only the bracketed titles
        // are clickable.
        copyBuilder.append("《隐私政策》")
            .setClickSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        LogUtils.i("DevTag", "class = WxLoginDialog,method = onClick 隐私政策")
                        val intent = Intent(activity, WebActivity::class.java)
                        intent.putExtra("title", "隐私政策")
                        intent.putExtra("url", "https://html.host.example/app_web/privacy/index.html")
                        activity.startActivity(intent)
                    }

                    // Only the color is set and super is not called, so the span is drawn without
                    // the default link underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = context.resources.getColor(R.color.color_ff2b3f)
                    }
                })
        copyBuilder.append("与")
        copyBuilder.append("《用户协议》")
            .setClickSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        LogUtils.i("DevTag", "class = WxLoginDialog,method = onClick 用户协议")
                        val intent = Intent(activity, WebActivity::class.java)
                        intent.putExtra("title", "用户协议")
                        intent.putExtra("url", "https://html.host.example/app_web/contract/index.html")
                        activity.startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = context.resources.getColor(R.color.color_ff2b3f)
                    }
                })
        // create() builds the spanned text from the pieces appended above, in order.
        tvCheckAgreeCopy.text = copyBuilder.create()
    }

    /**
     * 微信登录
     */
    private fun onWechatClick(shapeTextTips: ShapeTextView, bubbleTipsImg: ImageView, v: View) {
        // 快速点击检测
        if (TimeUtil.isRapidRepeat(500L)) {
            return
        }
        // If the com.tencent.mm package is not installed, the click only shows a toast and leaves
        // isAgreed and the tip untouched.
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            ToastUtils.showShort(R.string.not_install_wechat_tips)
            return
        }
        // isAgreed decides between login and the guide tip; in the unticked branch the 100 ms
        // vibration runs on every tap, even when the tip is already visible.
        if (isAgreed) {
            // 已勾选同意：执行微信登录
            loginWechat()
            cancelShowTipJob()
        } else {
            // 未勾选同意：显示自动消失的提示
            if (showTipJob == null || showTipJob?.isCompleted == true) {
                setTipVisibility(true, shapeTextTips, bubbleTipsImg)
                showTipsAutoDismiss(shapeTextTips, bubbleTipsImg)
            }
            // 触发轻微震动增强感知
            context?.vibrator?.vibrate(100)
        }
    }

    /**
     * 协议勾选逻辑
     */
    private fun onAgreeClick(
        imgLogin: ImageView,
        shapeTextTips: ShapeTextView,
        bubbleTipsImg: ImageView,
        it: View?
    ) {
        // Unticking shows the tip and restarts its auto-hide, while ticking hides it and drops the
        // job; the last value of each if branch becomes the new isAgreed.
        isAgreed = if (isAgreed) {
            imgLogin.setImageResource(R.drawable.wx_login_unchecked)
            setTipVisibility(true, shapeTextTips, bubbleTipsImg)
            showTipsAutoDismiss(shapeTextTips, bubbleTipsImg)
            false
        } else {
            imgLogin.setImageResource(R.drawable.wx_login_checked)
            setTipVisibility(false, shapeTextTips, bubbleTipsImg)
            cancelShowTipJob()
            true
        }
    }

    /**
     * 统一控制提示文字和气泡图的可见性，避免重复代码
     * @param isShowGuide 是否显示勾选引导（true=显示引导，false=隐藏）
     */
    private fun setTipVisibility(
        isShowGuide: Boolean,
        shapeTextTips: ShapeTextView,
        bubbleTipsImg: ImageView
    ) {
        shapeTextTips.visibility = if (isShowGuide) View.VISIBLE else View.GONE
        bubbleTipsImg.visibility = if (isShowGuide) View.VISIBLE else View.GONE
    }

    /**
     * 按状态栏高度设置内容的顶部内边距
     */
    private fun adjustStatusBar() {
        if (Build.VERSION.SDK_INT > 21) {
            val contentFrameLayout = findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
            // The system status_bar_height dimension becomes top padding because the flags below
            // let the window extend under the status bar.
            val statusBarId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = context.resources.getDimensionPixelSize(statusBarId)
            contentFrameLayout.setPadding(0, statusBarHeight, 0, 0)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    /**
     * 发起微信登录
     */
    private fun loginWechat() {
        WxLoginUtil.sendWxLogin(context)
    }

    /**
     * 5秒自动隐藏提示（使用TimeUtil）
     */
    private fun showTipsAutoDismiss(shapeTextTips: ShapeTextView?, bubbleTipsImg: ImageView?) {
        val barrageDurationMillis = 5
        // Any earlier job is cancelled first, so at most one auto-hide is pending at a time.
        cancelShowTipJob()
        showTipJob = TimeUtil.startCountDown(
            barrageDurationMillis,
            { },
            {
                // The hide is skipped once the host activity is finishing, so no views are touched
                // during teardown.
                if (!activity.isFinishing) {
                    shapeTextTips?.visibility = View.GONE
                    bubbleTipsImg?.visibility = View.GONE
                }
            }
        )
    }

    /**
     * 取消提示的自动隐藏任务
     */
    private fun cancelShowTipJob() {
        showTipJob?.cancel()
        showTipJob = null
    }


    override fun dismiss() {
        super.dismiss()
        // Cancelling after dismiss keeps the pending hide from running against a closed dialog.
        cancelShowTipJob()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, which looks up every view by id.
        setContentView(R.layout.dialog_wx_login)
        initWindow()
        initViews()
        adjustStatusBar()
    }
}
