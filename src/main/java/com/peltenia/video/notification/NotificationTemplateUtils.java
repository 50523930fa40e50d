package com.peltenia.video.notification;

import android.text.TextUtils;

import com.peltenia.video.ads.DeviceBrand;
import com.peltenia.video.notification.bean.OngoingNotificationBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class NotificationTemplateUtils {
    /**
     * 构造通知模板，替换模板中的占位符
     */
    public static NotificationTemplate buildTemplate(String template, int min1, int max1, int min2, int max2,
                                                     Map<String, String> replace, String subTemplate, int cleanType, String appName) {
        Map<String, String> map = new HashMap<>();
        if (replace != null) {
            map.putAll(replace);
        }
        NotificationTemplate notificationTemplate = null;
        if (!TextUtils.isEmpty(template)) {
            notificationTemplate = new NotificationTemplate();
            int random1Value = randomBetween(min1, max1);
            int random2Value = randomBetween(min2, max2);
            notificationTemplate.setRandomValue1(random1Value);
            notificationTemplate.setRandomValue2(random2Value);
            map.put("__RANDOM1__", String.valueOf(random1Value));
            map.put("__RANDOM2__", String.valueOf(random2Value));
            map.put("__DEVICE_BRAND__", DeviceBrand.getDeviceBrand());
            if (appName != null) {
                map.put("__APP_NAME__", appName);
            }
            String title = replacePlaceholders(template, map);
            notificationTemplate.setMainText(title);
            if (!TextUtils.isEmpty(subTemplate)) {
                subTemplate = replacePlaceholders(subTemplate, map);
                notificationTemplate.setSubText(subTemplate);
            }
        }
        return notificationTemplate;
    }

    public static int randomBetween(int min1, int max1) {
        Random random = new Random();
        return min1 + random.nextInt(Math.abs(max1 - min1) + 1);
    }

    public static String buildTitle(OngoingNotificationBean ongoingNotificationBean, String title, String subTitle, int min1, int max1, Map<String, String> replace) {
        String showTitle = "";
        if (ongoingNotificationBean != null) {
            NotificationTemplate notificationTemplate = NotificationTemplateUtils.buildTemplate(title, min1,
                    max1, 0, 0, replace, subTitle,
                    ongoingNotificationBean.getCleanType(), null);
            if (notificationTemplate != null) {
                ongoingNotificationBean.setSubtitleKeywordReplace(notificationTemplate.getSubText());
                showTitle = notificationTemplate.getMainText();
            }
        }
        return showTitle;
    }

    public static String buildContent(OngoingNotificationBean ongoingNotificationBean, String title, String subTitle, int min1, int max1, Map<String, String> replace) {
        String showContent = "";
        if (ongoingNotificationBean != null) {
            NotificationTemplate notificationTemplate = NotificationTemplateUtils.buildTemplate(title, min1,
                    max1, 0, 0, replace, subTitle,
                    ongoingNotificationBean.getCleanType(), null);
            if (notificationTemplate != null) {
                ongoingNotificationBean.setTitleKeywordReplace(notificationTemplate.getSubText());
                showContent = notificationTemplate.getMainText();
            }
        }
        return showContent;
    }

    public static String replacePlaceholders(String template, Map<String, String> replace) {
        if (replace != null) {
            for (Map.Entry<String, String> entry : replace.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && value != null) {
                    template = template.replace(key, value);
                }
            }
        }
        return template;
    }

    public static class NotificationTemplate {
        private String mainText;
        private String subText;

        public NotificationTemplate() {
        }

        public String getSubText() {
            return subText;
        }

        public String getMainText() {
            return mainText;
        }

        public void setMainText(String mainText) {
            this.mainText = mainText;
        }

        public void setSubText(String subText) {
            this.subText = subText;
        }

        public void setRandomValue2(int i) {
        }

        public void setRandomValue1(int i) {
        }
    }
}
