package com.vallaria.ad.api;

import com.vallaria.ad.bean.AdConfig;
import com.vallaria.ad.bean.JsonStringBean;
import com.vallaria.ad.bean.YoYoAdBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call is a POST that sends its parameters in the query string, and returns an RxJava
 * observable.
 */
public interface IAdApi {
    @POST("router/addBounded")
    Observable<JsonStringBean> addBounded(@Query("sign") String sign);

    @POST("router/addCIpShowCount")
    Observable<JsonStringBean> addCIpShowCount(@Query("sign") String sign);

    @POST("router/addEventBounded")
    Observable<JsonStringBean> addEventBounded(@Query("sign") String sign);

    /**
     * These two return raw text rather than a parsed bean.
     */
    @POST("V100/getData")
    Observable<String> getAdxAd(@Query("user_id") String userId, @Query("trans_id") String transId, @Query("sign") String sign);

    @POST("getRewardVideo")
    Observable<String> getRewardVideo(@Query("user_id") String userId, @Query("trans_id") String transId, @Query("sign") String sign);

    @POST("router/qryAdConfigShowList")
    Observable<AdConfig> qryAdConfigList(@Query("sign") String sign);

    @Deprecated
    @POST("router/qryAdSource")
    Observable<JsonStringBean> qryAdSource(@Query("sign") String sign);

    @POST("router/qryCIpShowCount")
    Observable<JsonStringBean> qryCIpShowCount(@Query("sign") String sign);

    @POST("router/qryYoyoAdConfig")
    Observable<YoYoAdBean> qryYoyoAdConfig(@Query("sign") String sign);
}
