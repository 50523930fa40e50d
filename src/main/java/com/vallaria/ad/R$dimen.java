package com.vallaria.ad;

/**
 * Dimension resource IDs for margins, title sizes and toolbar size.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131165266;
    public static final int activity_vertical_margin = 2131165267;
    public static final int app_title_size = 2131165268;
    public static final int toolbar_size = 2131165820;
    public static final int toolbar_title_size = 2131165821;

    private R$dimen() {
    }
}
