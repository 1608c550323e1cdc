package com.zenletia.sdk.base.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs request work on background threads and hands results back to the main thread.
 */
public class Executor {

    /**
     * A cached pool adds threads as needed and reuses idle ones, so a task never waits for another
     * to finish.
     */
    private final ExecutorService background = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void runInBackground(Runnable runnable) {
        background.execute(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        // Posting runs the task later, even when already on the main thread.
        mainHandler.post(runnable);
    }
}
