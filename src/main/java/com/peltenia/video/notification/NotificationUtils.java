package com.peltenia.video.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.peltenia.video.ads.ChannelConfig;
import com.peltenia.video.ads.ConfigManager;
import com.peltenia.video.ads.CountdownUtils;
import com.peltenia.video.ads.ReportUtils;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.notification.bean.NotificationBean;
import com.peltenia.video.notification.bean.NotificationContent;
import com.peltenia.video.notification.bean.OngoingNotificationBean;
import com.peltenia.video.utils.antifraud.BlackListUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationUtils implements Handler.Callback {
    private static final String tag = NotificationUtils.class.getSimpleName();
    private static NotificationManager manager;
    private static Handler handler;
    private static long tickInterval = 1000;
    private static long minuteInterval = tickInterval * 60;

    private static int sendInterval = 0;
    public static int lastOngoingId = -1;

    private static Timer ongoingTimer;
    private static TimerTask ongoingTask;
    private static boolean hasSentOngoing = false;
    public static int notificationId = 9527;

    public static void cancelAllNotifications(Context context) {
        try {
            if (manager == null) {
                manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (manager != null) {
                manager.cancelAll();
            }
        } catch (Exception e) {
            LogUtils.e(tag, "cancelOngoingNotification Exception: " + e);
        }
        stopOngoingTask();
    }

    public static void cancelOngoingNotification(Context context, final int id) {
        try {
            if (manager == null) {
                manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (manager != null) {
                manager.cancel(id);
                lastOngoingId = -1;
                ReportUtils.reportEvent("report_ongoing_notice_close_click", new HashMap<String, String>() {{
                    put("_ID_", id + "");
                }});
            }
        } catch (Exception e) {
            LogUtils.e(tag, "cancelOngoingNotification Exception: " + e);
        }
    }

    public static void cancelNotification(Context context, int id) {
        try {
            if (manager == null) {
                manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (manager != null) {
                manager.cancel(id);
            }
        } catch (Exception e) {
            LogUtils.e(tag, "cancelNotification Exception: " + e);
        }
    }

    /**
     * Closes the notification shade after a button tap; the notification itself (id) stays.
     */
    public static void collapseNotificationBar(Context context, int id) {
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * 获取通知间隔,单位s
     */
    public static int getSendInterval() {
        return (int) NotificationPrefs.getPreference(
                YoYoApplication.instance.getApplicationContext(),
                "noticeSendInterval",
                60, "switch");
    }

    /**
     * 构造通知内容
     */
    public static NotificationContent buildNotificationContent(OngoingNotificationBean ongoingNotificationBean) {
        NotificationContent notificationContent = new NotificationContent();
        int sendStatus = getSendStatus(String.valueOf(ongoingNotificationBean.getId()));
        final long lastSendTime = getLastSendTime(String.valueOf(ongoingNotificationBean.getId()));
        NotificationPrefs.setOngoingNotificationInfo(String.valueOf(ongoingNotificationBean.getId()), sendStatus, lastSendTime, ongoingNotificationBean.getResetTime());
        if (sendStatus == 0 && (System.currentTimeMillis() - lastSendTime) > ongoingNotificationBean.getUnexecutedInterval() * 1000) {
            notificationContent.setIcon(ongoingNotificationBean.getIcon());
            notificationContent.setClickUrl(ongoingNotificationBean.getClickUrl());
            ongoingNotificationBean.getClickType();
            ongoingNotificationBean.getCleanType();
            notificationContent.setTitle(NotificationTemplateUtils.buildContent(ongoingNotificationBean,
                    ongoingNotificationBean.getTitle(), ongoingNotificationBean.getTitleKeyword(),
                    ongoingNotificationBean.getTitleMinValue1(), ongoingNotificationBean.getTitleMaxValue1(),
                    null));
            notificationContent.setTitleKeywordReplace(ongoingNotificationBean.getTitleKeywordReplace());
            notificationContent.setTitleColor(ongoingNotificationBean.getTitleKeyWorldColor());
            notificationContent.setSubtitle(NotificationTemplateUtils.buildTitle(ongoingNotificationBean,
                    ongoingNotificationBean.getSubtitle(), ongoingNotificationBean.getSubtitleKeyword(),
                    ongoingNotificationBean.getSubtitleMinValue1(), ongoingNotificationBean.getSubtitleMaxValue1(),
                    null));
            notificationContent.setSubtitleKeywordReplace(ongoingNotificationBean.getSubtitleKeywordReplace());
            notificationContent.setSubtitleColor(ongoingNotificationBean.getSubtitleKeywordColor());
            notificationContent.setPrivateUserPath(ongoingNotificationBean.getPrivateUserPath());
            notificationContent.setPrivateUserPathDelayTime(ongoingNotificationBean.getPrivateUserPathDelayTime());
        } else if (sendStatus == 1 && (System.currentTimeMillis() - lastSendTime) > ongoingNotificationBean.getUnexecutedInterval() * 1000) {
            notificationContent.setIcon(ongoingNotificationBean.getUnexecuted2PicInfo());
            notificationContent.setClickUrl(ongoingNotificationBean.getUnexecuted2LandingUrl());
            ongoingNotificationBean.getUnexecuted2LandingType();
            ongoingNotificationBean.getUnexecuted2CleanType();
            notificationContent.setTitle(NotificationTemplateUtils.buildContent(ongoingNotificationBean, ongoingNotificationBean.getUnexecuted2Title(),
                    ongoingNotificationBean.getUnexecuted2TitleKeyword(), ongoingNotificationBean.getUnexecuted2TitleMinValue1(),
                    ongoingNotificationBean.getUnexecuted2TitleMaxValue1(), null));
            notificationContent.setTitleKeywordReplace(ongoingNotificationBean.getTitleKeywordReplace());
            notificationContent.setTitleColor(ongoingNotificationBean.getUnexecuted2TitleColor());
            notificationContent.setSubtitle(NotificationTemplateUtils.buildTitle(ongoingNotificationBean, ongoingNotificationBean.getUnexecuted2Subtitle(),
                    ongoingNotificationBean.getUnexecuted2SubtitleKeyword(), ongoingNotificationBean.getUnexecuted2SubtitleMinValue1(),
                    ongoingNotificationBean.getUnexecuted2SubtitleMaxValue1(), null));
            notificationContent.setSubtitleKeywordReplace(ongoingNotificationBean.getSubtitleKeywordReplace());
            notificationContent.setSubtitleColor(ongoingNotificationBean.getUnexecuted2SubtitleColor());
            notificationContent.setPrivateUserPath(ongoingNotificationBean.getUnexecuted2PrivateUserPath());
            notificationContent.setPrivateUserPathDelayTime(ongoingNotificationBean.getUnexecuted2PrivateUserPathDelayTime());
        } else if (sendStatus == 2 && (System.currentTimeMillis() - lastSendTime) > ongoingNotificationBean.getUnexecutedInterval() * 1000) {
            notificationContent.setIcon(ongoingNotificationBean.getUnexecuted3PicInfo());
            notificationContent.setClickUrl(ongoingNotificationBean.getUnexecuted3LandingUrl());
            ongoingNotificationBean.getUnexecuted3LandingType();
            ongoingNotificationBean.getUnexecuted3CleanType();
            notificationContent.setTitle(NotificationTemplateUtils.buildContent(ongoingNotificationBean, ongoingNotificationBean.getUnexecuted3Title(),
                    ongoingNotificationBean.getUnexecuted3TitleKeyword(), ongoingNotificationBean.getUnexecuted3TitleMinValue1(),
                    ongoingNotificationBean.getUnexecuted3TitleMaxValue1(), null));
            notificationContent.setTitleKeywordReplace(ongoingNotificationBean.getTitleKeywordReplace());
            notificationContent.setTitleColor(ongoingNotificationBean.getUnexecuted3TitleColor());
            notificationContent.setSubtitle(NotificationTemplateUtils.buildTitle(ongoingNotificationBean, ongoingNotificationBean.getUnexecuted3Subtitle(),
                    ongoingNotificationBean.getUnexecuted3SubtitleKeyword(), ongoingNotificationBean.getUnexecuted3SubtitleMinValue(),
                    ongoingNotificationBean.getUnexecuted3SubtitleMaxValue1(), null));
            notificationContent.setSubtitleKeywordReplace(ongoingNotificationBean.getSubtitleKeywordReplace());
            notificationContent.setSubtitleColor(ongoingNotificationBean.getUnexecuted3SubtitleColor());
            notificationContent.setPrivateUserPath(ongoingNotificationBean.getUnexecuted3PrivateUserPath());
            notificationContent.setPrivateUserPathDelayTime(ongoingNotificationBean.getUnexecuted3PrivateUserPathDelayTime());
        } else {
            notificationContent.setIcon(ongoingNotificationBean.getExecutedPicInfo());
            notificationContent.setClickUrl(ongoingNotificationBean.getExecutedLandingUrl());
            ongoingNotificationBean.getExecutedLandingType();
            ongoingNotificationBean.getExecutedCleanType();
            notificationContent.setTitle(NotificationTemplateUtils.buildContent(ongoingNotificationBean, ongoingNotificationBean.getExecutedTitle(),
                    ongoingNotificationBean.getExecutedTitleKeyword(), ongoingNotificationBean.getExecutedTitleMinValue1(),
                    ongoingNotificationBean.getExecutedTitleMaxValue1(), null));
            notificationContent.setTitleKeywordReplace(ongoingNotificationBean.getTitleKeywordReplace());
            notificationContent.setTitleColor(ongoingNotificationBean.getExecutedTitleColor());
            notificationContent.setSubtitle(NotificationTemplateUtils.buildTitle(ongoingNotificationBean, ongoingNotificationBean.getExecutedSubtitle(),
                    ongoingNotificationBean.getExecutedSubtitleKeyword(), ongoingNotificationBean.getExecutedSubtitleMinValue1(),
                    ongoingNotificationBean.getExecutedSubtitleMaxValue1(), null));
            notificationContent.setSubtitleKeywordReplace(ongoingNotificationBean.getSubtitleKeywordReplace());
            notificationContent.setSubtitleColor(ongoingNotificationBean.getExecutedSubtitleColor());
            notificationContent.setPrivateUserPath(ongoingNotificationBean.getExecutedPrivateUserPath());
            notificationContent.setPrivateUserPathDelayTime(ongoingNotificationBean.getExecutedPrivateUserPathDelayTime());
            if (sendStatus < 3) {
                CountdownUtils.delay(ongoingNotificationBean.getUnexecutedInterval() * 1000).subscribe(aLong -> {
                    sendCurrentOngoingNotification();
                });
            }
        }
        return notificationContent;
    }

    public static long getLastSendTime(String id) {
        String ongoingNotificationInfo = NotificationPrefs.getOngoingNotificationInfo(id);
        long lastSendTime = 0;
        try {
            if (!TextUtils.isEmpty(ongoingNotificationInfo)) {
                String[] send = ongoingNotificationInfo.split("_");
                lastSendTime = Long.parseLong(send[1]);
            }
        } catch (Exception ignored) {
        }
        return lastSendTime;
    }

    public static int getSendStatus(String id) {
        String ongoingNotificationInfo = NotificationPrefs.getOngoingNotificationInfo(id);
        //0:执行过程，1:未执行2，2:未执行3
        int sendStatus = 0;
        try {
            if (!TextUtils.isEmpty(ongoingNotificationInfo)) {
                String[] send = ongoingNotificationInfo.split("_");
                sendStatus = Integer.parseInt(send[0]);
            }
        } catch (Exception ignored) {
        }
        return sendStatus;
    }

    /**
     * 匹配到的关键字着色
     */
    public static SpannableString colorMatchedText(CharSequence contentText, String keyword, @ColorInt int color) {
        SpannableString spannableString = new SpannableString(contentText);
        if (!TextUtils.isEmpty(keyword)) {
            try {
                Pattern pattern = Pattern.compile(keyword);
                Matcher matcher = pattern.matcher(spannableString);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                LogUtils.e(tag, "matcherTitle Exception: " + e);
            }
        }
        return spannableString;
    }

    public static void sendNotification(NotificationBean notificationBean) {
        try {
            LogUtils.e(tag, "sendNotification " + notificationBean + ", has sound = " + notificationBean.isOpenNoticeVoice());
            if (manager == null) {
                manager = (NotificationManager) YoYoApplication.instance.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationCompat.Builder builder
                    = NotificationBuilderUtils.createNotificationBuilder(manager, notificationBean.isOpenNoticeVoice());
            //点击事件
            Intent intent;
            if (notificationBean.getNoticeTemplateType() == 2) {
                intent = HandleNotificationClickActivity.getIntent(notificationBean, notificationBean.getMainLandingUrl());
            } else {
                intent = HandleNotificationClickActivity.getIntent(notificationBean);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_report_event", true);
            intent.putExtra("notification_position", "notification");
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    YoYoApplication.instance.getApplicationContext(),
                    notificationBean.getNotificationId() * 1000 + 151,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationBuilderUtils.withContentIntent(builder, pendingIntent);
            String title = notificationBean.getTitle();
            String subtitle = notificationBean.getSubtitle();
            NotificationViewBuilder.createView(notificationBean, remoteViews -> {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                NotificationBuilderUtils.applyNotificationContent(builder, title, subtitle, remoteViews);
                Notification notification = builder.build();
                notification.priority = Notification.PRIORITY_MAX;
                manager.notify(notificationBean.getNotificationId(), notification);
            });
        } catch (Throwable throwable) {
            LogUtils.e(tag, "sendNotification  exception : " + throwable);
        }
    }

    public static void sendCurrentOngoingNotification() {
        sendOngoingNotification(ConfigManager.getInstance().getOngoingNotification());
    }

    public static void sendOngoingNotification(OngoingNotificationBean ongoingNotificationBean) {
        sendOngoingNotificationIfNeeded(ongoingNotificationBean, null);
    }

    public static void sendOngoingNotificationIfNeeded(OngoingNotificationBean ongoingNotificationBean, NotificationSendCallback callback) {
        LogUtils.e(tag, "sendOngoingNotificationIfNeedNew ongoingNotificationBean = " + ongoingNotificationBean);
        if (ChannelConfig.isDebug()) {
            LogUtils.e(tag, "sendOngoingNotificationIfNeed isHideNotification");
            return;
        }
        if (ongoingNotificationBean != null) {
            if (!ongoingNotificationBean.isOpenAppBlacklist()
                    && !ongoingNotificationBean.isBlockDeveloper()
                    && !ongoingNotificationBean.isBlockDeveloperConnectComputer()
                    && !ongoingNotificationBean.isPutCardEffective()) {
                showOngoingNotification(YoYoApplication.instance.getApplicationContext(), ongoingNotificationBean, callback);
            } else {
                //开启了设备检查时，先确认是否为黑名单设备
                BlackListUtils.checkBlackDevice(YoYoApplication.instance.getApplicationContext(), new BlackListUtils.BooleanCallback() {
                    @Override
                    public void onResult(boolean result) {
                        LogUtils.e(tag, "onCallback isBlackDevice = " + result);
                        if (result) {//黑名单用户
                            if (hasSentOngoing) {
                                cancelAllNotifications(YoYoApplication.instance.getApplicationContext());
                            }
                        } else {
                            showOngoingNotification(YoYoApplication.instance.getApplicationContext(), ongoingNotificationBean, callback);
                        }
                    }
                }, ongoingNotificationBean.isOpenAppBlacklist(), ongoingNotificationBean.isBlockDeveloper()
                        , ongoingNotificationBean.isBlockDeveloperConnectComputer(), ongoingNotificationBean.isPutCardEffective());
            }
        }
    }

    private static void showOngoingNotification(Context context, final OngoingNotificationBean ongoingNotificationBean, NotificationSendCallback callback) {
        if (context == null || ongoingNotificationBean == null) {
            LogUtils.e(tag, "ongoingNotificationBean is null");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            LogUtils.e(tag, "network is not connected");
            return;
        }
        try {
            if (manager == null) {
                manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationCompat.Builder builder = NotificationBuilderUtils.createAntiFraudBuilder(manager);
            final NotificationContent ongoingNotification = buildNotificationContent(ongoingNotificationBean);
            String title = ongoingNotification.getTitle();
            String subtitle = ongoingNotification.getSubtitle();
            NotificationViewBuilder.createOngoingView(ongoingNotificationBean, ongoingNotification, remoteViews -> {
                NotificationBuilderUtils.applyOngoingContent(builder, title, subtitle, remoteViews);
                final Notification notification = builder.build();
                if (ongoingNotificationBean.getFrom() == 1) {
                    notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
                } else {
                    notification.flags = Notification.FLAG_NO_CLEAR;
                }
                notification.priority = Notification.PRIORITY_MAX;
                try {
                    //准备发送通知
                    //判断是否发送通知
                    if (callback == null || callback.shouldNotify(ongoingNotificationBean.getNotificationId(), notification)) {
                        manager.notify(ongoingNotificationBean.getNotificationId(), notification);
                        if (callback != null) {
                            //发送通知成功
                            callback.onSuccess();
                        }
                    }
                } catch (Exception ignored) {
                }
                hasSentOngoing = true;
                LogUtils.i(tag, "sendOngoingNotification");
                startOngoingTask();
                if (lastOngoingId != ongoingNotificationBean.getId()) {
                    lastOngoingId = ongoingNotificationBean.getId();
                    if (ongoingNotificationBean.getFrom() == 1) {
                        ReportUtils.reportEvent("report_desk_notification_ongoing_exposure", new HashMap<String, String>() {{
                            put("_ID_", "" + ongoingNotificationBean.getId());
                            put("clickUrl", ongoingNotification.getClickUrl());
                        }});
                    } else {
                        ReportUtils.reportEvent("report_ongoing_notice_send", new HashMap<String, String>() {{
                            put("_ID_", String.valueOf(ongoingNotificationBean.getId()));
                            put("from", "双入口");
                        }});
                    }
                }
            });
        } catch (Throwable throwable) {
            LogUtils.e(tag, "getOngoingNotification exception : " + throwable);
        }
    }

    /**
     * 记录通知栏点击时间
     */
    public static void recordNotificationClickTime() {
        NotificationPrefs.putPreference(YoYoApplication.instance.getApplicationContext(), "notification_click_hide_time_", System.currentTimeMillis(), "notifyConfig");
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        return false;
    }

    public static synchronized void startOngoingTask() {
        try {
            if (ongoingTimer == null) {
                ongoingTimer = new Timer();
            }
            if (ongoingTask == null) {
                LogUtils.i(tag, "startOngoingTask");
                ongoingTask = new TimerTask() {
                    @Override
                    public void run() {
                        NotificationUtils.sendCurrentOngoingNotification();
                    }
                };
                sendInterval = getSendInterval();
                ongoingTimer.schedule(ongoingTask, 5 * tickInterval, sendInterval * tickInterval);
            }
        } catch (Exception ignored) {
        }
    }

    public static void stopOngoingTask() {
        if (ongoingTimer != null) {
            ongoingTimer.cancel();
            ongoingTimer = null;
        }
        if (ongoingTask != null) {
            ongoingTask.cancel();
            ongoingTask = null;
        }
        LogUtils.i(tag, "stopOngoingTask");
    }

    public interface NotificationSendCallback {
        /**
         * 是否发送通知
         */
        boolean shouldNotify(int id, Notification notification);

        /**
         * 发送通知成功
         */
        void onSuccess();
    }
}
