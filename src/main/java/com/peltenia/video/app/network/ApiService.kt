/*
 * Declares the Retrofit endpoints the app calls as suspend functions, each returning an
 * ApiResponse envelope around a typed payload. NetworkApi turns the interface into a client, and
 * the lazy apiService property exposes it, so every call runs through that client's interceptor
 * chain. GET calls therefore also get the shared session and device parameters that
 * CommonParameterInterceptor appends, while the two form-encoded POST calls send only their own
 * fields. Most yoyo-earn endpoints carry a fixed Domain-Name header; the two signed video variants
 * and the user, project and article endpoints do not.
 */
package com.peltenia.video.app.network

import com.peltenia.video.data.model.bean.AdRewardResponse
import com.peltenia.video.data.model.bean.AnswerWithdrawBean
import com.peltenia.video.data.model.bean.ApiPagerResponse
import com.peltenia.video.data.model.bean.ApiResponse
import com.peltenia.video.data.model.bean.AriticleResponse
import com.peltenia.video.data.model.bean.CommonUserInfo
import com.peltenia.video.data.model.bean.ConfigBean
import com.peltenia.video.data.model.bean.IngotsWithdrawBean
import com.peltenia.video.data.model.bean.MineWithdrawBean
import com.peltenia.video.data.model.bean.TaskReceiveBean
import com.peltenia.video.data.model.bean.UserInfo
import com.peltenia.video.data.model.bean.UserLoginInfo
import com.peltenia.video.home.play.entity.HomeVideoEntity
import com.peltenia.video.home.play.entity.LotteryResponseEntity
import com.peltenia.video.home.play.entity.UserCashInfo
import java.util.ArrayList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    /**
     * 登录接口
     */
    @POST("user/login")
    @FormUrlEncoded
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String
    ): ApiResponse<UserInfo>


    /**
     * 注册接口
     */
    @POST("user/register")
    @FormUrlEncoded
    suspend fun register(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("repassword") repassword: String
    ): ApiResponse<Any>


    /**
     * 项目开源库
     */
    @GET("project/list/{page}/json")
    suspend fun getProjectList(@Path("page") page: Int, @Query("cid") cid: Int): ApiResponse<ApiPagerResponse<ArrayList<AriticleResponse>>>

    /**
     * 文章原创库
     */
    @GET("article/listproject/{page}/json")
    suspend fun getArticleListProject(@Path("page") page: Int): ApiResponse<ApiPagerResponse<ArrayList<AriticleResponse>>>


    /**
     * Fetches a page of fixed videos with pageNum and pageSize in the query; the caller does not
     * pass the token, uid or timestamp because the interceptor appends them.
     */
    @GET("yoyo-earn/answer/getFixedVideo")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    suspend fun getFixedVideo(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<ArrayList<HomeVideoEntity.RespData>>

    /**
     * Same path as getFixedVideo, but without the Domain-Name header and with sign, token, uid,
     * testX and timestamp passed by the caller. The interceptor still puts its own token, uid and
     * timestamp in front of the original query on every GET, so those three keys reach the server
     * twice, with the interceptor's copies first.
     */
    @GET("yoyo-earn/answer/getFixedVideo")
    suspend fun getFixedVideoSigned(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("sign") sign: String,
        @Query("token") token: String,
        @Query("uid") uid: String,
        @Query("testX") testX: Int,
        @Query("timestamp") timestamp: String
    ): ApiResponse<ArrayList<HomeVideoEntity.RespData>>

    /**
     * Random-video counterpart of getFixedVideo, with the same paging parameters and payload type.
     */
    @GET("yoyo-earn/answer/getRandomVideo")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    suspend fun getRandomVideo(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<ArrayList<HomeVideoEntity.RespData>>

    /**
     * Signed counterpart of getRandomVideo; token, uid and timestamp are duplicated in the final
     * query just as for getFixedVideoSigned.
     */
    @GET("yoyo-earn/answer/getRandomVideo")
    suspend fun getRandomVideoSigned(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("sign") sign: String,
        @Query("token") token: String,
        @Query("uid") uid: String,
        @Query("testX") testX: Int,
        @Query("timestamp") timestamp: String
    ): ApiResponse<ArrayList<HomeVideoEntity.RespData>>

    /**
     * Sends the answer result as an integer together with a cash reward amount and receives a
     * UserCashInfo.
     */
    @GET("yoyo-earn/answer/report")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    suspend fun reportAnswer(
        @Query("answerResults") answerResults: Int,
        @Query("cashReward") cashReward: Double
    ): ApiResponse<UserCashInfo>

    /**
     * Reports a task by its taskId with a cash reward and returns the same UserCashInfo payload
     * type as reportAnswer.
     */
    @GET("yoyo-earn/task/report")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    suspend fun reportTask(
        @Query("taskId") taskId: Int,
        @Query("cashReward") cashReward: Double
    ): ApiResponse<UserCashInfo>

    /**
     * Reports a lottery entry by id with its winning amount; unlike the other report calls, the
     * payload is a LotteryResponseEntity.
     */
    @GET("yoyo-earn/lottery/report")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    suspend fun reportLottery(
        @Query("id") id: Int,
        @Query("winningAmount") winningAmount: Double
    ): ApiResponse<LotteryResponseEntity>

    /**
     * 上报广告
     *
     * @param platformAdId 广告平台广告id
     */
    @GET("yoyo-earn/report/adReport")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    /**
     * Every ad field travels as a query parameter. Retrofit URL-encodes them, and the interceptor
     * keeps that encoded form when it rebuilds the query. ecpm and platformAdId are strings, so
     * the caller's text is sent as given.
     */
    suspend fun reportAd(
        @Query("adType") adType: Int,
        @Query("adPlacement") adPlacement: Int,
        @Query("adId") adId: Int,
        @Query("platformAdId") platformAdId: String,
        @Query("adSource") adSource: Int,
        @Query("biddingType") biddingType: Int,
        @Query("ecpm") ecpm: String,
        @Query("displayMode") displayMode: Int,
        @Query("pkgChannel") pkgChannel: String
    ): ApiResponse<AdRewardResponse>

    /**
     * Takes no arguments; the only identifying values in the request are the token and uid that
     * the interceptor appends.
     */
    @GET("yoyo-earn/account/getUserInfo")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    suspend fun getUserInfo(
    ): ApiResponse<CommonUserInfo>


    /**
     * This and the next two config calls differ only in path and payload type: MineWithdrawBean,
     * AnswerWithdrawBean and IngotsWithdrawBean.
     */
    @GET("yoyo-earn/config/getExtractConfig")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    suspend fun getExtractConfig(
    ): ApiResponse<MineWithdrawBean>

    @GET("yoyo-earn/config/getAnswerExtractConfig")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    suspend fun getAnswerExtractConfig(
    ): ApiResponse<AnswerWithdrawBean>

    @GET("yoyo-earn/config/getYuanBaoConfig")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    suspend fun getYuanBaoConfig(
    ): ApiResponse<IngotsWithdrawBean>

    /**
     * Exchanges the given code for a UserLoginInfo. Because it is a GET, the interceptor also
     * appends whatever token and uid the session holds at that moment, possibly none.
     */
    @GET("yoyo-earn/account/wxLogin")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    suspend fun wxLogin(
        @Query("code") code: String
    ): ApiResponse<UserLoginInfo>

    /**
     * This and getTaskConfig are parameterless GETs that return ConfigBean and TaskReceiveBean.
     */
    @GET("yoyo-earn/config/getCommonAdConfig")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    suspend fun getCommonAdConfig(
    ): ApiResponse<ConfigBean>

    @GET("yoyo-earn/config/getTaskConfig")
    @Headers(
        "Domain-Name: http://203.0.113.1:8089"
    )
    suspend fun getTaskConfig(
    ): ApiResponse<TaskReceiveBean>

}
