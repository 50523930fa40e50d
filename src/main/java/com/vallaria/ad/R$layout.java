package com.vallaria.ad;

/**
 * Layout resource IDs; only one layout is listed.
 */
public final class R$layout {
    public static final int foreground_notification_layout = 2131492964;

    private R$layout() {
    }
}
