/*
 * Runs a guess-the-answer video screen: items are read from a bundled JSON asset, the current
 * item's video plays through the application proxy, and two buttons show its right answer and one
 * wrong answer in random order. A tap on either button marks the item, clears currentItem so
 * further taps are ignored, and after a delay moves to the next item, wrapping at the end of the
 * list. The play index is stored in MMKV on each advance and read back in loadLocalData, so the
 * screen resumes where it left off. The animated and static play icons follow the player state
 * through updatePlayStatus.
 */
package com.peltenia.video.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.yoyandroidomf.ckctssqcgjl.jtm.R

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.peltenia.video.ads.AssetJsonReader
import com.peltenia.video.ads.CountdownUtils
import com.peltenia.video.app.YoYoApplication
import com.peltenia.video.app.base.BaseActivity
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.databinding.ActivityMain2Binding
import com.peltenia.video.home.play.VideoPlayer
import com.peltenia.video.home.play.entity.HomeVideoEntity
import com.peltenia.video.home.video.JZIjkMediaPlayer
import com.peltenia.video.viewmodel.state.MainViewModel

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import org.libpag.PAGFile
import org.libpag.PAGView

class MainActivity2 : BaseActivity<MainViewModel,ActivityMain2Binding>(){

    private lateinit var tvItem1: TextView
    private lateinit var tvItem2: TextView
    private lateinit var pagPlay: PAGView
    private lateinit var ivPlay: ImageView
    /**
     * Item whose answer buttons are live. It is null before loading and between an answer and the
     * next item, which makes both click handlers do nothing.
     */
    private var currentItem: HomeVideoEntity.RespData? = null

    /**
     * Button texts chosen in update and compared against subjectName on click; clicks only reach
     * them once update has assigned them.
     */
    private lateinit var item1Text: String
    private lateinit var item2Text: String
    private lateinit var videoPlayer: VideoPlayer

    /**
     * The correct answer is subjectName. isSubmit becomes 1 when right and 2 when wrong. Does
     * nothing until an item is loaded, nor after an answer until the next one is.
     */
    private fun onItem1Click(view: View) {
        currentItem?.let {
            if (it.subjectName.equals(item1Text)) {
                currentItem?.isSubmit = 1
                tvItem1.setBackgroundResource(R.mipmap.answer_right_btn_2)
                ToastUtils.showShort("恭喜，回答正确！")
            } else {
                currentItem?.isSubmit = 2
                tvItem1.setBackgroundResource(R.mipmap.answer_error_btn_2)
                ToastUtils.showShort("很遗憾，回答错误！")
            }
            tvItem1.setTextColor(resources.getColor(com.just.agentweb.R.color.white))
            // 延时1秒播放下一条
            nextVideoDelay()
        }
    }

    /**
     * Same as onItem1Click for the second button, checked against item2Text.
     */
    private fun onItem2Click(view: View) {
        currentItem?.let {
            if (it.subjectName.equals(item2Text)) {
                currentItem?.isSubmit = 1
                tvItem2.setBackgroundResource(R.mipmap.answer_right_btn_2)
                ToastUtils.showShort("恭喜，回答正确！")
            } else {
                currentItem?.isSubmit = 2
                tvItem2.setBackgroundResource(R.mipmap.answer_error_btn_2)
                ToastUtils.showShort("很遗憾，回答错误！")
            }
            tvItem2.setTextColor(resources.getColor(com.just.agentweb.R.color.white))
            // 延时1秒播放下一条
            nextVideoDelay()
        }
    }

    /**
     * Toggles playback from the animated icon: states 0 and 7 start the video afresh, 5 pauses it
     * and 6 resumes it; any other state is ignored.
     */
    private fun onPagPlayClick(view: View) {
        when (videoPlayer.state) {
            0, 7 -> {
                videoPlayer.startVideo()
                updatePlayStatus(true)
            }
            5 -> {
                videoPlayer.mediaInterface.pause()
                videoPlayer.onStatePause()
                updatePlayStatus(false)
            }
            6 -> {
                videoPlayer.mediaInterface.start()
                videoPlayer.onStatePlaying()
                updatePlayStatus(true)
            }
        }
    }

    /**
     * Same state switch as onPagPlayClick, reached from the static icon, with null-safe calls on
     * mediaInterface.
     */
    private fun onIvPlayClick(view: View) {
        when (videoPlayer.state) {
            0, 7 -> {
                videoPlayer.startVideo()
                updatePlayStatus(true)
            }
            5 -> {
                videoPlayer.mediaInterface?.pause()
                videoPlayer.onStatePause()
                updatePlayStatus(false)
            }
            6 -> {
                videoPlayer.mediaInterface?.start()
                videoPlayer.onStatePlaying()
                updatePlayStatus(true)
            }
        }
    }

    /**
     * A failed launch is swallowed, leaving the user on this screen.
     */
    private fun onSettingsClick(view: View) {
        try {
            val intent = Intent(this, SettingActivity2::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (_: Exception) { }
    }

    /**
     * Runs after the answer delay. It steps the index with wrap-around, e.g. with 5 items index 4
     * becomes 5 and resets to 0, and stores it so a restart resumes here.
     */
    private fun advanceToNextVideo(l: Long?) {
        playIndex++
        if (playIndex >= itemList.size) {
            playIndex = 0
        }
        MmkvUtil.instance.putInt("start_play_index_appstore",playIndex)
        currentItem = itemList[playIndex]
        LogUtils.i(TAG, "observe nextVideoDelay = $currentItem")
        update(currentItem)
    }

    /**
     * Keeps exactly one icon visible: the animation while playing, the static image while paused.
     */
    private fun updatePlayStatus(isPlay: Boolean) {
        Log.d(TAG, "updatePlayStatus isPlay= $isPlay")
        pagPlay.visibility = if (isPlay)  View.VISIBLE else View.INVISIBLE
        ivPlay.visibility = if (isPlay)  View.INVISIBLE else View.VISIBLE
    }

    private val TAG = "MainActivity2"
    private var playIndex: Int = 0

    private var itemList: ArrayList<HomeVideoEntity.RespData> = arrayListOf()

    /**
     * Listeners are wired before loadLocalData, so the first update finds every view already set.
     */
    override fun initView(savedInstanceState: Bundle?) {

        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.transparentStatusBar(this)

        videoPlayer = findViewById(R.id.video_play)
        tvItem1 = findViewById(R.id.tv_item_1)
        tvItem1.setOnClickListener(this::onItem1Click)
        tvItem2 = findViewById(R.id.tv_item_2)
        tvItem2.setOnClickListener(this::onItem2Click)
        pagPlay = findViewById(R.id.pag_player)
        pagPlay.setOnClickListener(this::onPagPlayClick)
        val pagFile = PAGFile.Load(assets, "video_play.pag")
        pagPlay.setComposition(pagFile)
        pagPlay.setRepeatCount(-1)
        pagPlay.play()
        ivPlay = findViewById(R.id.iv_player)
        ivPlay.setOnClickListener(this::onIvPlayClick)
        findViewById<View>(R.id.iv_settings).setOnClickListener(this::onSettingsClick)

        loadLocalData()
    }


    /**
     * Parses the asset into itemList and resumes at the stored index. A stored index at or past
     * the list size resets to 0, e.g. 12 with 10 items plays item 0. An empty list or a parse
     * failure throws inside the try and is only logged, leaving currentItem null and the buttons
     * inert.
     */
    fun loadLocalData() {
        try {
            val jsonData = AssetJsonReader.readJsonFromAssets(this, "video_list_appstore.json")
            val responseType = object :
                TypeToken<ApiResponse<ArrayList<HomeVideoEntity.RespData>>>() {}.type
            val apiResponse: ApiResponse<ArrayList<HomeVideoEntity.RespData>> = GsonUtils.fromJson(
                jsonData,
                responseType
            )
            itemList = apiResponse.respData
            playIndex = MmkvUtil.instance.getInt("start_play_index_appstore")
            if (playIndex >= itemList.size) {//超出时播放索引置空
                playIndex = 0
            }
            currentItem = itemList[playIndex]
            LogUtils.i(TAG, "loadLocalData mVideoEntity = $currentItem")
            update(currentItem)
        } catch (e: Exception) {
            LogUtils.i(TAG, "loadLocalData Exception = $e")
        }
    }

    /**
     * Both answer handlers end here; the delayed callback calls advanceToNextVideo, which sets
     * currentItem again.
     */
    fun nextVideoDelay() {
        // Answered: more taps do nothing until the next item is loaded.
        currentItem = null
        CountdownUtils.delay(1000)
            .subscribe { l -> advanceToNextVideo(l) }
    }

    /**
     * Leaving the screen pauses playback and shows the static play icon, so a return needs a tap
     * to resume.
     */
    override fun onPause() {
        super.onPause()
        videoPlayer.mediaInterface?.pause()
        videoPlayer.onStatePause()
        updatePlayStatus(false)
    }

    /**
     * Places the right answer at random: a value from 0 to 9 is reduced to its parity, e.g. 7
     * gives side 1, putting errorAnswer1 on the first button and subjectName on the second. Both
     * buttons are then reset to their neutral background and colour, and the video is restarted.
     */
    fun update(data: HomeVideoEntity.RespData?) {
        val random: Int = (10 * Math.random()).toInt()
        val side = random % 2
        LogUtils.i(TAG, "update random = $side")
        if (side == 0) {
            // With a null item, Kotlin's toString on null gives the text null for both buttons.
            item1Text = data?.subjectName.toString()
            item2Text = data?.errorAnswer1.toString()
        } else {
            item1Text = data?.errorAnswer1.toString()
            item2Text = data?.subjectName.toString()
        }
        tvItem1.text = item1Text
        tvItem1.setBackgroundResource(R.mipmap.answer_btn_nor_bg_2)
        tvItem1.setTextColor(resources.getColor(R.color.secondColorBlack))
        tvItem2.setBackgroundResource(R.mipmap.answer_btn_nor_bg_2)
        tvItem2.setTextColor(resources.getColor(R.color.secondColorBlack))
        tvItem2.text = item2Text


        // The video URL goes through the application's proxy; the !! throws if getProxy returns
        // null.
        val proxy = YoYoApplication.instance.getProxy()!!
        val proxyUrl = proxy.getProxyUrl(currentItem?.playUrl)
        LogUtils.i(TAG, "proxyUrl = $proxyUrl")

        videoPlayer.setUp(
            proxyUrl,
            null,
            0,
            JZIjkMediaPlayer::class.java
        )
        videoPlayer.startVideo()
        updatePlayStatus(true)
    }

}
