package link.zamin.balonet.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.viewmodel.Command;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import standin.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests of this package share: waiting on the main Looper, a second member's messenger
 * (another device) against the same stand-in, and finding the views a user sees.
 */
public final class Jobs {

    private Jobs() {
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // the clock moves too: some screens bind their views a little later (postDelayed)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T> T await(Promise<T> promise) {
        Object[] result = {null};
        boolean[] done = {false};
        promise.after((r, e) -> {
            result[0] = r;
            done[0] = true;
        });
        waitFor("the request", () -> done[0]);
        @SuppressWarnings("unchecked") T r = (T) result[0];
        return r;
    }

    public static <T> T await(Command<T> command) {
        return await(new Promise<T>(resolver -> command.start(new CommandCallback<T>() {
            @Override
            public void onResult(T res) {
                resolver.result(res);
            }

            @Override
            public void onError(Exception e) {
                resolver.error(e);
            }
        })));
    }

    public static int signUp(Messenger m, long phone, String name) {
        String hash = await(m.requestStartPhoneAuth(phone)).getTransactionHash();
        String next = await(m.validateCode(hash, StandInServer.lastCode(phone))).getTransactionHash();
        await(m.signUp(next, name));
        return m.myUid();
    }

    /** A member on another device: a messenger of its own storage against the same server. */
    public static Messenger otherDevice(StandInServer server) {
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("other" + System.nanoTime() + ".");
        return new Messenger(configuration);
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first view below {@code view} (itself included) that matches, or null. */
    public static View find(View view, Predicate<View> matches) {
        if (matches.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View res = find(((ViewGroup) view).getChildAt(i), matches);
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }

    /** The shown text view below {@code view} with exactly this text, or null. */
    public static TextView text(View view, String text) {
        return (TextView) find(view, v -> v instanceof TextView && v.isShown()
                && text.contentEquals(((TextView) v).getText()));
    }

    public static boolean shows(View view, String text) {
        return text(view, text) != null;
    }

    /** The shown view of this type below {@code view} that shows this text, or null (a list's row). */
    public static <V extends View> V row(View view, Class<V> type, String text) {
        @SuppressWarnings("unchecked") V res = (V) find(view, v -> type.isInstance(v) && v.isShown() && shows(v, text));
        return res;
    }

    /** The activity that {@code from} started last, created and shown. */
    public static Activity follow(Activity from) {
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked") Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The root screen, and the screen that a tap on the chat list's row of this title opens. */
    public static Activity openFromRoot(String title) {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        waitFor("the row of " + title, () -> {
            layout(decor);
            return row(decor, DialogView.class, title) != null;
        });
        row(decor, DialogView.class, title).performClick();
        return follow(root);
    }
}
