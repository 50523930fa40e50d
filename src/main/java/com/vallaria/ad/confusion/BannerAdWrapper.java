package com.vallaria.ad.confusion;

import android.view.View;
import android.view.ViewGroup;

/**
 * A loaded banner view, kept until it is put into a container.
 */
public class BannerAdWrapper {
    private final View view;
    private final ViewGroup.LayoutParams layoutParams;

    public BannerAdWrapper(View view) {
        this(view, null);
    }

    public BannerAdWrapper(View view, ViewGroup.LayoutParams layoutParams) {
        this.view = view;
        this.layoutParams = layoutParams;
    }
}
