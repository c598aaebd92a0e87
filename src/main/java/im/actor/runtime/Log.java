package im.actor.runtime;

import im.actor.runtime.android.AndroidLogProvider;

/**
 * App log: Android's log, and the log file when writing logs is switched on.
 */
public final class Log {

    public static void d(String tag, String message) {
        AndroidLogProvider.d(tag, message);
    }

    public static void i(String tag, String message) {
        AndroidLogProvider.i(tag, message);
    }

    public static void w(String tag, String message) {
        AndroidLogProvider.w(tag, message);
    }

    public static void e(String tag, Throwable throwable) {
        AndroidLogProvider.e(tag, throwable);
    }

    private Log() {
    }
}
