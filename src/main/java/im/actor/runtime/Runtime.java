/*
 * Gives the app its threads and clock: main-thread posts go through one Handler on the main
 * Looper, made on first use, and dispatched work runs on a cached pool of daemon threads. Both
 * time methods read the system wall clock in milliseconds.
 */
package im.actor.runtime;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the app: the main thread through a Handler on the main Looper, and a background pool
 * for dispatch.
 */
public final class Runtime {

    private static Handler mainHandler;
    /**
     * The cached pool reuses idle threads and starts new ones when all are busy. Daemon threads do
     * not keep the process alive.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "runtime-dispatch");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Synchronized so that concurrent first posts build one Handler. It binds to the main Looper
     * whichever thread calls first.
     */
    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postToMainThread(Runnable runnable) {
        mainHandler().post(runnable);
    }

    /**
     * The delay is in milliseconds, as Handler.postDelayed takes it.
     */
    public static void postDelayedToMainThread(Runnable runnable, long delay) {
        mainHandler().postDelayed(runnable, delay);
    }

    /**
     * Runs the runnable on a background thread.
     */
    public static void dispatch(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long getCurrentSyncedTime() {
        return System.currentTimeMillis();
    }

    private Runtime() {
    }
}
