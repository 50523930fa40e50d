package com.vallaria.ad.api;

import com.vallaria.ad.bean.AdConfig;
import com.vallaria.ad.bean.JsonStringBean;
import com.vallaria.ad.bean.YoYoAdBean;

import io.reactivex.k;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call is a POST that sends its parameters in the query string, and returns an RxJava
 * observable.
 */
public interface IAdApi {
    @POST("router/addBounded")
    k<JsonStringBean> addBounded(@Query("sign") String sign);

    @POST("router/addCIpShowCount")
    k<JsonStringBean> addCIpShowCount(@Query("sign") String sign);

    @POST("router/addEventBounded")
    k<JsonStringBean> addEventBounded(@Query("sign") String sign);

    /**
     * These two return raw text rather than a parsed bean.
     */
    @POST("V100/getData")
    k<String> getAdxAd(@Query("user_id") String userId, @Query("trans_id") String transId, @Query("sign") String sign);

    @POST("getRewardVideo")
    k<String> getRewardVideo(@Query("user_id") String userId, @Query("trans_id") String transId, @Query("sign") String sign);

    @POST("router/qryAdConfigShowList")
    k<AdConfig> qryAdConfigList(@Query("sign") String sign);

    @Deprecated
    @POST("router/qryAdSource")
    k<JsonStringBean> qryAdSource(@Query("sign") String sign);

    @POST("router/qryCIpShowCount")
    k<JsonStringBean> qryCIpShowCount(@Query("sign") String sign);

    @POST("router/qryYoyoAdConfig")
    k<YoYoAdBean> qryYoyoAdConfig(@Query("sign") String sign);
}
