/*
 * Wraps calls on the shared apiService in suspend functions, so coroutine callers get typed
 * ApiResponse results. Most methods switch to Dispatchers.IO, start the request with async and
 * await it at once. Each request therefore finishes before its method returns, and any exception
 * it throws is rethrown in the caller's coroutine. register chains two requests, and
 * reportAdReward maps an EcpmBean onto request fields. One lazily built instance is exposed at top
 * level, and the class keeps no state, so its methods can be called in any order.
 */
package com.peltenia.video.data.repository.request

import com.peltenia.video.app.network.apiService
import com.peltenia.video.data.model.bean.AdRewardResponse
import com.peltenia.video.data.model.bean.AnswerWithdrawBean
import com.peltenia.video.data.model.bean.ApiPagerResponse
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.AriticleResponse
import com.peltenia.video.data.model.bean.CommonUserInfo
import com.peltenia.video.data.model.bean.ConfigBean
import com.peltenia.video.data.model.bean.EcpmBean
import com.peltenia.video.data.model.bean.IngotsWithdrawBean
import com.peltenia.video.data.model.bean.MineWithdrawBean
import com.peltenia.video.data.model.bean.TaskReceiveBean
import com.peltenia.video.data.model.bean.UserInfo
import com.peltenia.video.data.model.bean.UserLoginInfo
import com.peltenia.video.home.play.entity.HomeVideoEntity
import com.peltenia.video.home.play.entity.LotteryResponseEntity
import com.peltenia.video.home.play.entity.UserCashInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.network.AppException

/**
 * Built on first access and reused afterwards; by lazy is synchronized by default, so concurrent
 * first reads still get a single instance.
 */
val httpRequestCoroutine: HttpRequestManger by lazy { HttpRequestManger() }

class HttpRequestManger {
    /**
     * 获取常用广告配置
     */
    suspend fun getCommonConfig(): ApiResponse<ConfigBean> {
        return withContext(Dispatchers.IO) {
            // The deferred is awaited right away, so the result equals calling getCommonAdConfig
            // directly on the IO dispatcher, and a failure in the call is rethrown from await.
            val commonConfigData = async { apiService.getCommonAdConfig() }
            commonConfigData.await()
        }
    }

    suspend fun getTaskConfig(): ApiResponse<TaskReceiveBean> {
        return withContext(Dispatchers.IO) {
            val commonConfigData = async { apiService.getTaskConfig() }
            commonConfigData.await()
        }
    }

    suspend fun getMineWithdrawConfig(): ApiResponse<MineWithdrawBean> {
        return withContext(Dispatchers.IO) {
            val commonConfigData = async { apiService.getExtractConfig() }
            commonConfigData.await()
        }
    }

    suspend fun getAnswerWithdrawConfig(): ApiResponse<AnswerWithdrawBean> {
        return withContext(Dispatchers.IO) {
            val commonConfigData = async { apiService.getAnswerExtractConfig() }
            commonConfigData.await()
        }
    }

    suspend fun getUserAccountInfo(): ApiResponse<CommonUserInfo> {
        return withContext(Dispatchers.IO) {
            val commonConfigData = async { apiService.getUserInfo() }
            commonConfigData.await()
        }
    }

    /**
     *  首页视频数据
     */
    suspend fun getHomeVideoData(
        pageNum: Int,
        pageSize: Int,
        switchData: Boolean,
    ): ApiResponse<ArrayList<HomeVideoEntity.RespData>> {
        return withContext(Dispatchers.IO) {
            val commonConfigData = async {
                // switchData picks the endpoint: true calls getRandomVideo and false calls
                // getFixedVideo. Both get the same paging arguments unchanged, so pageNum 2 with
                // pageSize 10 goes as-is to whichever is chosen.
                if (switchData) {
                    apiService.getRandomVideo(pageNum, pageSize)
                } else {
                    apiService.getFixedVideo(pageNum, pageSize)
                }

            }
            commonConfigData.await()
        }
    }

    suspend fun getHomeVideoData0(
        pageNum: Int,
        pageSize: Int,
        switchData: Boolean,
    ): ApiResponse<ArrayList<HomeVideoEntity.RespData>> {
        return withContext(Dispatchers.IO) {
            val commonConfigData = async {
                // Same branch choice as getHomeVideoData, but through the signed endpoints, which
                // also take fixed literal arguments and a timestamp.
                if (switchData) {
                    // Unix time in whole seconds, as a string: 1234567 ms divided by 1000 gives
                    // 1234 by integer division, and appending the empty string leaves "1234"
                    // unchanged.
                    val timeStamp = (System.currentTimeMillis() / 1000).toString() + ""
                    apiService.getRandomVideoSigned(
                        pageNum,
                        pageSize,
                        "9844", "10000",
                        "10000", 1, timeStamp
                    )
                } else {
                    // Computed separately in this branch, just before the request, in the same
                    // seconds format as the random branch.
                    val timeStamp = (System.currentTimeMillis() / 1000).toString() + ""

                    apiService.getFixedVideoSigned(
                        pageNum,
                        pageSize,
                        "9844", "10000",
                        "10000", 1, timeStamp
                    )
                }

            }
            commonConfigData.await()
        }
    }

    /**
     * 上报任务
     */
    suspend fun reportTask(taskId: Int, cashReward: Double): ApiResponse<UserCashInfo> {
        return withContext(Dispatchers.IO) {
            // taskId and cashReward pass through unchanged, and the service's updated cash info
            // becomes the result.
            val commonConfigData = async { apiService.reportTask(taskId, cashReward) }
            commonConfigData.await()
        }
    }

    /**
     * 上报答案
     */
    suspend fun reportUserAnswerData(
        answerResults: Int,
        cashReward: Double,
    ): ApiResponse<UserCashInfo> {
        return withContext(Dispatchers.IO) {
            val commonConfigData =
                async { apiService.reportAnswer(answerResults, cashReward) }
            commonConfigData.await()
        }
    }

    /**
     * 上报抽奖奖励
     */
    suspend fun reportLottery(
        id: Int,
        cashReward: Double,
    ): ApiResponse<LotteryResponseEntity> {
        return withContext(Dispatchers.IO) {
            val commonConfigData =
                async { apiService.reportLottery(id, cashReward) }
            commonConfigData.await()
        }
    }

    /**
     * 获取元宝提现配置
     */
    suspend fun getIngotsWithdrawConfig(): ApiResponse<IngotsWithdrawBean> {
        return withContext(Dispatchers.IO) {
            val commonConfigData = async { apiService.getYuanBaoConfig() }
            commonConfigData.await()
        }
    }

    suspend fun register(account: String, password: String): ApiResponse<UserInfo> {
        // No dispatcher switch here, so both requests run in the caller's context. The password is
        // sent twice to register, and login runs only after registration reports success.
        val registerResponse = apiService.register(account, password, password)
        if (registerResponse.isSuccess()) {
            // The login response, not the registration response, is what the caller receives.
            return apiService.login(account, password)
        } else {
            // A failed registration becomes an AppException carrying the server's code and
            // message. Login is then never attempted, so callers must catch this rather than read
            // an error ApiResponse.
            throw AppException(registerResponse.responseCode, registerResponse.responseMsg)
        }
    }

    suspend fun login(code: String): ApiResponse<UserLoginInfo> {
        return withContext(Dispatchers.IO) {
            val commonConfigData = async { apiService.wxLogin(code) }
            commonConfigData.await()
        }
    }

    /**
     * 上报看广告的数据
     */
    suspend fun reportAdReward(mBean: EcpmBean): ApiResponse<AdRewardResponse> {
        return withContext(Dispatchers.IO) {
            // The inner withContext moves the request from IO onto Dispatchers.Default, so the
            // request itself runs on Default.
            withContext(Dispatchers.Default) {
                // Nullable platformAdId, ecpm and pkgChannel are sent as empty strings when null;
                // all other fields are passed as the bean holds them.
                apiService.reportAd(
                    adType = mBean.adType,
                    adPlacement = mBean.adPlacement,
                    adId = mBean.adId,
                    platformAdId = mBean.platformAdId ?: "",
                    adSource = mBean.adSource,
                    biddingType = mBean.biddingType,
                    ecpm = mBean.ecpm ?: "",
                    displayMode = mBean.displayMode,
                    pkgChannel = mBean.pkgChannel ?: ""
                )
            }
        }
    }


    /**
     * 获取项目列表的数据
     */
    suspend fun getProjectData(
        page: Int,
        pager: Int = 0,
        selectPosition: Boolean = false,
    ): ApiResponse<ApiPagerResponse<ArrayList<AriticleResponse>>> {

        // If selectPosition is true, the article project list is fetched by page alone and pager
        // is ignored. Otherwise getProjectList receives both values, with pager defaulting to 0.
        // Neither branch switches dispatcher.
        return if (selectPosition)
            apiService.getArticleListProject(page)
        else
            apiService.getProjectList(page, pager)
    }


}
