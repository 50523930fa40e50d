package com.peltenia.video.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cn.yoyandroidomf.ckctssqcgjl.jtm.R;

import com.peltenia.video.app.YoYoApplication;

public class NotificationBuilderUtils {

    public static NotificationCompat.Builder createNotificationBuilder(NotificationManager manager, boolean hasSound) {
        NotificationCompat.Builder builder = null;
        NotificationChannel channel;
        int sdkInt = Build.VERSION.SDK_INT;
        if (manager != null && sdkInt >= Build.VERSION_CODES.O) {
            if (hasSound) {
                channel = new NotificationChannel(" com.systanti.fraud.notifySound"
                        , "推送消息"
                        , NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                manager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(YoYoApplication.instance.getApplicationContext(), channel.getId());
            } else {
                channel = new NotificationChannel(" com.systanti.fraud.notify"
                        , "推送消息"
                        , NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);
                manager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(YoYoApplication.instance.getApplicationContext(), channel.getId());
            }
        } else {
            builder = new NotificationCompat.Builder(YoYoApplication.instance.getApplicationContext());
            if (hasSound) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            }
        }
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return builder;
    }

    public static NotificationCompat.Builder createAntiFraudBuilder(NotificationManager manager){
        NotificationCompat.Builder builder = null;
        NotificationChannel channel;
        int sdkInt = Build.VERSION.SDK_INT;
        if (manager != null && sdkInt >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(" com.systanti.fraud.ant"
                    , "防诈骗通知"
                    , NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(YoYoApplication.instance.getApplicationContext(), channel.getId());
        } else {
            builder = new NotificationCompat.Builder(YoYoApplication.instance.getApplicationContext());
        }
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return builder;
    }

    public static NotificationCompat.Builder withContentIntent(NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        return builder;
    }

    /**
     * 固定通知栏，点击后不消失
     */
    public static NotificationCompat.Builder applyOngoingContent(NotificationCompat.Builder builder, String title, String subTitle, RemoteViews remoteViews) {
        builder.setContentTitle(title)
                .setContentText(subTitle)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(YoYoApplication.instance.getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(remoteViews);
        builder.setCustomBigContentView(remoteViews);
        builder.setCustomContentView(remoteViews);
        return builder;
    }

    /**
     * 非固定通知栏，点击后消失
     */
    public static NotificationCompat.Builder applyNotificationContent(NotificationCompat.Builder builder, String title, String subTitle, RemoteViews remoteViews) {
        builder.setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(subTitle)
                .setPriority(Notification.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(YoYoApplication.instance.getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(remoteViews);
        builder.setCustomBigContentView(remoteViews);
        builder.setCustomContentView(remoteViews);
        return builder;
    }

}
