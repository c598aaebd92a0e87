/*
 * Sends each log line to android.util.Log. When the write_logs flag stored in the log_provider
 * SharedPreferences is on, it also appends the line, with a timestamp and a level letter, to
 * appLogs.log under getExternalFilesDir. The flag is read once and cached, and toggleWriteLogs
 * flips the cache and saves it. File writes are synchronized on the class so that lines from
 * concurrent threads do not interleave.
 */
package im.actor.runtime.android;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the app log to Android's log and, while writing logs is switched on (a stored flag),
 * appends it to appLogs.log in the app's external files folder.
 */
public final class AndroidLogProvider {

    private static final String PREFERENCES = "log_provider";
    private static final String KEY_WRITE_LOGS = "write_logs";
    private static final String LOG_FILE = "appLogs.log";

    /**
     * Boxed so that null means not yet read. If no context was set at the first read, false is
     * cached.
     */
    private static Boolean writeLogs;

    public static synchronized boolean isWriteLogs() {
        if (writeLogs == null) {
            Context context = AndroidContext.getContext();
            writeLogs = context != null && context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                    .getBoolean(KEY_WRITE_LOGS, false);
        }
        return writeLogs;
    }

    public static synchronized void toggleWriteLogs() {
        // The cached value is flipped first, then saved in the background with apply. Without a
        // context the change lasts only for this process.
        writeLogs = !isWriteLogs();
        Context context = AndroidContext.getContext();
        if (context != null) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putBoolean(KEY_WRITE_LOGS, writeLogs).apply();
        }
    }

    public static void d(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        android.util.Log.d(tag, String.valueOf(message));
        write("D", tag, message);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
        write("I", tag, message);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, String.valueOf(message));
        write("W", tag, message);
    }

    public static void e(String tag, Throwable throwable) {
        android.util.Log.e(tag, "Error", throwable);
        // The stack trace is rendered into text for the file; a null throwable writes an empty
        // message.
        StringWriter trace = new StringWriter();
        if (throwable != null) {
            throwable.printStackTrace(new PrintWriter(trace));
        }
        write("E", tag, trace.toString());
    }

    private static synchronized void write(String level, String tag, String message) {
        if (!isWriteLogs()) {
            return;
        }
        // getExternalFilesDir returns null when external storage is unavailable, and nothing is
        // written then.
        File dir = AndroidContext.getContext().getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // Opened in append mode and closed for each line, so every line is flushed at once.
        try (FileWriter writer = new FileWriter(new File(dir, LOG_FILE), true)) {
            writer.write(time + " " + level + "/" + tag + ": " + message + "\n");
        } catch (IOException e) {
            // Failures go only to Android's log, so write never calls itself.
            android.util.Log.w("AndroidLogProvider", "Unable to write log file", e);
        }
    }

    private AndroidLogProvider() {
    }
}
