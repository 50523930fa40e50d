package com.peltenia.video.ads;

import androidx.annotation.NonNull;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    /**
     * 子 --》主 线程切换
     */
    @NonNull
    public static <T> ObservableTransformer<T, T> ioToMain() {
        // Upstream runs on Schedulers.io(), and results are delivered on the Android main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
