/*
 * Rx timers that deliver on the Android main thread. countdown emits a falling count once per
 * period, and delay emits once after the given number of milliseconds.
 */
package com.peltenia.video.ads;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class CountdownUtils {
    public static Observable<Long> countdown(long period, final long count, TimeUnit unit) {
        return Observable.interval(period, unit)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) throws Exception {
                        // Tick n maps to count minus n, so count 3 emits 3, 2, 1, 0, and
                        // take(count + 1) stops after zero.
                        return count - tick.intValue();
                    }
                })
                .take(count + 1)
                .compose(RxSchedulers.<Long>ioToMain());
    }

    public static Observable<Long> delay(long delayInMS) {
        return Observable.timer(delayInMS, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.<Long>ioToMain());
    }
}
