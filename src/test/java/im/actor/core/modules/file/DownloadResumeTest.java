/*
 * Tests one resumed download from start to finish. It signs a user up on the server from
 * StandInServer and uploads an 80 KiB file of 7s. It then writes a 32 KiB file of 1s at the path
 * the download uses, and records in the Android download history that part 0 of that file is done.
 * Starting the download should fetch only the rest, so the finished file keeps the 1s ahead of the
 * uploaded 7s. Once the files module has a descriptor for the file, the history must report no
 * status for it.
 */
package im.actor.core.modules.file;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import im.actor.core.Configuration;
import im.actor.core.Messenger;
import im.actor.core.entity.FileReference;
import im.actor.core.modules.file.entity.DownloadedPart;
import im.actor.core.modules.file.entity.DownloadingHistory;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.android.AndroidDownloadHistoryManagerProvider;
import standin.server.StandInServer;

import static im.actor.core.modules.ModuleTestSupportKt.await;
import static im.actor.core.modules.ModuleTestSupportKt.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

/**
 * A download stopped after its first part goes on from the second: the kept part is not asked
 * for again, and the history is cleared when the file is whole.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadResumeTest {

    @Test
    public void aDownloadGoesOnAfterTheKeptParts() throws Exception {
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        StandInServer server = StandInServer.start();
        Messenger m = new Messenger(new Configuration(new String[]{server.getEndpoint()}));
        long phone = 989127779001L;
        String hash = await(m.requestStartPhoneAuth(phone)).getTransactionHash();
        // Each step feeds the next its transaction hash: start phone auth, validate the code that
        // StandInServer.lastCode reads for that number, then sign up.
        await(m.signUp(await(m.validateCode(hash, StandInServer.lastCode(phone))).getTransactionHash(), "Loader"));

        byte[] data = new byte[80 * 1024];
        Arrays.fill(data, (byte) 7);
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.bin");
        Files.write(source.toPath(), data);
        FilesModule files = m.getModuleContext().getFilesModule();
        FileReference reference = await(files.uploadFile(1, source.getAbsolutePath(), "big.bin"));

        // The first part is on the device (marked, so that a second request for it would show).
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads");
        dir.mkdirs();
        // The test expects the download to write to this exact path, the file id and the file name
        // inside filesDir/downloads, because the assertion below reads the finished bytes from it.
        File partial = new File(dir, reference.getFileId() + "_big.bin");
        // The test takes part 0 to be the first 32 KiB. Its 1s differ from the uploaded 7s, so if
        // part 0 were fetched again it would overwrite them and the comparison would fail.
        byte[] kept = new byte[32 * 1024];
        Arrays.fill(kept, (byte) 1);
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(kept);
        }
        // Drops any downloaded record for the file, so starting the download cannot find it
        // already finished.
        files.getDownloadedEngine().removeItem(reference.getFileId());
        AndroidDownloadHistoryManagerProvider history = new AndroidDownloadHistoryManagerProvider();
        offMainThread(() -> {
            history.saveDownloadHistory(new DownloadingHistory(reference.getFileId(), partial.getAbsolutePath(), 3));
            history.saveDownloadedPart(new DownloadedPart(reference.getFileId(), 0));
        });

        files.startDownloading(reference);
        // The descriptor appearing is the signal that the file is whole; waitFor polls until then.
        waitFor("the whole file", () -> files.getDownloadedDescriptor(reference.getFileId()) != null);

        byte[] expected = data.clone();
        // Expected bytes: 0 to 32767 are the kept 1s and 32768 to 81919 are the uploaded 7s.
        System.arraycopy(kept, 0, expected, 0, kept.length);
        assertArrayEquals(expected, Files.readAllBytes(partial.toPath()));
        // A one-element array lets the lambda on the other thread hand its result back. The
        // placeholder string is replaced only by what getDownloadStatus returns, so the null check
        // below tests that call.
        Object[] status = {"not read"};
        offMainThread(() -> status[0] = history.getDownloadStatus(reference.getFileId()));
        assertNull(status[0]);
        server.stop();
    }

    /** The history is a Room database, which refuses the main thread. */
    private static void offMainThread(Runnable runnable) throws InterruptedException {
        Thread thread = new Thread(runnable);
        thread.start();
        // join blocks until the runnable ends, and it also makes that thread's writes visible to
        // the caller.
        thread.join();
    }
}
