/*
 * Callback for a load result: an ad bean on success, a code string on failure.
 */
package com.vallaria.ad.yoyo;

import com.vallaria.ad.bean.YoYoAdBean;

public interface YoYoAdCallback {
    void onAdSuccess(YoYoAdBean adBean);
    void onAdFail(String code);
}
