package com.vallaria.ad;

/**
 * Color resource IDs; the private constructor keeps this a constant holder.
 */
public final class R$color {
    public static final int Grey100 = 2131099648;
    public static final int half_alpha = 2131099825;
    public static final int windowBackground = 2131100023;

    private R$color() {
    }
}
