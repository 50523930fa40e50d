/*
 * Cancels a posted notification by id through the system NotificationManager.
 */
package com.vallaria.ad.service;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The ad library's notifications, by id.
 */
public class RequestService {

    public static void cancel(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, in which case nothing is cancelled.
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
