/*
 * Runs UpdateManager against a StandInServer whose app-update answer is set as JSON. First comes a
 * forced release that the manager must find and mark as forced. Then comes a release carrying the
 * app's own version, which must clear the available update. In between, a download is started and
 * stopped, and each event it reports must arrive on the main looper's thread. The finally block
 * resets the server's update answer.
 */
package im.actor.sdk.util;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.auth.AuthActivity;
import standin.server.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check against the stand-in: a newer forced release is kept and marked forced, and its
 * download's progress comes on the main thread; a release not newer than the app is no update.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Unlike the helpers in the other tests, this one lets InterruptedException escape through
     * throws Exception.
     */
    private static void waitFor(String what, java.util.function.BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void newerForcedReleaseIsKeptItsDownloadTellsTheMainThreadAndAnOlderOneIsNoUpdate() throws Exception {
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, StandInServer.start().getEndpoint());
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication());
        try {
            StandInServer.setAppUpdate("{\"version\":100000,\"force\":true,\"downloadUrl\":\"https://example.invalid/a.apk\"}");
            UpdateManager manager = new UpdateManager(RuntimeEnvironment.getApplication(), AuthActivity.class);
            // No checkUpdates call is made before this wait, so the manager has to find the
            // release on its own after construction.
            waitFor("the forced release", manager::isUpdateAvailable);
            assertTrue(manager.getAvailableUpdate().force);

            // Its download tells its progress (or its end) on the main thread, where its screen's views are.
            java.util.List<Boolean> onMain = new java.util.concurrent.CopyOnWriteArrayList<>();
            // Records, for each event, whether it ran on the main looper's thread. A
            // CopyOnWriteArrayList is used because events may be added from another thread while
            // the test reads the list.
            Runnable told = () -> onMain.add(Looper.myLooper() == Looper.getMainLooper());
            manager.start(new UpdateManager.UpdateManagerEvent() {
                public void onDownloading(int percentComplete) { told.run(); }
                public void onInstalling() { told.run(); }
                public void onConnectionError() { told.run(); }
                public void onStop() { told.run(); }
                public void onUnknownError() { told.run(); }
            });
            waitFor("the download's first word", () -> !onMain.isEmpty());
            manager.stopCurrentDownload();
            // The download is stopped after its first event; none of the recorded events may have
            // come from off the main thread.
            assertFalse(onMain.contains(false));

            // The release now carries the app's own version, as getAppVersion reads it, and no
            // force flag.
            StandInServer.setAppUpdate("{\"version\":" + UpdateManager.getAppVersion(RuntimeEnvironment.getApplication()) + "}");
            manager.checkUpdates(false);
            // checkUpdates(false) asks again, and this wait needs the earlier update to be gone.
            waitFor("the release of this version", () -> !manager.isUpdateAvailable());
            assertNull(manager.getAvailableUpdate());
            // The static accessor's result must not count as newer than the installed app.
            assertFalse(UpdateManager.getAvailableUpdateOrNull().isNewer(RuntimeEnvironment.getApplication()));
        } finally {
            // The answer is cleared even on failure, so the server offers no update to later
            // tests.
            StandInServer.setAppUpdate(null);
        }
    }
}
