/*
 * Handles taps on notifications in a short-lived activity, reporting each tap and then launching
 * its deep link. The static builders pack the click URL, ids, origin, tips limits and flags into
 * an intent aimed at this activity, and the two bean-based builders also store their bean in a
 * static field. When the activity starts, openDeepLink reports the click from the raw extras, tags
 * and extends the URL, applies the tips click limit, may re-send the stored notification, and then
 * starts the link. A re-send can only happen if a builder stored a bean earlier in the same
 * process.
 */
package com.peltenia.video.notification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.dollkey.hdownload.util.DeepLinkUtils;
import com.vallaria.ad.utils.ListUtils;
import com.peltenia.video.ads.ReportUtils;
import com.peltenia.video.app.YoYoApplication;
import com.peltenia.video.notification.bean.NotificationBean;
import com.peltenia.video.notification.bean.OngoingNotificationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HandleNotificationClickActivity extends Activity {
    public static final String EXTRA_KEY_NOTIFICATION_BEAN_ID = "notification_bean_id";
    public static final String NOTIFICATION_KEY_NOTIFICATION_IS_OPEN_SPLASH = "notification_key_notification_is_open_splash";
    public static final String NOTIFICATION_KEY_NOTIFICATION_FROM = "notification_key_notification_from";
    public static final String NOTIFICATION_KEY_PRIVATE_USER_PATH = "notification_key_private_user_path";
    public static final String NOTIFICATION_KEY_PRIVATE_USER_PATH_DELAY_TIME = "notification_key_private_user_path_delay_time";
    public static final String NOTIFICATION_KEY_RUN_STEP = "notification_key_run_step";
    /**
     * Holds the bean last passed to the NotificationBean builder, and handleTipsClick re-sends it.
     * Each call of that builder overwrites it.
     */
    public static NotificationBean mNotificationBean;
    /**
     * Holds the bean last passed to the OngoingNotificationBean builder. handleTipsClick only
     * checks that it is non-null before re-sending the current ongoing notification.
     */
    public static OngoingNotificationBean mOngoingNotificationBean;

    private void openDeepLink() {
        Intent intent = getIntent();
        if (intent != null) {
            // Reporting runs first, so the reported deeplink is the click_url extra before any tag
            // or id is added to it.
            reportNotificationClick(intent);
            String clickUrl = intent.getStringExtra("click_url");
            // Tags the URL as coming from a notification unless a notice_type is already present.
            // The tag starts the query with '?' or is joined to it with '&'.
            if (!TextUtils.isEmpty(clickUrl) && !clickUrl.contains("notice_type")) {
                // For example, play?vid=3 becomes play?vid=3&notice_type=通知, and play becomes
                // play?notice_type=通知.
                clickUrl += (clickUrl.contains("?") ? "&" : "?") + "notice_type" + "=" + "通知";
            }

            LogUtils.e("HandleNotificationActiv","" + intent.getIntExtra(NOTIFICATION_KEY_NOTIFICATION_FROM, 0));
            // If the link does not resolve, nothing further happens here, and onStart still
            // finishes the activity.
            if (DeepLinkUtils.resolveAction(YoYoApplication.instance.getApplicationContext(), clickUrl)) {
                String notificationId = intent.getStringExtra("notification_id");
                String requestCode = intent.getStringExtra("notification_report_key_request_code");
                String from = intent.getStringExtra("notification_key_from");
                String id = intent.getStringExtra("_id_");
                // Only the OngoingNotificationBean builder puts this flag, so intents from the
                // other builders read false here.
                boolean runStep = intent.getBooleanExtra(NOTIFICATION_KEY_RUN_STEP, false);
                if (!TextUtils.isEmpty(clickUrl) && !TextUtils.isEmpty(id) && runStep) {
                    if (clickUrl.contains("?")) {
                        // With id 7 and a URL that already holds a query, this appends
                        // &notification_bean_id=7.
                        clickUrl = clickUrl + "&" + EXTRA_KEY_NOTIFICATION_BEAN_ID + "=" + id;
                    } else {
                        clickUrl = clickUrl + "?" + EXTRA_KEY_NOTIFICATION_BEAN_ID + "=" + id;
                    }
                }
                // Limiting runs before the link starts and uses the final URL in its key, so the
                // notice_type tag and the bean id become part of that key.
                handleTipsClick(intent, clickUrl, notificationId, requestCode, from, id);
                DeepLinkUtils.startAction(getApplicationContext(), clickUrl);
            }
        }
    }

    private void reportNotificationClick(Intent intent) {
        try {
            // Only getOngoingIntent and getPushIntent set this flag. The two bean-based builders
            // do not, so their taps go straight to the link without a report.
            if (intent.getBooleanExtra("notification_report_event", false)) {
                String deeplinkUrl = intent.getStringExtra("click_url");
                String from = intent.getStringExtra("notification_key_from");
                Uri.parse(deeplinkUrl);
                int notificationFrom = intent.getIntExtra(NOTIFICATION_KEY_NOTIFICATION_FROM, 0);
                boolean is_button_click = intent.getBooleanExtra("notification_is_button_click", false);
                String position = intent.getStringExtra("notification_position");
                Map<String, String> params = new HashMap<>();
                String click_id = intent.getStringExtra("_id_");
                // String.valueOf turns a missing extra into the text "null", so both id entries
                // are always present in the report map.
                params.put("_id_", String.valueOf(click_id));
                String notification_id = intent.getStringExtra("notification_id");
                params.put("notification_id", String.valueOf(notification_id));

                if (!TextUtils.isEmpty(position)) {
                    params.put("notification_report_key_position", position);
                }
                try {
                    params.put("deeplink", deeplinkUrl);
                } catch (Exception e1) {
                }
                // Only getOngoingIntent sets a click position, so its taps take this branch, and
                // every other intent takes the show_type branch below.
                String ongoingClickPosition = intent.getStringExtra("ongoing_notification_click_position");
                if (!TextUtils.isEmpty(ongoingClickPosition)) {
                    // With origin 1, the position chooses between two fixed events. Any other
                    // origin uses the position string itself as the event name. getOngoingIntent
                    // sets no origin, so its taps read 0 and are reported under their position.
                    if (notificationFrom == 1) {
                        // 自带的状态栏通知栏
                        if (TextUtils.equals(ongoingClickPosition, "report_desk_notification_ongoing_button_click")) {
                            ReportUtils.reportEvent("report_desk_notification_ongoing_button_click", params);
                            //点击通知栏按钮之后，做一次收起通知栏操作
                            try {
                                // A missing or non-numeric id makes parseInt throw. The catch
                                // keeps that failure from ending the rest of the report handling.
                                NotificationUtils.collapseNotificationBar(YoYoApplication.instance.getApplicationContext(), Integer.parseInt(notification_id));
                            } catch (Throwable throwable) {
                            }
                        } else {
                            ReportUtils.reportEvent("report_desk_notification_ongoing_click", params);
                        }
                    } else {
                        // 自定义的通知栏
                        ReportUtils.reportEvent(ongoingClickPosition, params);
                    }
                } else {
                    // show_type is the bitmask built by the NotificationBean builder and sent as
                    // text. A missing extra becomes "null".
                    params.put("show_type", String.valueOf(intent.getStringExtra("show_type")));
                    if (notificationFrom == 1) {
                        params.put("position", "notification");
                        if (is_button_click) {
                            ReportUtils.reportEvent("mz_report_desk_notification_floating_button_click", params);
                            //点击通知栏按钮之后，做一次收起通知栏操作
                            try {
                                NotificationUtils.collapseNotificationBar(YoYoApplication.instance.getApplicationContext(), Integer.parseInt(notification_id));
                            } catch (Throwable throwable) {
                            }
                        } else {
                            ReportUtils.reportEvent("mz_report_desk_notification_floating_click", params);
                        }
                    } else if (notificationFrom == 2) {
                        ReportUtils.reportEvent("mz_report_permission_notification_confirm_click", params);
                        if (is_button_click) {
                            //点击通知栏按钮之后，做一次收起通知栏操作
                            try {
                                // Origin 2 collapses the bar using
                                // NotificationUtils.notificationId instead of an id carried in the
                                // intent.
                                NotificationUtils.collapseNotificationBar(YoYoApplication.instance.getApplicationContext(), NotificationUtils.notificationId);
                            } catch (Throwable throwable) {
                            }
                        }
                    } else {

                        //上报push唤端

                        if (TextUtils.equals(from, "notification_key_from_ongoing_push")) {
                            params.put("notifyType", "custom");
                            ReportUtils.reportEvent("report_push_notify_click", params);
                        } else {
                            ReportUtils.reportEvent("mz_report_heads_up_notify_click", params);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the reporting early but is caught here, so openDeepLink still
            // goes on to resolve and start the link.
            LogUtils.e("HandleNotificationActiv","startActivityByIntent Exception = " + e);
        }

    }

    private void handleTipsClick(Intent intent, String clickUrl, String notificationId, String requestCode, String from, String id) {
        // Both values default to 0, and a count of 0 skips all limiting and re-sending below. The
        // shorter builder overloads pass 0.
        int tipsClickTimes = intent.getIntExtra("notification_key_tips_click_times", 0);
        int tipsInterval = intent.getIntExtra("notification_key_tips_interval", 0);
        // Ongoing-main taps are keyed by the bean id with a _multi_status_ prefix and no request
        // code. Other sources use the notification id and the request code.
        if (TextUtils.equals(from, "notification_key_from_ongoing_main")) {
            if (tipsClickTimes > 0) {
                TipsLimiter.shouldDisplayByTimes(tipsClickTimes, tipsInterval, TipsLimiter.buildNotificationKey("_multi_status_" + id, clickUrl, null), 1);
            }
        } else {
            if (tipsClickTimes > 0) {
                TipsLimiter.shouldDisplayByTimes(tipsClickTimes, tipsInterval, TipsLimiter.buildNotificationKey(notificationId, clickUrl, requestCode), 1);
                // A re-send happens only when a limit count was given and the stored bean matches
                // the tap's source. A null static, as in a fresh process, skips it.
                if (mOngoingNotificationBean != null && TextUtils.equals(from, "notification_key_from_ongoing")) {
                    NotificationUtils.sendCurrentOngoingNotification();
                }
                if (mNotificationBean != null && TextUtils.equals(from, "notification_key_from_normal")) {
                    NotificationUtils.sendNotification(mNotificationBean);
                }
            }
        }
    }

    public static Intent getIntent(NotificationBean mNotificationBean) {
        // Uses the bean's own click URL. Like the next overload, it sets the request code and both
        // tips values to 0, so no click limiting happens.
        return getIntent(mNotificationBean, mNotificationBean.getClickUrl());
    }

    public static Intent getIntent(NotificationBean mNotificationBean, String clickUrl) {
        return getIntent(mNotificationBean, clickUrl, 0, 0, 0);
    }

    public static Intent getOngoingIntent(String clickUrl, String ongoingNotificationClickPosition, int id) {
        // Passes 0 for both tips values, which turns off click limiting in handleTipsClick.
        return getOngoingIntent(clickUrl, ongoingNotificationClickPosition, id, 0, 0);
    }

    public static Intent getOngoingIntent(String clickUrl, String ongoingNotificationClickPosition, int id, int tipsClikTimes, int tipsInterval) {
        // The intent is built on the application context and carries FLAG_ACTIVITY_NEW_TASK, which
        // Android requires when an activity is started from a non-activity context.
        Intent intent = new Intent(YoYoApplication.instance.getApplicationContext(), HandleNotificationClickActivity.class);
        intent.putExtra("click_url", clickUrl);
        intent.putExtra("notification_report_event", true);
        intent.putExtra(NOTIFICATION_KEY_NOTIFICATION_IS_OPEN_SPLASH, true);
        // The ongoing_main source makes handleTipsClick key its limit on the _id_ extra set just
        // below.
        intent.putExtra("notification_key_from", "notification_key_from_ongoing_main");
        intent.putExtra("ongoing_notification_click_position", ongoingNotificationClickPosition);
        // The int id travels as text, so 12 becomes "12", the same form the other builders use for
        // ids.
        intent.putExtra("_id_", String.valueOf(id));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notification_key_tips_click_times", tipsClikTimes);
        intent.putExtra("notification_key_tips_interval", tipsInterval);
        return intent;
    }

    /**
     * No tips extras are set, so push taps are never click-limited. The ongoing_push source
     * selects the push event in reportNotificationClick.
     */
    public static Intent getPushIntent(String url, int id) {
        Intent intent = new Intent(YoYoApplication.instance.getApplicationContext(), HandleNotificationClickActivity.class);
        intent.putExtra("click_url", url);
        intent.putExtra("notification_report_event", true);
        intent.putExtra(NOTIFICATION_KEY_NOTIFICATION_IS_OPEN_SPLASH, true);
        intent.putExtra("notification_key_from", "notification_key_from_ongoing_push");
        intent.putExtra("_id_", String.valueOf(id));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getIntent(NotificationBean mNotificationBean, String clickUrl, int requestCode, int tipsClickTimes, int tipsInterval) {
        Intent intent = new Intent(YoYoApplication.instance.getApplicationContext(), HandleNotificationClickActivity.class);
        intent.putExtra("click_url", clickUrl);
        // showType is a bitmask: notice board 1, message center 2, suspension 4. A bean shown on
        // the board and as suspension gives 1 + 4 = 5.
        int showType = 0;
        if (mNotificationBean.isNoticeBoardDisplay()) {
            showType += 1;
        }
        if (mNotificationBean.isMessageCenterDisplay()) {
            showType += 2;
        }
        if (mNotificationBean.isOpenSuspension()) {
            showType += 4;
        }
        intent.putExtra("show_type", String.valueOf(showType));
        intent.putExtra("_id_", String.valueOf(mNotificationBean.getId()));
        intent.putExtra("notification_id", String.valueOf(mNotificationBean.getNotificationId()));
        intent.putExtra("notification_type", String.valueOf(mNotificationBean.getNoticeType()));
        intent.putExtra("notification_key_tips_click_times", tipsClickTimes);
        intent.putExtra("notification_key_tips_interval", tipsInterval);
        intent.putExtra("notification_key_from", "notification_key_from_normal");
        // The request code is stored as text, so handleTipsClick builds its key from that string,
        // such as "0" from the shorter overloads.
        intent.putExtra("notification_report_key_request_code", String.valueOf(requestCode));
        intent.putExtra(NOTIFICATION_KEY_NOTIFICATION_FROM, mNotificationBean.getFrom());
        intent.putExtra(NOTIFICATION_KEY_NOTIFICATION_IS_OPEN_SPLASH, mNotificationBean.isOpenSplash());
        // The private user path and its delay are added only when the path list has items;
        // otherwise neither extra exists.
        if (!ListUtils.isEmpty(mNotificationBean.getPrivateUserPath())) {
            intent.putIntegerArrayListExtra(NOTIFICATION_KEY_PRIVATE_USER_PATH, mNotificationBean.getPrivateUserPath());
            intent.putExtra(NOTIFICATION_KEY_PRIVATE_USER_PATH_DELAY_TIME, mNotificationBean.getPrivateUserPathDelayTime());
        }
        // Storing the bean lets handleTipsClick re-send it later. Each call replaces the bean
        // stored before.
        HandleNotificationClickActivity.mNotificationBean = mNotificationBean;
        return intent;
    }

    /**
     * source becomes the click URL. runStep decides whether openDeepLink appends the bean id to
     * the link.
     */
    public static Intent getIntent(OngoingNotificationBean mNotificationBean, String source, int tipsClickTimes, int tipsInterval, boolean runStep, ArrayList<Integer> privateUserPath, int privateDelayTime) {
        Intent intent = new Intent(YoYoApplication.instance.getApplicationContext(), HandleNotificationClickActivity.class);
        intent.putExtra("click_url", source);
        intent.putExtra("_id_", String.valueOf(mNotificationBean.getId()));
        intent.putExtra("notification_id", String.valueOf(mNotificationBean.getNotificationId()));
        intent.putExtra("notification_type", String.valueOf(mNotificationBean.getNoticeType()));
        intent.putExtra("notification_key_tips_click_times", tipsClickTimes);
        intent.putExtra("notification_key_tips_interval", tipsInterval);
        intent.putExtra("notification_key_from", "notification_key_from_ongoing");
        intent.putExtra(NOTIFICATION_KEY_NOTIFICATION_FROM, mNotificationBean.getFrom());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(NOTIFICATION_KEY_NOTIFICATION_IS_OPEN_SPLASH, true);
        intent.putExtra(NOTIFICATION_KEY_RUN_STEP, runStep);
        if (!ListUtils.isEmpty(privateUserPath)) {
            intent.putIntegerArrayListExtra(NOTIFICATION_KEY_PRIVATE_USER_PATH, privateUserPath);
            intent.putExtra(NOTIFICATION_KEY_PRIVATE_USER_PATH_DELAY_TIME, privateDelayTime);
        }
        HandleNotificationClickActivity.mOngoingNotificationBean = mNotificationBean;
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // All handling runs here and the activity finishes right after, so it only ever handles
        // the intent it was started with.
        openDeepLink();
        finish();
    }
}
