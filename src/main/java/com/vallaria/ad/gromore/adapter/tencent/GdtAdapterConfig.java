/*
 * Lets GroMore start the Tencent network through the app's own AdSdkManager. It also holds the log
 * tag and test flag that the sibling Tencent adapters read.
 */
package com.vallaria.ad.gromore.adapter.tencent;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.qq.e.comm.managers.status.SDKStatus;
import com.vallaria.ad.bean.AdSourceConfigListBean;
import com.vallaria.ad.confusion.AdSdkManager;

import java.util.Map;

public class GdtAdapterConfig extends GMCustomAdapterConfiguration {
    public static String TAG = "adapter_gdt";
    /**
     * When true, the adapters turn a bid price of 0 or below into 10000.
     */
    public static boolean TEST_MODE = false;

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.0";
    }

    @Override
    public String getNetworkSdkVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> map) {
        if (config == null) {
            return;
        }
        // Only the app id from GroMore's config is copied into the bean handed to initTencent.
        AdSourceConfigListBean sourceConfigListBean = new AdSourceConfigListBean();
        sourceConfigListBean.setAppId(config.getAppId());
        AdSdkManager.getInstance().initTencent(context, sourceConfigListBean);
        // Success is reported as soon as initTencent returns, whatever that call did; a null
        // config returns earlier and reports nothing at all.
        callInitSuccess();
    }
}
