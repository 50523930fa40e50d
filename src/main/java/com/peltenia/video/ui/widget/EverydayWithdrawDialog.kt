/*
 * Shows a bottom-anchored, non-cancelable dialog that combines a scrolling barrage of randomly
 * generated withdrawal entries, a list of the passed-in EverydayWithdrawBean items and a
 * highlighted rule line. onCreate must inflate the layout first; then setupWindow styles the
 * window, and initData finds every view, builds the barrage data and binds the list. The
 * constructor list is kept as withdrawData and handed to the lazily created adapter, and its first
 * one or two limitNum values drive the rule text. Only the close icon dismisses the dialog; the
 * tip icon opens EverydayWithdrawDialog2 over it.
 */
package com.peltenia.video.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.yoyandroidomf.ckctssqcgjl.jtm.R

import com.google.gson.reflect.TypeToken
import com.peltenia.video.app.ext.setupRecyclerView
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.app.util.ResourceArrayUtil
import com.peltenia.video.app.util.TextFormatUtil
import com.peltenia.video.data.model.bean.BarrageViewBean
import com.peltenia.video.data.model.bean.EverydayWithdrawBean
import com.peltenia.video.ui.adapter.BarrageAdapter
import com.peltenia.video.ui.adapter.EverydayWithdrawAdapter

import com.blankj.utilcode.util.LogUtils

import java.util.Collections

import me.hgj.jetpackmvvm.ext.util.setOnclickNoRepeat

@SuppressLint("ResourceAsColor")
class EverydayWithdrawDialog(
    context: Context,
    data: ArrayList<EverydayWithdrawBean>
) : Dialog(context, R.style.BaseDialog) {

    // 保存传入的数据
    private val withdrawData = data
    private val adapter by lazy {
        EverydayWithdrawAdapter(arrayListOf())
    }

    /**
     * 设置自定义 Dialog 的样式
     */
    private fun setupWindow() {
        window!!.apply {
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.color_bf000000)))
            // Back presses and outside taps are both ignored, so the img_close handler is the only
            // way to close the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.BOTTOM
            attributes = layoutParams
        }
    }

    // 初始化弹幕、提现列表和文案
    private fun initData() {
        val data: ArrayList<BarrageViewBean> = arrayListOf()
        data.clear()

        // 获取字符串数组
        val nameStringArray =
            context.resources.getStringArray(R.array.user_name_withdraw_barrage)
        // The odd-time branch below reads indices 50 to 99, so both arrays must hold at least 100
        // entries, and the head array must be non-null.
        val headResourceArray =
            ResourceArrayUtil.instance.getResourceIds(R.array.user_head_withdraw_barrage)
        // Names and heads are shuffled separately, so each show pairs random names with random
        // avatars.
        nameStringArray.shuffle()
        headResourceArray!!.shuffle()
        // The parity of the current millisecond picks which half of the shuffled name and head
        // arrays is used below.
        val currentIsEven = System.currentTimeMillis() % 2 == 0L

        // 获取之前存储的金额列表
        val targetArray = MmkvUtil.instance.getObjectByType(
            "current_withdraw_money", object : TypeToken<List<String>>() {}.type
        ) as List<String>? ?: listOf("0.3", "380", "500", "1000", "2000")

        // The three loops add 50, 40 and 10 entries, 100 in total, alternating yuan amounts and
        // ingot counts; only the first 50 after shuffling are shown.
        val moneyList: MutableList<String> = arrayListOf()

        for (i in 1..25) {
            moneyList.add("${targetArray.random()}元")
            moneyList.add("${(1000..10000).random()}个元宝")
        }
        for (i in 1..20) {
            moneyList.add("${(10001..100000).random()}个元宝")
            moneyList.add("${(10..100).random()}元")
        }
        for (i in 1..5) {
            // Produces tenths of a yuan: a draw of 7 becomes 7.0 / 10 = 0.7元.
            moneyList.add("${(3..10).random().toDouble() / 10}元")
            moneyList.add("${(300..1000).random()}个元宝")
        }

        // 打乱顺序
        Collections.shuffle(moneyList)

        // 按当前时间奇偶选用前 50 个或后 50 个昵称和头像
        if (currentIsEven) {
            for (i in 1..50) {
                data.add(
                    BarrageViewBean(
                        userName = nameStringArray[i - 1], amount = moneyList[i - 1], headPictureId = headResourceArray[i - 1]
                    )
                )
            }
        } else {
            // Names and heads come from indices 50 to 99, while amounts still come from moneyList
            // 0 to 49, hence i - 51.
            for (i in 51..100) {
                data.add(
                    BarrageViewBean(
                        userName = nameStringArray[i - 1], amount = moneyList[i - 51], headPictureId = headResourceArray[i - 1]
                    )
                )
            }
        }

        val customMarqueeView = findViewById<CustomMarqueeView>(R.id.custom_marquee_view)
        customMarqueeView.setAdapter(BarrageAdapter(data))

        val imgClose = findViewById<ImageView>(R.id.img_close)
        val imgQuestion = findViewById<ImageView>(R.id.img_tips)


        setOnclickNoRepeat(imgClose) {
            dismiss()
        }

        setOnclickNoRepeat(imgQuestion) {
            LogUtils.i("Morvane", "class = EverydayWithdrawDialog,method = initData 跳转解释说明view")
            EverydayWithdrawDialog2(context).show()
        }

        // 配置 RecyclerView
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.setupRecyclerView(
            layoutManager = LinearLayoutManager(context),
            adapter = adapter
        )

        adapter.setList(withdrawData)

        // 配置 tv_copy 文字高亮显示
        val copyTextView = findViewById<TextView>(R.id.tv_copy)
        // With two or more entries, the first two limitNum values are used: 3 and 5 give 每日答对3、5题.
        // Both numbers and 100% are highlighted, and any further entries are ignored.
        if (withdrawData.size > 1) {
            val limitNum1 = withdrawData[0].limitNum.toString()
            val limitNum2 = withdrawData[1].limitNum.toString()
            val content = "每日答对${limitNum1}、${limitNum2}题，100%获得抽奖机会，抽\n多少提多少"
            copyTextView.text = TextFormatUtil.instance.highlightKeywords(
                content, "#ff2b3f", limitNum1, limitNum2, "100%"
            )
        } else if (withdrawData.size > 0) {
            // With a single entry only its limitNum is shown; with an empty list tv_copy keeps the
            // text from the layout.
            val limitNum = withdrawData[0].limitNum.toString()
            val content = "每日答对${limitNum}题，100%获得抽奖机会，抽\n多少提多少"
            copyTextView.text = TextFormatUtil.instance.highlightKeywords(
                content, "#ff2b3f", limitNum, "100%"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupWindow and initData, because initData looks up every
        // view by id.
        setContentView(R.layout.dialog_everyday_withdraw)

        setupWindow()
        initData()
    }
}
