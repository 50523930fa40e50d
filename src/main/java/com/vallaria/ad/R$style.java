package com.vallaria.ad;

/**
 * Theme style IDs; the NoActionBar variant keeps its own value.
 */
public final class R$style {
    public static final int AppTheme = 2131951625;
    public static final int AppTheme_NoActionBar = 2131951627;

    private R$style() {
    }
}
