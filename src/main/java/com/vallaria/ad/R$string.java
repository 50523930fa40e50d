package com.vallaria.ad;

public final class R$string {
    /**
     * Assigned in the static block, so these are not compile-time constants and cannot be switch
     * labels.
     */
    public static final int app_desc;
    public static final int app_name;
    public static final int rk;

    static {
        app_desc = 2131886128;
        app_name = 2131886129;
        rk = 2131886282;
    }

    private R$string() {
    }
}
