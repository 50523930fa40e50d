/*
 * Builds the plain query string that callers encrypt and send as the sign parameter. It holds a
 * timestamp, app version, OS and device identifiers, channel, values from SmAntiFraudManager and
 * debug flags, plus optional attributeSource, apiVersion and cityId. Before the user has agreed,
 * it returns an empty builder and gathers nothing.
 */
package com.peltenia.video.utils.antifraud;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.vallaria.ad.presenter.AdConfigPresenter;
import com.vallaria.yoyoplat.a.ApiSigner;
import com.vallaria.yoyoplat.util.ActiveDaysUtil;
import com.vallaria.yoyoplat.util.DeviceIdUtil;
import com.peltenia.video.ads.ChannelConfig;
import com.peltenia.video.ads.ConfigManager;
import com.peltenia.video.ads.DebugFlags;
import com.peltenia.video.ads.ReportUtils;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.app.util.MmkvUtil;

public class RequestParams {

    /**
     * Passes apiVersion 1, so base parameters always end their fixed part with &apiVersion=1.
     */
    public static StringBuilder buildBaseParams(Context context) {
        return buildParams(context, 1);
    }

    /**
     * Starts the string without a leading &, so every later field adds its own & separator.
     */
    public static StringBuilder buildTimestampParam() {
        StringBuilder sb = new StringBuilder();
        sb.append("timestamp=");
        sb.append(getTimestamp());
        return sb;
    }

    public static StringBuilder buildParams(Context context, int apiVersion) {
        // Gate on the is_user_agree flag. Because of it, accessPermission below reads the same
        // flag after it was true and normally gives 2.
        if (!MmkvUtil.instance.getBoolean("is_user_agree")) {
            LogUtils.e("BasePresenter","not canUseNetwork");
            return new StringBuilder();
        }

        StringBuilder sb = buildTimestampParam();
        sb.append("&deviceToken=");
        // deviceToken is always sent with an empty value.
        sb.append("");
        sb.append("&appVersion=");
        // Loads the install time that userActiveDays reads further down, so it has to run before
        // that line.
        ReportUtils.loadInstallTime();
        sb.append(AdConfigPresenter.getVersionName(context));
        sb.append("&appVersionInt=");
        sb.append(AdConfigPresenter.getVersionCode(context));
        sb.append("&androidVersion=");
        sb.append("" + Build.VERSION.SDK_INT);
        sb.append("&androidId=");
        sb.append(DeviceIdUtil.getAndroidId(context));
        sb.append("&phoneModel=");
        sb.append(Build.MODEL);
        sb.append("&phoneBrand=");
        sb.append(Build.BRAND);
        sb.append("&imei=");
        sb.append(DeviceIdUtil.getImei(context));
        sb.append("&channel=" + ChannelConfig.getChannel());
        sb.append("&productType=");
        sb.append(ChannelConfig.getChannelType());
        sb.append("&flymeVersion=");
        sb.append(DebugFlags.getSystemProperty("ro.build.display.id", "unknown"));
        sb.append("&oaid=");
        sb.append("" + YoYoApplication.instance.getOAID());
        sb.append("&userActiveDays=");
        // Math.abs turns a negative day count into a positive one.
        sb.append(Math.abs(ActiveDaysUtil.getActiveDays(ReportUtils.getInstallTime())));
        sb.append("&riskLevel=" + SmAntiFraudManager.getRiskLevel());
        sb.append("&smDeviceId=" + SmAntiFraudManager.getSmDeviceId());
        sb.append("&accessPermission=" + (MmkvUtil.instance.getBoolean("is_user_agree") ? "2" : "1"));
        sb.append("&userAgent=" + DeviceIdUtil.getUserAgent(context));
        sb.append("&hasSimCard=" + (DeviceIdUtil.hasSimCard(context) ? "1" : "0"));
        sb.append("&isAdbEnable=" + (DeviceIdUtil.isAdbEnabled(context) ? "1" : "0"));
        if (DebugFlags.isWhiteList()) {
            sb.append("&openCommand=1");
        }
        // attributeSource is sent only when positive.
        if (ConfigManager.getInstance().getAttributeSource() > 0) {
            sb.append("&attributeSource=" + ConfigManager.getInstance().getAttributeSource());
        }
        // Zero or a negative apiVersion leaves the field out.
        if (apiVersion > 0) {
            sb.append("&apiVersion=" + apiVersion);
        }
        // The signer's user id is sent under the key cityId, and only when it is non-empty.
        String userId = ApiSigner.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            sb.append("&cityId=");
            sb.append(userId);
        }
        return sb;
    }

    /**
     * Server time in ms is divided by 1000 and zero-padded to 10 digits: 1234567890123 gives
     * 1234567890, and 5000 gives 0000000005.
     */
    public static String getTimestamp() {
        return String.format("%010d", ConfigManager.getServerTime() / 1000);
    }

}
