package com.vallaria.ad.main;

import android.view.View;

/**
 * Click and show hook from an ad wrapper back to its adapter.
 */
public interface IAdClick {
    void onAdClick(View view);

    void onAdShow();
}
