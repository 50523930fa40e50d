/*
 * Fetches home-screen data and reports user actions to the server: the answer and ingot withdrawal
 * configs, the paged home video list, ad rewards, lottery draws and answer results. Each method
 * hands a suspend call on httpRequestCoroutine to BaseViewModel's request, along with a success
 * lambda and an error lambda. On success the result is posted to one of the LiveData fields below.
 * Some results also update counters on the shared eventViewModel or are written to MmkvUtil
 * storage. The home list page number lives both in the pageNo field and under the persisted
 * "pageNo" key, and getHomeData advances it.
 */
package com.peltenia.video.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CollectionUtils
import com.peltenia.video.app.eventViewModel
import com.peltenia.video.app.network.state.ListDataUiState
import com.peltenia.video.app.util.MmkvUtil
import com.peltenia.video.data.model.bean.AnswerWithdrawBean
import com.peltenia.video.data.model.bean.EcpmBean
import com.peltenia.video.data.model.bean.IngotsWithdrawBean
import com.peltenia.video.data.repository.request.httpRequestCoroutine
import com.peltenia.video.home.play.entity.HomeVideoEntity
import com.peltenia.video.home.play.entity.LotteryResponseEntity
import com.peltenia.video.home.play.entity.UserCashInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class RequestHomeViewModel: BaseViewModel() {


    /**
     * The next page to request, starting from the persisted "pageNo" value (default 1), so paging
     * carries on from the stored position.
     */
    var pageNo = MmkvUtil.instance.getIntWithDefault("pageNo", 1)
    /**
     * Set once a page comes back shorter than pageSize and sent with each later home request;
     * nothing in this class sets it back to false.
     */
    var isEndReached: Boolean = false
    /**
     * 首页视频列表数据
     **/
    val homeVideoData = MutableLiveData<ListDataUiState<HomeVideoEntity.RespData>>()


    val userCashInfo = MutableLiveData<UserCashInfo>()

    val answerWithdrawData = MutableLiveData<AnswerWithdrawBean>()

    val ingotsWithdrawData = MutableLiveData<IngotsWithdrawBean>()

    val yuanBao = MutableLiveData<Int>()

    val lotteryInfo = MutableLiveData<LotteryResponseEntity>()


    /**
     * 答题提现配置
     */
    fun getAnswerWithdrawConfig() {
        // The result is processed in this order: prize counts are merged into the configs first,
        // then the reward template is stored, then observers are notified.
        request({ httpRequestCoroutine.getAnswerWithdrawConfig() }, {
            LogUtils.i("Pengphy", "class = RequestHomeViewModel,method = getAnswerWithdrawConfig success =  ${it}")
            val answerExtractConfig = it.answerExtractConfig
            val userPrizeNum = it.userPrizeNum
            // Copies each user prize record's num onto every config whose prizeConfigId matches
            // the record's id. For example, a record with id 3 and num 2 sets userHasReceived = 2
            // on the config with prizeConfigId 3; configs with no matching record keep their
            // value.
            if (CollectionUtils.isNotEmpty(userPrizeNum)) {
                userPrizeNum.forEach { num ->
                    answerExtractConfig.forEach { config ->
                        if (config.prizeConfigId == num.id) {
                            config.userHasReceived = num.num
                        }
                    }
                }
            }

            /**
             * 有前100关奖励时，保存抽奖间隔答题数和奖励列表
             */
            if (it.answerExtractTemplat?.first100LevelsReward?.isNotEmpty() == true) {
                val head100Data = it.answerExtractTemplat?.first100LevelsReward
                // The template is non-null inside this branch, so the 0 fallback applies only when
                // lotteryIntervalAnswer itself is null.
                MmkvUtil.instance.putInt(
                    "current_answer_withdraw_condition_answer",
                    it.answerExtractTemplat?.lotteryIntervalAnswer ?: 0
                )
                // The first-100-levels reward list is stored under the key "head_answer_500", and
                // readers must use that exact key.
                MmkvUtil.instance.putObject(
                    "head_answer_500",
                    head100Data
                )
            }

            // Posted after the merge, so observers see userHasReceived already filled in; the
            // total answer count also goes to other screens through eventViewModel.
            answerWithdrawData.value = it
            eventViewModel.totalAnswer().value = it.userTotalAnswer

        },
            {
                LogUtils.i(
                    "Pengphy",
                    "class = RequestHomeViewModel,method = getAnswerWithdrawConfig Exception = " + it.message
                )
            })
    }


    /**
     * 首页视频数据
     */
    fun getHomeData(isRefresh:Boolean) {
        if (isRefresh){
            MmkvUtil.instance.getIntWithDefault("pageNo", 1)
        }
        val pageSize = 10
        // Sends the current pageNo; it is only incremented in the success lambda.
        request({ httpRequestCoroutine.getHomeVideoData(pageNo,pageSize,isEndReached) },
            {
                // Advancing and persisting the page only on success means a failed request retries
                // the same page next time.
                pageNo++
                MmkvUtil.instance.putInt("pageNo",pageNo)
                val uiState = ListDataUiState(
                    isSuccess = true,
                    isRefresh = isRefresh,
                    listData = it
                )
                homeVideoData.value = uiState
                // Example with pageSize 10 and pageNo 4: a 7-item page posts the data, moves
                // pageNo to 5, then resets it to 1 and persists that, and sets isEndReached. A
                // full 10-item page leaves pageNo at 5.
                if (uiState.listData.size < pageSize){
                    // End of the list: the page count goes back to the first page.
                    pageNo = 1
                    MmkvUtil.instance.putInt("pageNo", pageNo)
                }

                if (it.size < pageSize){
                    isEndReached = true
                }

            },
            {
                // On failure a failed state with an empty list and the same isRefresh flag is
                // posted, so the UI can end its refresh or load-more state; pageNo stays
                // unchanged.
                LogUtils.i("Pengphy", "RequestHomeViewModel 请求失败 " + it.errCode + "+" + it.errorMsg)
                //请求失败
                homeVideoData.value =
                    ListDataUiState(
                        isSuccess = false,
                        errMessage = it.errorMsg,
                        isRefresh = isRefresh,
                        listData = arrayListOf()
                    )
            }
        )
    }


    /**
     * 元宝提现配置
     */
    fun getIngotsWithdrawConfig() {
        request({ httpRequestCoroutine.getIngotsWithdrawConfig() }, {
            LogUtils.i(
                "Pengphy",
                "class = RequestHomeViewModel,method = getIngotsWithdrawConfig success =  ${it}"
            )
            ingotsWithdrawData.value = it
        },
            {
                LogUtils.i(
                    "Pengphy",
                    "class = RequestHomeViewModel,method = getIngotsWithdrawConfig Exception = " + it.message
                )
            })
    }


    /**
     * 激励视频回传
     */
    fun reportAdReward(bean: EcpmBean) {
        request({ httpRequestCoroutine.reportAdReward(bean) }, {
            LogUtils.i("Pengphy", "class = RequestHomeViewModel,method = reportAdReward success = " + it.yuanBao)
            // The reward arrives as text; it is trimmed of surrounding whitespace and parsed as a
            // base-10 Int before being posted.
            yuanBao.value = Integer.parseInt(it.yuanBao?.trim())
        },
            {
                LogUtils.i(
                    "Pengphy",
                    "class = RequestHomeViewModel,method = reportAdReward Exception =  " + it.message
                )
            })
    }


    /**
     * 抽奖接口，上报抽奖 id 与抽到的金额
     */
    fun reportLotteryInfo(id: Int, cashReward: Double) {
        request({
            httpRequestCoroutine.reportLottery(id, cashReward)
        },
            {
                LogUtils.i(
                    "Pengphy",
                    "class = RequestHomeViewModel,method = reportLotteryInfo success = " + it.timeStamp
                )
                // Observers receive the whole lottery response, not just the timeStamp that is
                // logged.
                lotteryInfo.value = it
            },
            {
                LogUtils.i(
                    "Pengphy",
                    "class = RequestHomeViewModel,method = reportLotteryInfo Exception =  " + it.message
                )
            })
    }


    /**
     * 上报用户本次答题结果与金额
     */
    fun reportUserAnswerData(
        answerResults: Int,
        cashReward: Double,
        answerMoneyGoldWithdraw: Boolean
    ) {
        request({
            // Only answerResults and cashReward are sent with the request.
            httpRequestCoroutine.reportUserAnswerData(answerResults, cashReward)
        },
            {
                LogUtils.i(
                    "Pengphy",
                    "class = RequestHomeViewModel,method = reportUserAnswerData success = " + it.userHaveCashNum
                )
                // Besides posting the cash info, the day, correct and total answer counts are
                // pushed to eventViewModel so other screens see the new values.
                userCashInfo.value = it

                eventViewModel.dayRightAnswer().value = it.dayRightAnswer
                eventViewModel.rightAnswer().value = it.rightAnswer
                eventViewModel.totalAnswer().value = it.totalAnswer

                // The correct-answer total is also persisted under "total_right_answer", where it
                // can be read without waiting for a network call.
                MmkvUtil.instance.putInt("total_right_answer", it.rightAnswer)

            },
            {
                LogUtils.i(
                    "Pengphy",
                    "class = RequestHomeViewModel,method = reportUserAnswerData Exception =  " + it.message
                )
            })
    }


}
