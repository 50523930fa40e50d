package com.vallaria.ad.main;

/**
 * Result of an ad's dislike menu.
 */
public interface DislikeInteractionCallback {
    void onSelected(int position, String value, boolean enforce);

    void onShow();

    void onCancel();
}
