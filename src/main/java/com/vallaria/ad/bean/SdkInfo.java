/*
 * Carries tracking data for one ad request: which SDK and placement served it, request, show and
 * click timestamps, request and click counts, eCPM values, and gromore mediation details. The
 * constructors fill different subsets of the identity fields, and the rest is filled through
 * setters as the ad moves on; for example, BaiduAd stamps showStartTime when it exposes or shows
 * an ad. getSourceInt and getGromoreSourceInt turn the two stored source strings into integer
 * codes.
 */
package com.vallaria.ad.bean;

import android.text.TextUtils;

import com.vallaria.yoyoplat.util.LogUtil;

public class SdkInfo {

    /**
     * Allowed adType values; setAdType and the six-argument constructor store any int without
     * checking it against these.
     */
    public static final int AD_TYPE_SPLASH = 1; //开屏
    public static final int AD_TYPE_NATIVE = 2; //native
    public static final int AD_TYPE_INTERACTION = 3; //插屏
    public static final int AD_TYPE_INTERACTION_NEW = 4; //新插屏
    public static final int AD_TYPE_BANNER = 5; //banner
    public static final int AD_TYPE_REWARD_VIDEO = 6; //激励视频

    /**
     * Values meant for requestPlace, stored unchecked by the six-argument constructor or
     * setRequestPlace.
     */
    public static final int REQUEST_PLACE_EXTERNAL_EXECUTING = 1;  //外部执行中
    public static final int REQUEST_PLACE_EXTERNAL_EXECUTE_RESULT_BACK = 2; //外部执行结果返回
    public static final int REQUEST_PLACE_APP_EXECUTING = 3; //平台内部执行中
    public static final int REQUEST_PLACE_APP_EXECUTE_RESULT_BACK = 4; //平台内部执行结果返回
    public static final int REQUEST_PLACE_BEFOREHAND = 5; //提前预执行
    public static final int REQUEST_PLACE_OTHER = 100; //其他

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSource() {
        return source;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public int getAdType() {
        return adType;
    }

    public int getUuAdId() {
        return uuAdId;
    }

    public long getRequestStartTime() {
        return requestStartTime;
    }

    public long getRequestEndTime() {
        return requestEndTime;
    }

    public long getShowStartTime() {
        return showStartTime;
    }

    public int getRequestTimes() {
        return requestTimes;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public long getClickTime() {
        return clickTime;
    }

    public String getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getDialogAction() {
        return dialogAction;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setUuAdId(int uuAdId) {
        this.uuAdId = uuAdId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public void setRequestEndTime(long requestEndTime) {
        this.requestEndTime = requestEndTime;
    }

    public void setShowStartTime(long showStartTime) {
        this.showStartTime = showStartTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setRequestTimes(int requestTimes) {
        this.requestTimes = requestTimes;
    }

    /**
     * Each eCPM value is logged through LogUtil before it is stored, as is each eCPM level below.
     */
    public void setECPM(String ecpm) {
        LogUtil.log("SdkInfo", "setECPM ecpm = " + ecpm);
        this.ecpm = ecpm;
    }

    public void setECPMLevel(String ecpmLevel) {
        LogUtil.log("SdkInfo", "setECPMLevel ecpmLevel = " + ecpmLevel);
        this.ecpmLevel = ecpmLevel;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setDialogAction(String dialogAction) {
        this.dialogAction = dialogAction;
    }

    /**
     * The count accumulates but the timestamp is overwritten, so after two clicks clickTimes is 2
     * and clickTime holds the second click's time.
     */
    public void adClick() {
        clickTimes++;
        setClickTime(System.currentTimeMillis());
    }

    private String sdkVersion;
    private String source;
    private String adPlaceId;
    private int uuAdId;
    private int adType;
    private long requestStartTime;  //请求开始时间
    private long requestEndTime;    //请求结束时间
    private long showStartTime;    //显示广告时间
    /**
     * Starts at 1 so that the first request is counted; only setRequestTimes changes it.
     */
    private int requestTimes = 1;    //请求次数
    private int clickTimes; //点击次数
    private long clickTime; //点击时间
    private String ecpm = "";
    private String ecpmLevel = "";
    private String noticeType; //点击通知方式
    private String dialogAction; //对话框操作
    private String gromoreAdPlaceId;
    private String gromoreSource;
    /**
     * Stays -1 until setGromoreBiddingType is called.
     */
    private int gromoreBiddingType = -1; //gromore创建的竞价类型

    private int requestPlace; //请求广告位置，见 REQUEST_PLACE_* 常量
    private int showWay; //广告的展示方式
    private int showPlace; //广告展示位置
    private int errorCode;
    /**
     * Leaves every field at its default: strings null except ecpm and ecpmLevel, requestTimes 1,
     * gromoreBiddingType -1, and all other numbers 0.
     */
    public SdkInfo() {
    }

    public int getRequestPlace() {
        return requestPlace;
    }

    public int getShowWay() {
        return showWay;
    }

    public int getShowPlace() {
        return showPlace;
    }

    public void setRequestPlace(int requestPlace) {
        this.requestPlace = requestPlace;
    }

    public void setShowWay(int showWay) {
        this.showWay = showWay;
    }

    public void setShowPlace(int showPlace) {
        this.showPlace = showPlace;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getGromoreAdPlaceId() {
        return gromoreAdPlaceId;
    }

    public String getGromoreSource() {
        return gromoreSource;
    }

    public int getGromoreSourceInt() {
        // A null or empty gromore source gives 0, and so does any unlisted name.
        if (TextUtils.isEmpty(gromoreSource)) {
            return 0;
        }
        // Matching is exact and case-sensitive, so "baidu" gives 1 but "Baidu" gives 0, and
        // "BAIDU" only matches in getSourceInt.
        switch (gromoreSource) {
            case "baidu":
                return 1;
            case "gdt":
                return 2;
            case "pangle":
                return 3;
            case "ks":
                return 10;
            case "mintegral":
                return 14;
            case "sigmob":
                return 13;
            case "vivo":
                return 15;
            default:
                return 0;
        }
    }

    public int getGromoreBiddingType() {
        return gromoreBiddingType;
    }

    public void setGromoreAdPlaceId(String gromoreAdPlaceId) {
        this.gromoreAdPlaceId = gromoreAdPlaceId;
    }

    public void setGromoreSource(String gromoreSource) {
        this.gromoreSource = gromoreSource;
    }

    public void setGromoreBiddingType(int gromoreBiddingType) {
        this.gromoreBiddingType = gromoreBiddingType;
    }


    /**
     * The only constructor that sets adType and requestPlace; the others leave both at 0.
     */
    public SdkInfo(String sdkVersion, String source, String adPlaceId, int uuAdId, int adType, int requestPlace) {
        this.sdkVersion = sdkVersion;
        this.source = source;
        this.adPlaceId = adPlaceId;
        this.uuAdId = uuAdId;
        this.adType = adType;
        this.requestPlace = requestPlace;
    }

    /**
     * Sets the click notice type and dialog action, but leaves adType and requestPlace at 0.
     */
    public SdkInfo(String sdkVersion, String source, String adPlaceId, int uuAdId, String noticeType, String dialogAction) {
        this.sdkVersion = sdkVersion;
        this.source = source;
        this.adPlaceId = adPlaceId;
        this.uuAdId = uuAdId;
        this.noticeType = noticeType;
        this.dialogAction = dialogAction;
    }

    public SdkInfo(String sdkVersion, String source, String adPlaceId, int uuAdId) {
        this.sdkVersion = sdkVersion;
        this.source = source;
        this.adPlaceId = adPlaceId;
        this.uuAdId = uuAdId;
    }

    public SdkInfo(String sdkVersion, String source) {
        this.sdkVersion = sdkVersion;
        this.source = source;
    }

    public int getSourceInt() {
        if (TextUtils.isEmpty(source)) {
            return 0;
        }
        // Upper-case names are matched exactly, so "BAIDU" gives 1 and "baidu" falls through to 0,
        // the reverse of getGromoreSourceInt.
        switch (source) {
            case "BAIDU":
                return 1;
            case "TENCENT":
                return 2;
            case "TOU_TIAO":
                return 3;
            case "KS":
                return 10;
            case "GRO_MORE":
                return 12;
            case "YOYO_PLAT":
                return 6;
        }
        return 0;
    }

    @Override
    public String toString() {
        // Lists only a subset of fields: adType, requestPlace, showPlace, errorCode and the
        // gromore fields are left out, and the int showWay is printed inside quotes.
        return "SdkInfo{" +
                "sdkVersion='" + sdkVersion + '\'' +
                ", source='" + source + '\'' +
                ", adPlaceId='" + adPlaceId + '\'' +
                ", uuAdId=" + uuAdId +
                ", requestStartTime=" + requestStartTime +
                ", requestEndTime=" + requestEndTime +
                ", showStartTime=" + showStartTime +
                ", requestTimes=" + requestTimes +
                ", clickTimes=" + clickTimes +
                ", clickTime=" + clickTime +
                ", ecpm='" + ecpm + '\'' +
                ", ecpmLevel='" + ecpmLevel + '\'' +
                ", noticeType='" + noticeType + '\'' +
                ", dialogAction='" + dialogAction + '\'' +
                ", showWay='" + showWay + '\'' +
                '}';
    }
}
