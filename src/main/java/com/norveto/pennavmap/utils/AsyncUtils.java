package com.norveto.pennavmap.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * AsyncUtils class
 * common work logic
 */
public class AsyncUtils {

    /**
     * Runs the task asynchronously and delivers its result on the main thread
     *
     * @param asyncTask  -> Task to be executed
     * @param onComplete -> Called on the main thread with the task result
     * @param <T>        -> return Data Type
     */
    public static <T> void runAsyncTask(final Supplier<T> asyncTask, Consumer<T> onComplete) {
        // Both stages use the common ForkJoinPool; an exception in the task skips onComplete
        // without reporting.
        CompletableFuture.supplyAsync(asyncTask).thenAcceptAsync(data -> {
            runOnUiThread(() -> onComplete.accept(data));
        });
    }

    /**
     * This method is a handler on ui thread
     *
     * @param runnable -> Task to be executed on main thread
     */
    public static void runOnUiThread(Runnable runnable) {
        // A new Handler per call is cheap; posted work runs after whatever is already queued on
        // the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * runAsync -> to Execute tasks  asynchronously
     *
     * @param task -> task to be executed
     * @return the future of the running task
     */
    public static CompletableFuture<Void> runAsync(Runnable task) {
        // Runs on the common ForkJoinPool; exceptions are held in the returned future only.
        return CompletableFuture.runAsync(task);
    }

}
