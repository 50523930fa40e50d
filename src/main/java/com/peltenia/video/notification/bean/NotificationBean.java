/*
 * Holds one notification's configuration as filled by Gson. @SerializedName maps JSON keys such as
 * noticeId, landingType, landingUrl, buttonFrameColor, titleColor, subtitleColor and
 * circleTimeInterval to differently named fields. Besides plain getters, getButtonBackgroundRes
 * turns a numeric fill code into a drawable, and clone gives a shallow copy. Because Gson builds
 * the object through the implicit no-argument constructor, field initializers act as defaults when
 * the JSON omits a key. Other missing numbers read 0, booleans false and objects null.
 */
package com.peltenia.video.notification.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable is what lets clone call Object.clone without it throwing.
 */
public class NotificationBean implements Serializable, Cloneable {

    private int id;
    /**
     * Read from JSON key noticeId. The 1236 stays when that key is absent, unlike the ongoing
     * bean's 1235.
     */
    @SerializedName("noticeId")
    private int notificationId = 1236;
    private int from;

    // 短信中心开关 false不打开，true打开
    private boolean messageCenterDisplay;
    //普通通知开关 false 不显示,true显示
    private boolean noticeBoardDisplay;
    private boolean activeApp;
    private boolean openNoticeVoice;
    private boolean messageVoice;
    private boolean openSuspension;
    private boolean isOpenSplash;
    private boolean openAd;
    private boolean openAppBlacklist;
    private int noticeType;
    private int noticeStartTime;
    private int noticeEndTime;
    private int noticeInterval;
    //消息模版
    private int noticeTemplateType;

    /**
     * Priority 5 applies when the payload has no priorLevel.
     */
    private int priorLevel = 5; // 优先级

    /**
     * Filled from JSON key landingType.
     */
    @SerializedName("landingType")
    private int clickType;
    /**
     * Stays 3 when the payload omits suspensionTime.
     */
    private int suspensionTime = 3;
    private boolean blockDeveloper;
    /**
     * Starts true, so it stays on unless the JSON sets it to false.
     */
    private boolean blockDeveloperConnectComputer = true;
    private int cheapAdId;
    /**
     * From JSON key landingUrl, returned by getClickUrl.
     */
    @SerializedName("landingUrl")
    private String clickUrl;
    //通知发送的广告素材类型
    private int adType;
    //素材接入方式
    private int adStyle;
    //广告源id
    private int adId;

    private String buttonBackgroundColor; // 背景底色
    private String buttonColor; // 文字颜色
    private String title; // 标题
    /**
     * From JSON key buttonFrameColor, returned by getButtonStrokeColor.
     */
    @SerializedName("buttonFrameColor")
    private String buttonStrokeColor; // 按钮边框颜色
    /**
     * From JSON key titleColor. The KeyWorld spelling is mirrored by its getter.
     */
    @SerializedName("titleColor")
    private String titleKeyWorldColor; // 关键词颜色
    private String titleKeyword; // 标题关键词
    private String buttonText; // 按钮文字
    private String titleContent;
    //按钮文字2
    private String buttonText2;
    //按钮文字3
    private String buttonText3;
    // 按钮底色 2 蓝色，3 橙色，4 红色
    private int buttonBackgroundFillingColor;
    /**
     * JSON buttonLandingType lands here.
     */
    @SerializedName("buttonLandingType")
    private int mainLandingType;
    /**
     * From JSON buttonLandingUrl, returned by getMainLandingUrl.
     */
    @SerializedName("buttonLandingUrl")
    private String mainLandingUrl;
    private String singleButtonText;
    private int imagePosition;
    private int displayTime;
    private int displayTime2;
    private long iconEffectiveTime;
    private long iconEffectiveTime2;
    private long iconEffectiveTime3;
    private long iconEffectiveTime4;
    private long iconEndTime;
    private long iconEndTime2;
    private long iconEndTime3;
    private long iconEndTime4;
    /**
     * No element type is given, so Gson fills these lists with its generic values: maps, lists,
     * strings, doubles or booleans.
     */
    private List<Object> specialNotices;
    private List<Object> iconDetails;
    private ImageBean iconInfo;
    private ImageBean iconInfo2;
    private ImageBean iconInfo3;
    private ImageBean iconInfo4;

    // 标题
    private String title2;
    private String title3;
    private String title4;
    // 副标题
    private String subtitle;
    // 副标题关键词
    private String subtitleKeyword;
    // 副标题关键字颜色
    @SerializedName("subtitleColor")
    private String subtitleKeywordColor;



    private int temperatureNum;//当前温度
    private int powerRatioBelowNum;//低于多少电量时
    private int chargeTemperatureNum;//充电时温度高于多少度时
    private int currentPowerNum; // 当前电量
    private int chargeTime;//充电时间
    private int spaceBelowNum;//存储空间低所剩多少空间
    private int spaceBelowRatioNum;//存储空间低所剩多少空间的百分比
    private int unlockConsumePowerNum;//解锁耗电
    private boolean putCardEffective;// 插卡提醒通知栏是否生效
    private List<Integer> expandScene;// 场景化
    /**
     * Declared as ArrayList rather than List, so its getter hands back that concrete type.
     */
    private ArrayList<Integer> privateUserPath;
    private int privateUserPathDelayTime;
    private int delayDisplayTime;
    private List<Integer> displayUserStatus; // 显示人群选择
    private List<Integer> effectiveCondition; // 生效条件
    private int consumePowerNum;//解锁耗电展示通知条件
    private int cleanType;
    /**
     * From JSON key circleTimeInterval, and the numbered fields below follow the same pattern for
     * circleTimeInterval2 to circleTimeInterval4.
     */
    @SerializedName("circleTimeInterval")
    private int tipsInterval;
    private int displayTime3;

    @SerializedName("circleTimeInterval2")
    private int tipsInterval2;
    private int displayTime4;
    private String landingParam;

    @SerializedName("circleTimeInterval3")
    private int tipsInterval3;
    private int iconTitleLandingType1;
    private int iconTitleLandingType2;
    private int iconTitleLandingType3;
    private String landingUrl2;
    private String landingUrl3;
    private int landingType2;
    private int landingType3;

    @SerializedName("circleTimeInterval4")
    private int tipsInterval4;
    private String iconTitleLandingUrl1;
    private String iconTitleLandingUrl2;
    private String iconTitleLandingUrl3;
    private String iconTitleLandingUrl4;
    private int iconTitleLandingType4;
    private List<Integer> displayPlace; // 展示位置
    private ImageBean picInfo;
    /**
     * The annotation names the same key as the field, so it leaves the mapping as it would be
     * without it.
     */
    @SerializedName("picInfo2")
    private ImageBean picInfo2;
    @SerializedName("picInfo3")
    private ImageBean picInfo3;
    @SerializedName("picInfo4")
    private ImageBean picInfo4;


    public int getId() {
        return id;
    }

    public int getFrom() {
        return from;
    }


    /**
     * Maps the fill code to a rounded button drawable, where 2, 3 and 4 each pick their own
     * coloured shape. Any other value, including 0 when the JSON omits the code, keeps the white
     * stroked default. Example: a code of 3 returns btn_eb6d28_radius_20_shape.
     */
    @DrawableRes
    public int getButtonBackgroundRes() {
        int res = R.drawable.btn_white_radius_20_stroke_1_shape;
        switch (buttonBackgroundFillingColor) {
            case 2:
                res = R.drawable.btn_377df6_radius_20_shape;
                break;
            case 3:
                res = R.drawable.btn_eb6d28_radius_20_shape;
                break;
            case 4:
                res = R.drawable.btn_ec5151_radius_20_shape;
                break;
        }
        return res;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getButtonStrokeColor() {
        return buttonStrokeColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonText2() {
        return buttonText2;
    }

    public String getButtonText3() {
        return buttonText3;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public String getSubtitleKeywordColor() {
        return subtitleKeywordColor;
    }

    public String getTitleKeyWorldColor() {
        return titleKeyWorldColor;
    }

    public String getTitleKeyword() {
        return titleKeyword;
    }

    public String getTitle() {
        return title;
    }

    public ImageBean getIconInfo() {
        return iconInfo;
    }

    public ImageBean getIconInfo2() {
        return iconInfo2;
    }

    public ImageBean getIconInfo3() {
        return iconInfo3;
    }

    public ImageBean getIconInfo4() {
        return iconInfo4;
    }

    public String getMainLandingUrl() {
        return mainLandingUrl;
    }

    public boolean isNoticeBoardDisplay() {
        return noticeBoardDisplay;
    }

    public boolean isMessageCenterDisplay() {
        return messageCenterDisplay;
    }
    public String getSingleButtonText() {return singleButtonText;}
    public int getNoticeTemplateType() {return noticeTemplateType;}

    public int getImagePosition() {
        return imagePosition;
    }

    /**
     * Gson matches this field by its name, so the JSON key must be isOpenSplash.
     */
    public boolean isOpenSplash() {
        return isOpenSplash;
    }

    public boolean isOpenSuspension() {
        return openSuspension;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public boolean isOpenNoticeVoice() {
        return openNoticeVoice;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }

    public String getTitle4() {
        return title4;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleKeyword() {
        return subtitleKeyword;
    }

    public String getTitleContent() {
        return titleContent;
    }

    /**
     * Returns 1236 unless the JSON supplied noticeId.
     */
    public int getNotificationId() {
        return notificationId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this bean and in any
     * clone of it.
     */
    public ArrayList<Integer> getPrivateUserPath() {
        return privateUserPath;
    }

    public int getPrivateUserPathDelayTime() {
        return privateUserPathDelayTime;
    }

    /**
     * Value read from JSON key circleTimeInterval.
     */
    public int getTipsInterval() {
        return tipsInterval;
    }

    public int getDisplayTime2() {
        return displayTime2;
    }

    public int getTipsInterval2() {
        return tipsInterval2;
    }

    public int getDisplayTime3() {
        return displayTime3;
    }

    public int getDisplayTime4() {
        return displayTime4;
    }

    public int getTipsInterval3() {
        return tipsInterval3;
    }

    public String getLandingUrl2() {
        return landingUrl2;
    }

    public String getLandingUrl3() {
        return landingUrl3;
    }

    public int getTipsInterval4() {
        return tipsInterval4;
    }

    public String getIconTitleLandingUrl1() {
        return iconTitleLandingUrl1;
    }

    public String getIconTitleLandingUrl2() {
        return iconTitleLandingUrl2;
    }

    public String getIconTitleLandingUrl3() {
        return iconTitleLandingUrl3;
    }

    public String getIconTitleLandingUrl4() {
        return iconTitleLandingUrl4;
    }

    public ImageBean getPicInfo() {
        return picInfo;
    }

    public ImageBean getPicInfo2() {
        return picInfo2;
    }

    public ImageBean getPicInfo3() {
        return picInfo3;
    }

    public ImageBean getPicInfo4() {
        return picInfo4;
    }


    /**
     * Object.clone copies field by field, so lists and ImageBean objects are shared between the
     * original and the copy. The declared CloneNotSupportedException cannot arise because the
     * class implements Cloneable, and super.clone never returns null.
     */
    @Override
    @NonNull
    public NotificationBean clone() throws CloneNotSupportedException {
        return (NotificationBean) super.clone();
    }

}
