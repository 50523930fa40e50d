/*
 * Handles the broadcast sent when a notification is dismissed. For origin 1 it reports a close
 * event, and when a type extra is present it records the time and cancels the ongoing notification
 * of that type. Other actions are only logged. Any throwable is caught and logged, so it does not
 * leave onReceive.
 */
package com.peltenia.video.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.peltenia.video.ads.ReportUtils;
import com.peltenia.video.app.YoYoApplication;

import java.util.HashMap;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            LogUtils.e("MyReceiver","action = " + action);
            if ("notification_cancelled".equals(action)) {
                // -1 marks a missing type. The type is reported as text under _ID_ and, when
                // present, is used as the id of the ongoing notification to cancel.
                final int type = intent.getIntExtra("notification_type", -1);
                int notificationFrom = intent.getIntExtra(HandleNotificationClickActivity.NOTIFICATION_KEY_NOTIFICATION_FROM, 0);
                if (notificationFrom == 1) {
                    ReportUtils.reportEvent("report_desk_notification_ongoing_close", new HashMap<String, String>() {
                        {
                            put("_ID_", "" + type);
                        }
                    });
                }
                // With no type, nothing is cancelled and no time is recorded.
                if (type != -1) {
                    NotificationUtils.recordNotificationClickTime();
                    NotificationUtils.cancelOngoingNotification(YoYoApplication.instance.getApplicationContext(), type);
                }
            }

        } catch (Throwable e) {
            LogUtils.e("MyReceiver","onReceive exception = " + e);
        }
    }
}
