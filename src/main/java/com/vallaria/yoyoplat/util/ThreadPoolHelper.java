/*
 * One cached thread pool shared by all callers, which reuses idle threads and creates new ones on
 * demand with no fixed cap.
 */
package com.vallaria.yoyoplat.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ad library's background threads.
 */
public class ThreadPoolHelper {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
