/*
 * Time helpers: a debounce check keyed by call site, a coroutine countdown, date and duration
 * formatting, and once-a-day flags kept through MmkvUtil. isRapidRepeat stores the last call time
 * per caller source location in lastCallTimes. isClickedToday and markClicked share the string
 * built from getToday.
 */
package com.peltenia.video.app.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

object TimeUtil {

    /**
     * 记录点击或执行特定操作的时间
     */
    private val lastCallTimes: MutableMap<String, Long> = HashMap()

    @SuppressLint("SimpleDateFormat")
    private val dateFormatThreadLocal: ThreadLocal<SimpleDateFormat?> = ThreadLocal()


    @JvmStatic
    fun isRapidRepeat(intervalMillis: Long): Boolean {
        // Caps the map by wiping all of it, so the next call from any site counts as a first call.
        if (lastCallTimes.size > 1000) {
            lastCallTimes.clear()
        }

        // Frame 1 is the direct caller, so the key is its file name plus line number, and every
        // call from that one source line shares a timer.
        val element = Throwable().stackTrace[1]
        val key = element.fileName + element.lineNumber
        val lastCallTime = lastCallTimes[key]
        val currentTime = System.currentTimeMillis()
        lastCallTimes[key] = currentTime

        // A first call has no stored time, so diff equals the current epoch time and the result is
        // false. With interval 500, calls at 1000 and 1300 give a diff of 300, which yields true.
        // A diff of 0 yields false.
        val diffTime = currentTime - (lastCallTime ?: 0)
        return diffTime in 1 until intervalMillis
    }

    /**
     * 开始倒计时
     *
     * @param total     总秒数
     * @param onTick    每一秒的回调
     * @param onFinish  倒计时结束时的回调
     * @param scope     协程作用域，默认为全局协程作用域
     *
     * @return Job 可以在合适的时机调用该Job的cancel函数，停止倒计时。
     */
    fun startCountDown(
        total: Int,
        onTick: (remainingSeconds: Int) -> Unit,
        onFinish: () -> Unit,
        scope: CoroutineScope = GlobalScope
    ): Job {
        return flow {
            // Emits total down to 0 inclusive, so total 3 gives the ticks 3, 2, 1, 0 and waits one
            // more second before completing.
            for (time in total downTo 0) {
                emit(time)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default)
            .onCompletion {
                // Runs on Main after the last delay, and also when the job is cancelled or fails.
                onFinish()
            }
            .onEach { time ->
                onTick(time)
            }
            .flowOn(Dispatchers.Main)
            .launchIn(scope)
    }

    fun getToday(): String {
        val now = Date(System.currentTimeMillis())
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(now)
    }

    fun formatDuration(duration: Long): String {
        val sdf = SimpleDateFormat("mm:ss").apply {
            timeZone = TimeZone.getTimeZone("GMT+00:00")
        }
        // Hours are counted separately because mm:ss wraps every hour, and GMT keeps the offset at
        // zero: 3725000 ms gives "1:" + "02:05".
        return "${duration / 1000 / 60 / 60}:" + sdf.format(duration % TimeUnit.HOURS.toMillis(1))
    }

    fun isClickedToday(clickAction: String): Boolean {
        // The stored value is today's date followed by "1", so a value saved on an earlier day no
        // longer matches and the flag resets each day.
        val dateTime = getToday() + "1"
        return dateTime == MmkvUtil.getString(clickAction)
    }

    fun markClicked(clickAction: String) {
        val dateTime = getToday() + "1"
        MmkvUtil.putString(clickAction, dateTime)
    }
}
