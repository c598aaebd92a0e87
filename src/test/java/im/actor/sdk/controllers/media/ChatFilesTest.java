/*
 * Signs two users up on a StandInServer, sends a document from one to the other, and checks that
 * it appears in the sender's FilesFragment list and in the receiver's document list. The server
 * starts once per class, and its endpoint goes into a system property before any test method runs;
 * each test then creates the SDK in startSdk. waitFor drives the main looper until a condition
 * holds, and await, signUp and listShows are built on it. The second test also detaches and
 * re-attaches the fragment, then checks that the rebuilt view fills again.
 */
package im.actor.sdk.controllers.media;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.entity.Peer;
import im.actor.core.util.RandomUtils;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.media.controller.FilesFragment;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The files list of a chat against the server stand-in: a document sent to the chat shows in it,
 * on the sender's side and on the other member's.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFilesTest {

    /**
     * Both tests share this server, so each test signs up with its own phone numbers.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // The endpoint is published as a system property before any test's startSdk creates the
        // SDK.
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    @Before
    public void startSdk() {
        // Runs before each test, so every test starts with createActor on the Robolectric
        // application.
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls condition until it is true and fails the test after 20000 ms. Each round idles the
     * paused main looper, so posted main-thread work such as view updates and callbacks runs, then
     * sleeps 10 ms so background threads can make progress.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked exception, so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Blocks until the promise completes by polling a flag through waitFor. The one-element arrays
     * let the lambda write to locals. The error argument is not read here, so only r comes back.
     */
    private static <T> T await(Promise<T> promise) {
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

    /**
     * Runs phone sign-up in order. Starting auth gives a transaction hash. validateCode, with the
     * code StandInServer last issued for that phone, gives the next hash. signUp with the name
     * finishes, and the uid is then read from the messenger.
     */
    private static int signUp(Messenger m, long phone, String name) {
        String hash = await(m.requestStartPhoneAuth(phone)).getTransactionHash();
        String next = await(m.validateCode(hash, StandInServer.lastCode(phone))).getTransactionHash();
        await(m.signUp(next, name));
        return m.myUid();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text contains the given text as a
     * substring. It stops at the first match; views that are neither TextView nor ViewGroup never
     * match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hosts a new FilesFragment in a fresh activity whose intent carries the peer's unique id
     * under chat_peer. commitNow attaches the fragment synchronously, so its view exists before
     * onActiveFrag is called as though the tab were chosen.
     */
    private static FilesFragment openFiles(Peer peer) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("chat_peer", peer.getUniqueId())).setup().get();
        FilesFragment files = new FilesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, files).commitNow();
        files.onActiveFrag();
        return files;
    }

    /**
     * A RecyclerView creates child rows only after measure and layout, so the list is laid out at
     * a fixed 1080 by 1920 before the search. Rows below that height would not be found.
     */
    private static boolean listShows(FilesFragment files, String text) {
        RecyclerView list = files.requireView().findViewById(R.id.filesFragmentRV);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return shows(list, text);
    }

    @Test
    public void sentDocumentShowsInTheFilesOfTheChat() throws Exception {
        Messenger me = ActorSDKMessenger.messenger();
        int myUid = signUp(me, 989127772001L, "Sender");
        // The receiver gets a second Messenger. The storage scope, made unique with
        // System.nanoTime, keeps its storage apart from the SDK messenger's.
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("other" + System.nanoTime() + ".");
        Messenger other = new Messenger(configuration);
        int otherUid = signUp(other, 989127772002L, "Receiver");

        // A 3000-byte file of zeros in the app cache directory; its file name is the text the list
        // must show.
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report-2026.pdf");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(new byte[3000]);
        }
        // A random rid makes this a new message; the remaining arguments are passed as null.
        me.sendDocument(Peer.user(otherUid), doc.getAbsolutePath(), RandomUtils.nextRid(), null, null, null, null);

        FilesFragment mine = openFiles(Peer.user(otherUid));
        waitFor("the document in the sender's files", () -> listShows(mine, "report-2026.pdf"));
        // The receiver side is checked through the other messenger's document display list, which
        // must reach exactly one entry.
        waitFor("the document on the other side",
                () -> other.getDocumentDisplayList(Peer.user(myUid)).getSize() == 1);
    }

    @Test
    public void filesShowAgainInTheirNewViewWhenTheTabIsActiveAgain() throws Exception {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127772003L, "Keeper");
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("other" + System.nanoTime() + ".");
        int otherUid = signUp(new Messenger(configuration), 989127772004L, "Friend");
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "minutes.pdf");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(new byte[300]);
        }
        me.sendDocument(Peer.user(otherUid), doc.getAbsolutePath(), RandomUtils.nextRid(), null, null, null, null);

        FilesFragment files = openFiles(Peer.user(otherUid));
        waitFor("the document in the files", () -> listShows(files, "minutes.pdf"));
        // the tab's view is made anew while the fragment stays, then the tab is chosen again
        files.getParentFragmentManager().beginTransaction().detach(files).commitNow();
        files.getParentFragmentManager().beginTransaction().attach(files).commitNow();
        // onActiveFrag is called again after re-attaching, just as openFiles does for the first
        // view.
        files.onActiveFrag();
        // listShows reads requireView, which after attach is the new view, so this fails if only
        // the old view was filled.
        waitFor("the document in the new view", () -> listShows(files, "minutes.pdf"));
    }
}
