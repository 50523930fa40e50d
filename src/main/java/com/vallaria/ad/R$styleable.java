package com.vallaria.ad;

public final class R$styleable {
    /**
     * Indexes into CircleBarView below; each must equal its entry's position.
     */
    public static final int CircleBarView_bar_width = 0;
    public static final int CircleBarView_bg_color = 1;
    public static final int CircleBarView_progress_color = 2;
    public static final int CircleBarView_start_angle = 3;
    public static final int CircleBarView_sweep_angle = 4;
    /**
     * Same values as R$attr, at indexes 0 to 4.
     */
    public static final int[] CircleBarView = {2130968665, 2130968680, 2130969508, 2130969670, 2130969695};

    private R$styleable() {
    }
}
