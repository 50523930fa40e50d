/*
 * Holds the configuration of a persistent notification and its shortcut entries, filled by Gson
 * from JSON. The fields come in groups: a main title and subtitle, each with keyword, colour,
 * replacement text and a min/max number pair. Next come two entries (entry1, entry2) with
 * pictures, landing target, display limit, reset interval and user path. Then come two
 * not-yet-done variants (unexecuted2, unexecuted3) and one done variant (executed) with matching
 * text and landing fields, followed by switches such as closeEntry. Only the two keyword
 * replacement texts have setters, so everything else stays as parsed. Omitted keys leave ints at
 * 0, booleans false and objects null, except where an initializer sets a default.
 */
package com.peltenia.video.notification.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable only, and unlike NotificationBean it offers no clone.
 */
public class OngoingNotificationBean implements Serializable {

    private int id;
    /**
     * From JSON key noticeId. The default of 1235 differs from NotificationBean's 1236 when
     * neither payload sets one.
     */
    @SerializedName("noticeId")
    private int notificationId = 1235;
    private int from;
    private String name;

    private int noticeType;
    private int noticeStartTime;
    private int noticeEndTime;
    private int cleanType;
    private boolean openAppBlacklist;
    /**
     * From JSON key landingType, returned by getClickType.
     */
    @SerializedName("landingType")
    private int clickType;
    /**
     * From JSON key landingUrl, returned by getClickUrl.
     */
    @SerializedName("landingUrl")
    private String clickUrl;
    private String title;
    /**
     * From JSON key titleColor. The getter keeps the KeyWorld spelling.
     */
    @SerializedName("titleColor")
    private String titleKeyWorldColor;
    private String titleKeyword;
    /**
     * Parsed like any other field, but setTitleKeywordReplace can overwrite it afterwards, so what
     * getTitleKeywordReplace returns depends on whether the setter ran first.
     */
    private String titleKeywordReplace;
    /**
     * Max and min are stored exactly as given, and nothing in this class checks that min stays at
     * or below max.
     */
    private int titleMaxValue1;
    private int titleMinValue1;
    private String subtitle;
    /**
     * From JSON key subtitleColor, returned by getSubtitleKeywordColor.
     */
    @SerializedName("subtitleColor")
    private String subtitleKeywordColor;
    private String subtitleKeyword;
    /**
     * Like titleKeywordReplace, this can be replaced through its setter after parsing.
     */
    private String subtitleKeywordReplace;
    /**
     * Stored as given, in the same way as the title pair.
     */
    private int subtitleMaxValue1;
    private int subtitleMinValue1;
    private String singleButtonText;//单按钮文字内容

    //大图标
    @SerializedName("picInfo")
    private ImageBean icon;
    //1类型下载路径图片名称1 "小图"
    private String entry1PicName;
    /**
     * entry1PicInfo and entry1IconInfo are two separate images, while entry1PicName is only a text
     * name.
     */
    private ImageBean entry1PicInfo;
    private ImageBean entry1IconInfo;
    //1跳转类型1
    private int entry1LandingType;
    //1跳转路径 路由或url等1
    private String entry1LandingUrl;
    //1展示次数清零时间
    private int entry1CircleTimeInterval;
    //1展示次数上限
    private int entry1DisplayTimes;
    /**
     * This entry's user path is kept apart from the top-level privateUserPath and from entry2's
     * path.
     */
    private ArrayList<Integer> entry1PrivateUserPath;
    private int entry1PrivateUserPathDelayTime;
    //2类型下载路径图片名称2 "长条图"
    private String entry2PicName;
    /**
     * entry2 repeats entry1's layout field for field, with its own pictures, landing, limits and
     * path.
     */
    private ImageBean entry2PicInfo;
    private ImageBean entry2IconInfo;
    //2跳转类型2
    private int entry2LandingType;
    //2跳转路径2
    private String entry2LandingUrl;
    //2展示次数清零时间
    private int entry2CircleTimeInterval;
    //2展示次数上限
    private int entry2DisplayTimes;
    private ArrayList<Integer> entry2PrivateUserPath;
    private int entry2PrivateUserPathDelayTime;
    //未执行第2个快捷入口标题文字
    private String unexecuted2Title;
    //未执行第2个快捷入口标题文字颜色
    private String unexecuted2TitleColor;
    //未执行第2个快捷入口标题关键词
    private String unexecuted2TitleKeyword;
    //未执行第2个快捷入口标题关键词替换词
    private String unexecuted2TitleKeywordReplace;
    //未执行快捷入口标题关键词数字最大值
    private int unexecuted2TitleMaxValue1;
    //未执行快捷入口标题关键词数字最小值
    private int unexecuted2TitleMinValue1;
    //未执行第2个快捷入口副标题文字
    private String unexecuted2Subtitle;
    //未执行第2个快捷入口副标题文字颜色
    private String unexecuted2SubtitleColor;
    //未执行第2个快捷入口副标题关键词
    private String unexecuted2SubtitleKeyword;
    //未执行第2个快捷入口副标题关键词替换词
    private String unexecuted2SubtitleKeywordReplace;
    //未执行快捷入口副标题关键词数字最大值
    private int unexecuted2SubtitleMaxValue1;
    //未执行快捷入口副标题关键词数字最小值
    private int unexecuted2SubtitleMinValue1;
    //未执行第2个快捷入口跳转类型
    private int unexecuted2LandingType;
    //未执行第2个快捷入口跳转路径
    private String unexecuted2LandingUrl;
    //未执行第2个快捷入口图标
    private ImageBean unexecuted2PicInfo;
    /**
     * Each not-yet-done variant carries its own user path, delay and clean type, separate from the
     * entries and from the top-level cleanType.
     */
    private ArrayList<Integer> unexecuted2PrivateUserPath;
    private int unexecuted2PrivateUserPathDelayTime;
    /**
     * 0 when the JSON omits it, like the other clean types.
     */
    private int unexecuted2CleanType;

    //未执行第3个快捷入口标题文字
    private String unexecuted3Title;
    //未执行第3个快捷入口标题文字颜色
    private String unexecuted3TitleColor;
    //未执行第3个快捷入口标题关键词
    private String unexecuted3TitleKeyword;
    //未执行第3个快捷入口标题关键词替换词
    private String unexecuted3TitleKeywordReplace;
    //未执行快捷入口标题关键词数字最大值
    private int unexecuted3TitleMaxValue1;
    //未执行快捷入口标题关键词数字最小值
    private int unexecuted3TitleMinValue1;
    //未执行第3个快捷入口副标题文字
    private String unexecuted3Subtitle;
    //未执行第3个快捷入口副标题文字颜色
    private String unexecuted3SubtitleColor;
    //未执行第3个快捷入口副标题关键词
    private String unexecuted3SubtitleKeyword;
    //未执行第3个快捷入口副标题关键词替换词
    private String unexecuted3SubtitleKeywordReplace;
    //未执行快捷入口副标题关键词数字最大值
    private int unexecuted3SubtitleMaxValue1;
    //未执行快捷入口副标题关键词数字最小值
    private int unexecuted3SubtitleMinValue1;
    //未执行第3个快捷入口跳转类型
    private int unexecuted3LandingType;
    //未执行第3个快捷入口跳转路径
    private String unexecuted3LandingUrl;
    //未执行第3个快捷入口图标
    private ImageBean unexecuted3PicInfo;
    /**
     * Counterpart of unexecuted2PrivateUserPath for the third variant.
     */
    private ArrayList<Integer> unexecuted3PrivateUserPath;
    private int unexecuted3PrivateUserPathDelayTime;
    private int unexecuted3CleanType;

    //已执行快捷入口标题文字
    private String executedTitle;
    //已执行快捷入口标题文字颜色
    private String executedTitleColor;
    //已执行快捷入口标题关键词
    private String executedTitleKeyword;
    //已执行快捷入口标题关键词替换词
    private String executedTitleKeywordReplace;
    //已执行快捷入口标题关键词数字最大值
    private int executedTitleMaxValue1;
    //已执行快捷入口标题关键词数字最小值
    private int executedTitleMinValue1;
    //已执行快捷入口副标题文字
    private String executedSubtitle;
    //已执行快捷入口副标题文字颜色
    private String executedSubtitleColor;
    //已执行快捷入口副标题关键词
    private String executedSubtitleKeyword;
    //已执行快捷入口副标题关键词替换词
    private String executedSubtitleKeywordReplace;
    //已执行快捷入口跳转类型
    private int executedLandingType;
    //已执行快捷入口跳转路径
    private String executedLandingUrl;
    //已执行快捷入口图标
    private ImageBean executedPicInfo;
    /**
     * The done variant also keeps its own path, delay and clean type.
     */
    private ArrayList<Integer> executedPrivateUserPath;
    private int executedPrivateUserPathDelayTime;
    //已执行快捷入口副标题关键词数字最大值
    private int executedSubtitleMaxValue1;
    //已执行快捷入口副标题关键词数字最小值
    private int executedSubtitleMinValue1;
    /**
     * Separate from cleanType and from the two unexecuted clean types.
     */
    private int executedCleanType;
    /**
     * Both intervals are plain ints taken from the JSON, 0 when absent.
     */
    private int unexecutedInterval;
    private int resetTime;
    private boolean blockDeveloper;
    /**
     * The only boolean here that starts true, so it stays on unless the JSON sets it to false.
     */
    private boolean blockDeveloperConnectComputer = true;
    /**
     * Both entry tip switches are false when the JSON omits them.
     */
    private boolean entry1ShowTips;
    private boolean entry2ShowTips;
    /**
     * False when absent, and read through isCloseEntry.
     */
    private boolean closeEntry;
    private boolean putCardEffective;
    /**
     * Top-level user path, distinct from the per-entry and per-variant ones.
     */
    private ArrayList<Integer> privateUserPath;
    private int privateUserPathDelayTime;
    /**
     * Filled by Gson as a list of integers, or null when the key is missing.
     */
    private List<Integer> displayUserStatus; // 显示人群选择

    public int getId() {
        return id;
    }

    public int getNotificationId() {
        // Returns 1235 unless the JSON supplied noticeId.
        return notificationId;
    }

    public int getFrom() {
        return from;
    }
    
    public int getNoticeType() {
        return noticeType;
    }


    public int getCleanType() {
        return cleanType;
    }

    public boolean isOpenAppBlacklist() {
        return openAppBlacklist;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the value parsed from JSON key titleColor.
     */
    public String getTitleKeyWorldColor() {
        return titleKeyWorldColor;
    }

    public String getTitleKeyword() {
        return titleKeyword;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the value parsed from JSON key subtitleColor.
     */
    public String getSubtitleKeywordColor() {
        return subtitleKeywordColor;
    }

    public String getSubtitleKeyword() {
        return subtitleKeyword;
    }

    public String getSingleButtonText() {
        return singleButtonText;
    }

    /**
     * Returns the image Gson read from JSON key picInfo, since the field is renamed.
     */
    public ImageBean getIcon() {
        return icon;
    }

    public String getEntry1PicName() {
        return entry1PicName;
    }

    public ImageBean getEntry1PicInfo() {
        return entry1PicInfo;
    }

    public ImageBean getEntry1IconInfo() {
        return entry1IconInfo;
    }

    public String getEntry1LandingUrl() {
        return entry1LandingUrl;
    }

    public int getEntry1CircleTimeInterval() {
        return entry1CircleTimeInterval;
    }

    public int getEntry1DisplayTimes() {
        return entry1DisplayTimes;
    }

    /**
     * Returns the live list rather than a copy, or null when the JSON has no such key.
     */
    public ArrayList<Integer> getEntry1PrivateUserPath() {
        return entry1PrivateUserPath;
    }

    public int getEntry1PrivateUserPathDelayTime() {
        return entry1PrivateUserPathDelayTime;
    }

    public String getEntry2PicName() {
        return entry2PicName;
    }

    public ImageBean getEntry2PicInfo() {
        return entry2PicInfo;
    }

    public ImageBean getEntry2IconInfo() {
        return entry2IconInfo;
    }

    public String getEntry2LandingUrl() {
        return entry2LandingUrl;
    }

    public int getEntry2CircleTimeInterval() {
        return entry2CircleTimeInterval;
    }

    public int getEntry2DisplayTimes() {
        return entry2DisplayTimes;
    }

    /**
     * Same live-list behaviour as the entry1 getter.
     */
    public ArrayList<Integer> getEntry2PrivateUserPath() {
        return entry2PrivateUserPath;
    }

    public int getEntry2PrivateUserPathDelayTime() {
        return entry2PrivateUserPathDelayTime;
    }

    public int getExecutedTitleMinValue1() {
        return executedTitleMinValue1;
    }

    public int getUnexecuted3TitleMinValue1() {
        return unexecuted3TitleMinValue1;
    }

    public int getUnexecuted2SubtitleMinValue1() {
        return unexecuted2SubtitleMinValue1;
    }

    public int getUnexecuted2TitleMinValue1() {
        return unexecuted2TitleMinValue1;
    }

    public int getTitleMaxValue1() {
        return titleMaxValue1;
    }

    public int getTitleMinValue1() {
        return titleMinValue1;
    }

    public int getSubtitleMaxValue1() {
        return subtitleMaxValue1;
    }

    public int getSubtitleMinValue1() {
        return subtitleMinValue1;
    }

    public int getExecutedSubtitleMinValue1() {
        return executedSubtitleMinValue1;
    }

    public ImageBean getExecutedPicInfo() {
        return executedPicInfo;
    }

    public int getExecutedLandingType() {
        return executedLandingType;
    }

    /**
     * Returns the stored list object, so a caller's edits change this bean.
     */
    public ArrayList<Integer> getUnexecuted3PrivateUserPath() {
        return unexecuted3PrivateUserPath;
    }

    public String getUnexecuted2SubtitleColor() {
        return unexecuted2SubtitleColor;
    }

    public int getUnexecuted2LandingType() {
        return unexecuted2LandingType;
    }

    public ImageBean getUnexecuted2PicInfo() {
        return unexecuted2PicInfo;
    }

    public int getExecutedSubtitleMaxValue1() {
        return executedSubtitleMaxValue1;
    }

    public int getExecutedPrivateUserPathDelayTime() {
        return executedPrivateUserPathDelayTime;
    }

    public ImageBean getUnexecuted3PicInfo() {
        return unexecuted3PicInfo;
    }

    public int getUnexecuted3LandingType() {
        return unexecuted3LandingType;
    }

    public int getExecutedCleanType() {
        return executedCleanType;
    }

    public int getExecutedTitleMaxValue1() {
        return executedTitleMaxValue1;
    }

    public String getUnexecuted3Subtitle() {
        return unexecuted3Subtitle;
    }

    public String getExecutedTitle() {
        return executedTitle;
    }

    public String getExecutedTitleColor() {
        return executedTitleColor;
    }

    public String getUnexecuted3SubtitleColor() {
        return unexecuted3SubtitleColor;
    }

    public String getExecutedSubtitle() {
        return executedSubtitle;
    }

    public String getUnexecuted3SubtitleKeyword() {
        return unexecuted3SubtitleKeyword;
    }

    public int getUnexecuted3SubtitleMaxValue1() {
        return unexecuted3SubtitleMaxValue1;
    }

    public String getExecutedTitleKeyword() {
        return executedTitleKeyword;
    }

    /**
     * Live list of the done variant, or null if absent.
     */
    public ArrayList<Integer> getExecutedPrivateUserPath() {
        return executedPrivateUserPath;
    }

    public String getUnexecuted2Subtitle() {
        return unexecuted2Subtitle;
    }

    public String getUnexecuted2LandingUrl() {
        return unexecuted2LandingUrl;
    }

    public String getUnexecuted3LandingUrl() {
        return unexecuted3LandingUrl;
    }

    public int getUnexecuted3CleanType() {
        return unexecuted3CleanType;
    }

    public String getUnexecuted2SubtitleKeyword() {
        return unexecuted2SubtitleKeyword;
    }

    public int getUnexecuted2CleanType() {
        return unexecuted2CleanType;
    }

    public String getUnexecuted2Title() {
        return unexecuted2Title;
    }

    public String getUnexecuted2TitleColor() {
        return unexecuted2TitleColor;
    }

    public String getExecutedSubtitleKeyword() {
        return executedSubtitleKeyword;
    }

    public String getExecutedLandingUrl() {
        return executedLandingUrl;
    }

    public String getUnexecuted3Title() {
        return unexecuted3Title;
    }

    /**
     * Returns the top-level path, not any entry's path.
     */
    public ArrayList<Integer> getPrivateUserPath() {
        return privateUserPath;
    }

    public String getUnexecuted3TitleColor() {
        return unexecuted3TitleColor;
    }

    public int getPrivateUserPathDelayTime() {
        return privateUserPathDelayTime;
    }

    public ArrayList<Integer> getUnexecuted2PrivateUserPath() {
        return unexecuted2PrivateUserPath;
    }

    public int getUnexecuted2PrivateUserPathDelayTime() {
        return unexecuted2PrivateUserPathDelayTime;
    }

    public int getResetTime() {
        return resetTime;
    }

    public String getUnexecuted2TitleKeyword() {
        return unexecuted2TitleKeyword;
    }

    public int getUnexecutedInterval() {
        return unexecutedInterval;
    }

    /**
     * Value of JSON key landingType.
     */
    public int getClickType() {
        return clickType;
    }

    public String getUnexecuted3TitleKeyword() {
        return unexecuted3TitleKeyword;
    }

    /**
     * Value of JSON key landingUrl.
     */
    public String getClickUrl() {
        return clickUrl;
    }

    public int getUnexecuted3PrivateUserPathDelayTime() {
        return unexecuted3PrivateUserPathDelayTime;
    }

    public int getUnexecuted2TitleMaxValue1() {
        return unexecuted2TitleMaxValue1;
    }

    public boolean isBlockDeveloper() {
        return blockDeveloper;
    }

    public int getUnexecuted3TitleMaxValue1() {
        return unexecuted3TitleMaxValue1;
    }

    public int getUnexecuted2SubtitleMaxValue1() {
        return unexecuted2SubtitleMaxValue1;
    }

    /**
     * True unless the JSON sets blockDeveloperConnectComputer to false.
     */
    public boolean isBlockDeveloperConnectComputer() {
        return blockDeveloperConnectComputer;
    }

    public boolean isCloseEntry() {return closeEntry; }

    public boolean isPutCardEffective() {
        return putCardEffective;
    }

    /**
     * False when the JSON omits entry2ShowTips.
     */
    public boolean isEntry2ShowTips() {
        return entry2ShowTips;
    }

    /**
     * False when the JSON omits entry1ShowTips.
     */
    public boolean isEntry1ShowTips() {
        return entry1ShowTips;
    }

    /**
     * One of only two setters in this class, and it overwrites the parsed subtitle replacement
     * text.
     */
    public void setSubtitleKeywordReplace(String subtitleKeywordReplace) {
        this.subtitleKeywordReplace = subtitleKeywordReplace;
    }

    /**
     * Overwrites whatever Gson parsed for titleKeywordReplace.
     */
    public void setTitleKeywordReplace(String titleKeywordReplace) {
        this.titleKeywordReplace = titleKeywordReplace;
    }

    /**
     * Returns the parsed value, or the last one set through setSubtitleKeywordReplace.
     */
    public String getSubtitleKeywordReplace() {
        return subtitleKeywordReplace;
    }

    /**
     * Returns the parsed value, or the last one set through setTitleKeywordReplace.
     */
    public String getTitleKeywordReplace() {
        return titleKeywordReplace;
    }

    public String getExecutedSubtitleColor() {
        return executedSubtitleColor;
    }

    /**
     * Reads unexecuted3SubtitleMinValue1, even though the getter name drops the trailing 1.
     */
    public int getUnexecuted3SubtitleMinValue() {
        return unexecuted3SubtitleMinValue1;
    }
}
