package com.dollkey.hdownload.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a notification's landing url: whatever activity on the device handles it as a view intent.
 */
public class DeepLinkUtils {

    public static boolean resolveAction(Context context, String url) {
        return !TextUtils.isEmpty(url) && viewIntent(url).resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean startAction(Context context, String url) {
        if (!resolveAction(context, url)) {
            return false;
        }
        context.startActivity(viewIntent(url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    private static Intent viewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
