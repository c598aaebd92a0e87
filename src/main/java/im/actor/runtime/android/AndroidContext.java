package im.actor.runtime.android;

import android.content.Context;

/**
 * The application context the runtime works in, set once when the application starts.
 */
public final class AndroidContext {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AndroidContext.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private AndroidContext() {
    }
}
