package com.vallaria.ad;

/**
 * Attribute IDs; R$styleable.CircleBarView lists these same five values in this order.
 */
public final class R$attr {
    public static final int bar_width = 2130968665;
    public static final int bg_color = 2130968680;
    public static final int progress_color = 2130969508;
    public static final int start_angle = 2130969670;
    public static final int sweep_angle = 2130969695;

    private R$attr() {
    }
}
