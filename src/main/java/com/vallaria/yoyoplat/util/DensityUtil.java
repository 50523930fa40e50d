package com.vallaria.yoyoplat.util;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A width in px as the dp an SDK asks for.
     */
    public static int convertWidth(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
