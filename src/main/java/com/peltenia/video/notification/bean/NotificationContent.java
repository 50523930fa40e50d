/*
 * Holds the data for a notification block as a mutable bean. It carries an icon, a click URL, a
 * title and a subtitle, each of the two with a keyword-replacement string and a color string, plus
 * a list of integers with a delay. It has only fields with matching getters and setters and does
 * no validation or parsing itself.
 */
package com.peltenia.video.notification.bean;

import java.util.ArrayList;

/**
 * One content block of the ongoing notification, as NotificationUtils.buildNotificationContent
 * picks and fills it for NotificationViewBuilder.createOngoingView.
 */
public class NotificationContent {
    /**
     * Every object field is null until its setter is called, so readers must allow for null;
     * privateUserPathDelayTime starts at 0.
     */
    private ImageBean icon;
    private String clickUrl;
    private String title;
    /**
     * Kept as a raw string; this class applies no replacement to title itself.
     */
    private String titleKeywordReplace;
    private String titleColor;
    private String subtitle;
    private String subtitleKeywordReplace;
    private String subtitleColor;
    /**
     * The setter stores the caller's list reference as is and the getter returns that same list,
     * so changes made to it after setting show through here.
     */
    private ArrayList<Integer> privateUserPath;
    private int privateUserPathDelayTime;

    public ImageBean getIcon() {
        return icon;
    }

    public void setIcon(ImageBean icon) {
        this.icon = icon;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleKeywordReplace() {
        return titleKeywordReplace;
    }

    public void setTitleKeywordReplace(String titleKeywordReplace) {
        this.titleKeywordReplace = titleKeywordReplace;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitleKeywordReplace() {
        return subtitleKeywordReplace;
    }

    public void setSubtitleKeywordReplace(String subtitleKeywordReplace) {
        this.subtitleKeywordReplace = subtitleKeywordReplace;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public void setSubtitleColor(String subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public ArrayList<Integer> getPrivateUserPath() {
        return privateUserPath;
    }

    public void setPrivateUserPath(ArrayList<Integer> privateUserPath) {
        this.privateUserPath = privateUserPath;
    }

    public int getPrivateUserPathDelayTime() {
        return privateUserPathDelayTime;
    }

    public void setPrivateUserPathDelayTime(int privateUserPathDelayTime) {
        this.privateUserPathDelayTime = privateUserPathDelayTime;
    }
}
