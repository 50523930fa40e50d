package com.vallaria.ad.utils;

import android.content.Context;

/**
 * A presenter with its context and view.
 */
public class BasePresenter<V> {
    protected Context mContext;
    protected V mView;

    public BasePresenter(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }
}
