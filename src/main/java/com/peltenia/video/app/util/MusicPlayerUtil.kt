/*
 * Plays short sound effects through one SoundPool, gated by the "open_music_effect" MMKV flag that
 * defaults to on. init builds the pool and loads nine raw clips under keys 0 to 8, play starts a
 * clip by key and records its stream ID, stop uses that stream ID, and release frees the pool and
 * clears both maps. init must run before play, since play with no pool fails inside its try and
 * only logs.
 */
package com.peltenia.video.app.util

import android.media.AudioAttributes
import android.media.SoundPool
import cn.yoyandroidomf.ckctssqcgjl.jtm.R
import com.blankj.utilcode.util.LogUtils
import com.peltenia.video.app.YoYoApplication
import java.util.HashMap

object MusicPlayerUtil {
    @JvmField
    val instance = this

    private var soundPool: SoundPool? = null
    /**
     * Maps the keys 0 to 8 to the sample IDs returned by SoundPool.load.
     */
    private val soundIds = HashMap<Int, Int>()
    /**
     * Latest stream ID per key, written by play and read by stop; playing the same key again
     * overwrites the earlier stream ID.
     */
    private val streamIds = HashMap<Int, Int>()

    /**
     * 初始化
     * AudioAttributes Android > 21 的音频管理类
     */
    fun init() {
        // If effects are off when init runs, no pool is built and later play calls only log an
        // error even after effects are turned on.
        if (MmkvUtil.getBooleanWithDefault("open_music_effect", true)) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            soundPool = SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(18)
                .build()
            // SoundPool loads samples asynchronously, so a play issued right after init may reach
            // a sample that is not ready yet.
            soundIds[0] = soundPool!!.load(YoYoApplication.instance, R.raw.user_answer_right, 1)
            soundIds[1] = soundPool!!.load(YoYoApplication.instance, R.raw.user_answer_error, 1)
            soundIds[2] = soundPool!!.load(YoYoApplication.instance, R.raw.user_answer_relive, 1)
            soundIds[3] = soundPool!!.load(YoYoApplication.instance, R.raw.user_less_overage, 1)
            soundIds[4] = soundPool!!.load(YoYoApplication.instance, R.raw.common_btn_click, 1)
            soundIds[5] = soundPool!!.load(YoYoApplication.instance, R.raw.user_answer_redpack, 1)
            soundIds[6] = soundPool!!.load(YoYoApplication.instance, R.raw.user_lottery_running, 1)
            soundIds[7] = soundPool!!.load(YoYoApplication.instance, R.raw.user_withdraw_wechat_success, 1)
            soundIds[8] = soundPool!!.load(YoYoApplication.instance, R.raw.user_task_reward, 1)
        }
    }

    /**
     * 释放
     */
    fun release() {
        // After release, init has to run again before play can sound anything.
        soundPool?.release()
        soundPool = null
        soundIds.clear()
        streamIds.clear()
    }

    /**
     * 播放
     * @param soundId
     * @param isLoop 是否是循环播放
     */
    fun play(soundId: Int, isLoop: Boolean = false) {
        if (MmkvUtil.getBooleanWithDefault("open_music_effect", true)) {
            try {
                // Both channels at full volume with priority 0; loop -1 repeats until stopped and
                // 0 plays once, and an unknown key or missing pool throws inside the try and is
                // only logged.
                streamIds[soundId] = soundPool?.play(soundIds[soundId]!!, 1f, 1f, 0, if (isLoop) -1 else 0, 1f)!!
            } catch (e: Throwable) {
                LogUtils.i("Pengphy", "class = MusicPlayerUtil,method = startPlay ${e.message}")
            }
        }
    }

    /**
     * 停止
     * @param soundId
     */
    fun stop(soundId: Int) {
        if (MmkvUtil.getBooleanWithDefault("open_music_effect", true)) {
            try {
                if (streamIds[soundId] == null || streamIds[soundId] != 0) {
                    streamIds[soundId]?.let { soundPool?.stop(it) }
                }
            } catch (e: Throwable) {

            }
        }
    }
}
