package im.actor.core;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.api.ApiWalletTransaction;
import im.actor.core.entity.AuthCodeRes;
import im.actor.core.entity.AuthStartRes;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.wallet.WalletModule;
import im.actor.core.network.RpcException;
import im.actor.core.viewmodel.CallState;
import im.actor.core.viewmodel.CallVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.UploadFileCallback;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.promise.Promise;
import standin.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Files, wallet and calls through the in-process stand-in: one user's upload downloads byte for
 * byte for another, a cancelled download stops, charges stay unpaid while transfers move money,
 * and a call rings, is answered and ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilesWalletCallsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // AndroidContext must hold the application before any Messenger is built, and every test
        // builds its messengers after this.
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        server = StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private Messenger signedIn(long phone) throws Exception {
        Configuration configuration = new Configuration(new String[]{server.getEndpoint()});
        configuration.setStorageScope("files" + phone + "_" + System.nanoTime() + ".");
        Messenger m = new Messenger(configuration);
        AuthStartRes start = await(m.requestStartPhoneAuth(phone));
        AuthCodeRes code = await(m.validateCode(start.getTransactionHash(), StandInServer.lastCode(phone)));
        await(m.signUp(code.getTransactionHash(), "User " + phone));
        return m;
    }

    /**
     * Each callback counts the latch down once; an error takes precedence over a result, so a
     * failed promise reaches the test as its own exception, such as the RpcException the wallet
     * test catches.
     */
    private static <T> T await(Promise<T> promise) throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        promise.then(r -> {
            result.set(r);
            latch.countDown();
        }).failure(e -> {
            error.set(e);
            latch.countDown();
        });
        // Polls through waitFor instead of blocking on the latch, so work queued on Robolectric's
        // main looper keeps running while the test waits.
        waitFor("the promise", () -> latch.getCount() == 0);
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /**
     * The deadline is twenty seconds after the first check; each pass idles the main looper and
     * then sleeps 5 ms, and fail throws, which ends the loop.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * The callback is bound under the same random rid that sendDocument is given, before the send
     * starts, so it is already in place when the upload finishes. The returned reference is built
     * from the fileId and accessHash that onUploaded reports, plus the file name and the data
     * length.
     */
    private FileReference sendDocument(Messenger m, int toUid, byte[] data) throws Exception {
        File source = new File(Files.createTempDirectory("doc").toFile(), "report.pdf");
        Files.write(source.toPath(), data);
        long rid = new Random().nextLong();
        AtomicReference<FileReference> uploaded = new AtomicReference<>();
        m.bindRawUploadFile(rid, new UploadFileCallback() {
            @Override
            public void onNotUploading() {
            }

            @Override
            public void onUploading(float progress) {
            }

            @Override
            public void onUploaded() {
            }

            @Override
            public void onUploaded(long fileId, long accessHash) {
                uploaded.set(new FileReference(new ApiFileLocation(fileId, accessHash), "report.pdf", data.length));
            }
        });
        m.sendDocument(Peer.user(toUid), source.getAbsolutePath(), rid, null, null, null, null);
        // Only the two-argument onUploaded sets the reference; the other callbacks are left empty.
        waitFor("the upload", () -> uploaded.get() != null);
        return uploaded.get();
    }

    /**
     * Records the download callbacks. The two volatile fields let the polling loops on the test
     * thread see what the callbacks write.
     */
    private static class Recorder implements FileVMCallback {
        final ArrayList<Float> progress = new ArrayList<>();
        volatile FileSystemReference downloaded;
        volatile boolean notDownloaded;

        @Override
        public void onNotDownloaded() {
            notDownloaded = true;
        }

        @Override
        public void onDownloading(float p) {
            progress.add(p);
        }

        @Override
        public void onDownloaded(FileSystemReference reference) {
            downloaded = reference;
        }
    }

    @Test
    public void documentUploadedByOneUserDownloadsByteForByteForAnother() throws Exception {
        Messenger sender = signedIn(989121120001L);
        Messenger receiver = signedIn(989121120002L);
        // 100,000 bytes from a fixed seed give repeatable content that is large enough to arrive
        // with intermediate progress.
        byte[] data = new byte[100_000];
        new Random(7).nextBytes(data);
        FileReference reference = sendDocument(sender, receiver.myUid(), data);

        Recorder recorder = new Recorder();
        // Passing true here needs no further call, while the cancel test passes false and then
        // calls startDownloading itself.
        receiver.bindFile(reference, true, recorder);
        waitFor("the download", () -> recorder.downloaded != null);

        assertArrayEquals(data, Files.readAllBytes(new File(recorder.downloaded.getDescriptor()).toPath()));
        // A progress value strictly between 0 and 1 shows that the download was reported in more
        // than one step.
        assertTrue("progress reported between parts", recorder.progress.stream().anyMatch(p -> p > 0 && p < 1));
        assertTrue(recorder.downloaded.getDescriptor().startsWith(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath()));
    }

    @Test
    public void cancelledDownloadStops() throws Exception {
        Messenger sender = signedIn(989121120003L);
        Messenger receiver = signedIn(989121120004L);
        // Two million bytes keep the download running long enough for the cancel to land partway
        // through.
        byte[] data = new byte[2_000_000];
        new Random(8).nextBytes(data);
        FileReference reference = sendDocument(sender, receiver.myUid(), data);

        Recorder recorder = new Recorder();
        receiver.bindFile(reference, false, recorder);
        receiver.startDownloading(reference);
        waitFor("the download to start", () -> recorder.progress.stream().anyMatch(p -> p > 0));
        receiver.cancelDownloading(reference.getFileId());
        waitFor("the cancel reported", () -> recorder.notDownloaded);
        // seen is the progress count at the moment the cancel is reported. After 300 ms and one
        // more idle, at most one further entry is allowed, which tolerates a single step that was
        // already on its way.
        int seen = recorder.progress.size();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(recorder.downloaded);
        assertTrue("no progress after the cancel", recorder.progress.size() <= seen + 1);
        // No downloaded descriptor is recorded for the file after the cancel.
        assertNull(receiver.getModuleContext().getFilesModule().getDownloadedDescriptor(reference.getFileId()));
        // The parts already on the device stay for a later start to go on from.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/" + reference.getFileId() + "_report.pdf").exists());
    }

    @Test
    public void chargeStaysUnpaidAndTransferReachesTheStandIn() throws Exception {
        Messenger payer = signedIn(989121120005L);
        Messenger payee = signedIn(989121120006L);
        WalletModule wallet = payer.getModuleContext().getWalletModule();
        String account = await(wallet.getWalletAccounts()).get(0).getAccountNumber();

        // With charges unpaid, a charge of 1000 still returns a non-empty string, but the payer's
        // balance stays 0 and the newest transaction has state "INA". A transfer of 400 then fails
        // with the tag NOT_ENOUGH_AMOUNT.
        assertTrue(await(wallet.newWalletCharge("T1", "u", 1000, "app:")).length() > 0);
        assertEquals(0, server.walletBalance(payer.myUid()));
        assertEquals("INA", await(wallet.getWalletTransactions(0, 10, account, false)).getTransactions().get(0).getStateCode());
        try {
            await(wallet.transferByUser("T1", "u", 400, new ApiUserOutPeer(payee.myUid(), 0), "rent", "IRR", 1));
            fail("a transfer without balance must fail");
        } catch (RpcException e) {
            assertEquals("NOT_ENOUGH_AMOUNT", e.getTag());
        }

        // Once charges count as paid, the 1000 charge credits the payer, and the 400 transfer
        // leaves 1000 - 400 = 600 with the payer and 400 with the payee.
        server.setChargesPaid(true);
        await(wallet.newWalletCharge("T1", "u", 1000, "app:"));
        String reference = await(wallet.transferByUser("T1", "u", 400, new ApiUserOutPeer(payee.myUid(), 0), "rent", "IRR", 2));
        assertEquals(600, server.walletBalance(payer.myUid()));
        assertEquals(400, server.walletBalance(payee.myUid()));
        // The payee's account is read as "W" plus its uid. Its newest transaction carries the
        // reference that transferByUser returned and the amount of 400.
        ApiWalletTransaction received = await(payee.getModuleContext().getWalletModule()
                .getWalletTransactions(0, 10, "W" + payee.myUid(), false)).getTransactions().get(0);
        assertEquals(reference, received.getReference());
        assertEquals(400, received.getAmount());
    }

    @Test
    public void callRingsIsAnsweredAndEnds() throws Exception {
        Messenger caller = signedIn(989121120007L);
        Messenger callee = signedIn(989121120008L);
        // The callee joins as a member at creation, so the group call reaches it. On the caller's
        // side, the id returned by doGroupCall already maps to an outgoing call.
        int gid = await(caller.createGroup("Call", null, new int[]{callee.myUid()}, ApiGroupType.GROUP, null, null, null));
        long callId = await(caller.doGroupCall(gid));
        assertTrue(caller.getCall(callId).isOutgoing());

        // The callee's call view model exists only after the ring arrives. It is then RINGING,
        // incoming, addressed to the group, and counted as the active call.
        waitFor("the call ringing", () -> callee.getCall(callId) != null);
        CallVM incoming = callee.getCall(callId);
        assertEquals(CallState.RINGING, incoming.getState().get());
        assertFalse(incoming.isOutgoing());
        assertEquals(PeerType.GROUP, incoming.getPeer().getPeerType());
        assertTrue(callee.getModuleContext().getCallsModule().getCallViewModels().hasActiveCall());

        // The incoming view model taken earlier is the one checked for ENDED, so the test confirms
        // that the same object moves through every state.
        callee.answerCall(callId);
        waitFor("the answer on the caller's side", () -> caller.getCall(callId).getState().get() == CallState.IN_PROGRESS);
        caller.endCall(callId);
        waitFor("the end on the callee's side", () -> incoming.getState().get() == CallState.ENDED);
        assertFalse(callee.getModuleContext().getCallsModule().getCallViewModels().hasActiveCall());
    }
}
