/*
 * Retrofit endpoints, each a POST whose only input is an encrypted query parameter named sign,
 * returning an Observable of the Gson-parsed response; BlackListUtils calls postBlackAppList and
 * reportBlackList.
 */
package com.peltenia.video.utils.antifraud;

import com.vallaria.ad.utils.StatusBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AntifraudApi {

    @POST("/yy-rc/router/event")
    Observable<SmResultResp> event(@Query("sign") String params);

    @POST("/yy-rc/router/call")
    Observable<CallResultResp> call(@Query("sign") String params);

    @POST("/XXX/router/systemConfigInfo")
    Observable<ApiResult<BlackAppListBean>> postBlackAppList(@Query("sign") String params);

    @POST("/XXX/router/reportUserBlacklistData")
    Observable<StatusBean> reportBlackList(@Query("sign") String params);
}
