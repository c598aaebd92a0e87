/*
 * Runs the network client ActorApi against a StandInServer that is started in-process before each
 * test and stopped after it. The nested Client turns ActorApi's callback requests into blocking
 * calls that return a response or an RpcException. It also queues server-pushed updates and keeps
 * the auth key in a field. The tests cover the phone sign-up and sign-in exchange, a message
 * pushed from one session to another, and the error reported when nothing listens at the endpoint.
 */
package im.actor.core.network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.api.rpc.RequestSendMessage;
import im.actor.core.api.rpc.RequestSignUp;
import im.actor.core.api.rpc.RequestStartPhoneAuth;
import im.actor.core.api.rpc.RequestValidateCode;
import im.actor.core.api.rpc.ResponseAuth;
import im.actor.core.api.rpc.ResponseStartPhoneAuth;
import im.actor.core.api.updates.UpdateMessage;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.core.network.parser.Update;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The network client against the in-process server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorApiTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void signUpAnswersAndWrongCodeFails() throws Exception {
        Client a = new Client(server.getEndpoint());
        // For a phone with no account yet, the server reports it as not registered and returns the
        // transaction hash that every later step uses.
        ResponseStartPhoneAuth start = a.call(new RequestStartPhoneAuth(989120000001L));
        assertFalse(start.isRegistered());
        // A wrong code gives the tag PHONE_CODE_INVALID, and the error says not to try again.
        RpcException wrong = a.fail(new RequestValidateCode(start.getTransactionHash(), "0"));
        assertEquals("PHONE_CODE_INVALID", wrong.getTag());
        assertFalse(wrong.isCanTryAgain());
        // The right code, read with lastCode, still fails while no user owns the phone. The same
        // transaction hash then goes to RequestSignUp.
        RpcException unoccupied = a.fail(new RequestValidateCode(start.getTransactionHash(),
                StandInServer.lastCode(989120000001L)));
        assertEquals("PHONE_NUMBER_UNOCCUPIED", unoccupied.getTag());
        ResponseAuth auth = a.call(new RequestSignUp(start.getTransactionHash(), "Ann"));
        assertEquals("Ann", auth.getUser().getName());
        // a second sign-in of the same phone finds the account
        ResponseStartPhoneAuth again = a.call(new RequestStartPhoneAuth(989120000001L));
        assertTrue(again.isRegistered());
        // With the account in place, the correct code signs in directly and returns the user
        // created above, matched by id.
        ResponseAuth back = a.call(new RequestValidateCode(again.getTransactionHash(),
                StandInServer.lastCode(989120000001L)));
        assertEquals(auth.getUser().getId(), back.getUser().getId());
        a.api.close();
    }

    @Test
    public void messageIsPushedToTheOtherSession() throws Exception {
        Client a = new Client(server.getEndpoint());
        Client b = new Client(server.getEndpoint());
        int uidA = a.signUp(989120000002L, "Ann");
        int uidB = b.signUp(989120000003L, "Bob");
        // 77 is the message's rid, and the update that b receives must carry it back.
        a.call(new RequestSendMessage(new ApiPeer(ApiPeerType.PRIVATE, uidB), 77L,
                new ApiTextMessage("hello", new ArrayList<>(), null), 0, null, null));
        Update u;
        // Polls b's queue and skips other updates until an UpdateMessage arrives. If 10 seconds
        // pass with nothing, u is null and the next assert fails.
        do {
            u = b.updates.poll(10, TimeUnit.SECONDS);
        } while (u != null && !(u instanceof UpdateMessage));
        assertTrue(u instanceof UpdateMessage);
        UpdateMessage m = (UpdateMessage) u;
        assertEquals(uidA, m.getSenderUid());
        // For b, the private peer of a received message is the sender, so its id is also uidA.
        assertEquals(uidA, m.getPeer().getId());
        assertEquals(77L, m.getRid());
        a.api.close();
        b.api.close();
    }

    @Test
    public void unreachableServerFailsWithNetworkError() throws Exception {
        int port;
        // Binds a free local port and closes it at once, leaving a port that this test no longer
        // listens on.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Client c = new Client("tcp://localhost:" + port);
        // The connection failure comes back through onError as an RpcException tagged
        // NETWORK_ERROR that allows another try.
        RpcException e = c.fail(new RequestStartPhoneAuth(989120000004L));
        assertEquals("NETWORK_ERROR", e.getTag());
        assertTrue(e.isCanTryAgain());
        c.api.close();
    }

    /**
     * Adapts ActorApi to blocking calls. It serves as both the update callback and the auth key
     * storage handed to ActorApi.
     */
    private static class Client implements ActorApiCallback, AuthKeyStorage {
        final BlockingQueue<Update> updates = new LinkedBlockingQueue<>();
        /**
         * Starts at 0 and holds whatever key ActorApi saves through saveAuthKey, for as long as
         * this Client lives.
         */
        long key;
        final ActorApi api;

        Client(String endpoint) {
            api = new ActorApi(new String[]{endpoint}, this, this);
            api.start();
        }

        int signUp(long phone, String name) throws Exception {
            ResponseStartPhoneAuth start = call(new RequestStartPhoneAuth(phone));
            // Validating the code of a new phone is expected to fail as unoccupied, and fail
            // throws if it succeeds instead. Sign-up then finishes with the same hash.
            fail(new RequestValidateCode(start.getTransactionHash(), StandInServer.lastCode(phone)));
            return call(new RequestSignUp(start.getTransactionHash(), name)).getUser().getId();
        }

        <T extends Response> T call(Request<T> request) throws Exception {
            // Blocks for up to 10 seconds. An RPC error surfaces as ExecutionException, and a late
            // answer as TimeoutException.
            return future(request).get(10, TimeUnit.SECONDS);
        }

        <T extends Response> RpcException fail(Request<T> request) throws Exception {
            try {
                future(request).get(10, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                // Unwraps the RpcException that onError completed the future with.
                return (RpcException) e.getCause();
            }
            // Reached when a response arrived instead of an error, meaning the request
            // unexpectedly succeeded.
            throw new AssertionError("no error");
        }

        <T extends Response> CompletableFuture<T> future(Request<T> request) {
            // Each request gets its own future, which is completed by whichever callback ActorApi
            // calls.
            CompletableFuture<T> f = new CompletableFuture<>();
            api.request(request, new RpcCallback<T>() {
                @Override
                public void onResult(T response) {
                    f.complete(response);
                }

                @Override
                public void onError(RpcException e) {
                    f.completeExceptionally(e);
                }
            });
            return f;
        }

        @Override
        public void onUpdateReceived(Update update, long seq) {
            // Every pushed update is queued, and its sequence number is ignored.
            updates.add(update);
        }

        @Override
        public void onConnectionStateChanged(boolean isConnected) {
        }

        @Override
        public long getAuthKey() {
            return key;
        }

        @Override
        public void saveAuthKey(long key) {
            this.key = key;
        }
    }
}
