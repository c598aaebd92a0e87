/*
 * A single daemon thread runs connectionLoop: it opens a socket, writes the hello frame, publishes
 * the stream and then reads frames until an error. Every field touched from more than one thread
 * is guarded by lock; writes happen outside it, serialized by Frames.write locking on the stream.
 * Each request gets an id and a Pending entry whose sent flag tells whether it has been written on
 * the current connection; unsent entries are flushed once a connection opens. When a round ends,
 * all entries fail and the map is cleared, and the next attempt waits a backoff that doubles up to
 * MAX_BACKOFF unless wake cuts it short.
 */
package im.actor.core.network;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.core.network.parser.Update;
import im.actor.core.network.parser.UpdatesParser;
import im.actor.runtime.Log;
import im.actor.runtime.bser.Bser;

/**
 * The client's one connection to the server: a TCP socket to the first endpoint
 * (`tcp://host:port`) that answers, opened with a hello frame carrying the device's authId.
 * Requests are sent as frames and answered through their {@link RpcCallback}; updates go to the
 * {@link ActorApiCallback}. A lost connection fails the requests in flight with a
 * NETWORK_ERROR that can be tried again, and is opened again after a pause. Callbacks run on the
 * connection's own thread.
 */
public class ActorApi {

    private static final String TAG = "ActorApi";
    /**
     * Milliseconds allowed per endpoint in open before the next one is tried.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    /**
     * Cap in milliseconds: repeated failures wait 100, 200, 400, 800, 1600, 3200, then 5000 each
     * time.
     */
    private static final int MAX_BACKOFF = 5000;

    private final String[] endpoints;
    private final long authId;
    private final ActorApiCallback callback;

    private final Object lock = new Object();
    /**
     * An entry leaves the map through a response or error frame, cancelRequest or a lost
     * connection, each under lock, so a request's callback fires at most once.
     */
    private final Map<Long, Pending> pending = new HashMap<>();
    /**
     * Taken and incremented under lock, so ids are unique within one instance, starting at 1.
     */
    private long nextRid = 1;
    private Socket socket;
    private DataOutputStream out;
    private boolean connected;
    private boolean closed;
    /**
     * Set to skip the next backoff wait; cleared after each wait.
     */
    private boolean wake;
    /**
     * Only the connection thread uses this; it remembers the endpoint that last connected.
     */
    private int endpointIndex;

    public ActorApi(String[] endpoints, AuthKeyStorage keyStorage, ActorApiCallback callback) {
        this.endpoints = endpoints;
        this.callback = callback;
        long key = keyStorage.getAuthKey();
        // Zero means no key is stored; the loop draws again if nextLong returns 0, so authId is
        // never 0.
        if (key == 0) {
            SecureRandom random = new SecureRandom();
            while (key == 0) {
                key = random.nextLong();
            }
            keyStorage.saveAuthKey(key);
        }
        this.authId = key;
    }

    /**
     * Opens the connection; its first callbacks may come at once, so the owner keeps the api first.
     */
    public void start() {
        Thread thread = new Thread(this::connectionLoop, "actor-api");
        // A daemon thread does not keep the process running on its own.
        thread.setDaemon(true);
        thread.start();
    }

    public long getAuthId() {
        return authId;
    }

    public boolean isConnected() {
        synchronized (lock) {
            return connected;
        }
    }

    /**
     * Sends the request (at once if connected, else when the connection opens) and returns its
     * id, which {@link #cancelRequest} takes.
     */
    public <T extends Response> long request(Request<T> request, RpcCallback<T> callback) {
        DataOutputStream o;
        long rid;
        Pending p = new Pending(request, callback);
        synchronized (lock) {
            rid = nextRid++;
            pending.put(rid, p);
            // out is read under lock but written to outside it; Frames.write locks on the stream
            // so frames from different threads do not interleave.
            o = connected ? out : null;
            if (o != null) {
                // Marked as sent before the write, so the connection thread will not send it
                // again.
                p.sent = true;
            } else {
                // When offline the request waits in the map and the loop is woken to try at once;
                // if that attempt fails to open, the request fails with NETWORK_ERROR along with
                // every other entry.
                wake = true;
                lock.notifyAll();
            }
        }
        if (o != null) {
            send(o, rid, p);
        }
        return rid;
    }

    public void cancelRequest(long rid) {
        synchronized (lock) {
            // Only forgets the entry; an answer for an already sent frame still arrives and is
            // dropped by onFrame because the id is gone.
            pending.remove(rid);
        }
    }

    /**
     * A change of network cuts the pause before the next connection attempt short.
     */
    public void onNetworkChanged(NetworkState state) {
        synchronized (lock) {
            // No wake-up without a network, as an attempt would only fail.
            if (state != NetworkState.NO_CONNECTION) {
                wake = true;
                lock.notifyAll();
            }
        }
    }

    public void close() {
        synchronized (lock) {
            closed = true;
            lock.notifyAll();
            // Closing the socket makes the blocked read throw, so the loop fails the pending
            // entries, skips the wait because closed is set, and returns.
            closeSocket();
        }
    }

    private void send(DataOutputStream o, long rid, Pending p) {
        try {
            Frames.write(o, Frames.REQUEST, rid, p.request.getHeaderKey(), Frames.toBytes(p.request));
        } catch (IOException e) {
            Log.d(TAG, "Send failed: " + e.getMessage());
            synchronized (lock) {
                // Only the socket of the stream that failed is closed, never a newer one; closing
                // it makes the reader throw and run the failure path.
                if (out == o) {
                    closeSocket();
                }
            }
        }
    }

    /**
     * Every caller holds lock, which guards socket.
     */
    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void connectionLoop() {
        // Milliseconds to wait before the next attempt.
        int backoff = 100;
        while (true) {
            synchronized (lock) {
                if (closed) {
                    return;
                }
            }
            Socket s = null;
            try {
                s = open();
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                DataOutputStream o = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                // The hello frame is written before out is published, so no request frame can go
                // out ahead of it.
                Frames.write(o, Frames.HELLO, authId, 0, new byte[0]);
                ArrayList<Map.Entry<Long, Pending>> toSend = new ArrayList<>();
                synchronized (lock) {
                    // close may have run while open was connecting; the socket was not yet stored,
                    // so close could not reach it and it is closed here.
                    if (closed) {
                        s.close();
                        return;
                    }
                    socket = s;
                    out = o;
                    connected = true;
                    for (Map.Entry<Long, Pending> e : pending.entrySet()) {
                        if (!e.getValue().sent) {
                            e.getValue().sent = true;
                            toSend.add(e);
                        }
                    }
                }
                // Reset only after a connection opens; failed attempts keep doubling it.
                backoff = 100;
                callback.onConnectionStateChanged(true);
                // Queued requests are written after connected is set; ones made meanwhile are
                // written straight away by request.
                for (Map.Entry<Long, Pending> e : toSend) {
                    send(o, e.getKey(), e.getValue());
                }
                // Leaves only by exception: end of stream, a read error, a bad frame length or a
                // body that fails to parse.
                while (true) {
                    onFrame(Frames.read(in));
                }
            } catch (IOException e) {
                Log.d(TAG, "Connection ended: " + e.getMessage());
            }
            boolean wasConnected;
            ArrayList<Pending> failed;
            synchronized (lock) {
                wasConnected = connected;
                connected = false;
                out = null;
                // Stores the socket from this round, which may never have been published if stream
                // setup failed, so closeSocket closes it too; if open threw, s is null.
                socket = s;
                closeSocket();
                socket = null;
                // Every entry fails, including requests queued while offline that were never sent.
                failed = new ArrayList<>(pending.values());
                pending.clear();
            }
            if (wasConnected) {
                callback.onConnectionStateChanged(false);
            }
            for (Pending p : failed) {
                p.callback.onError(new RpcException("NETWORK_ERROR", 0, "Connection lost", true));
            }
            synchronized (lock) {
                // Skips waiting when a wake-up or close already came; notifyAll from request,
                // onNetworkChanged or close ends the wait early.
                if (!wake && !closed) {
                    try {
                        lock.wait(backoff);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                wake = false;
            }
            // Doubles after every round, even one cut short by a wake-up.
            backoff = Math.min(backoff * 2, MAX_BACKOFF);
        }
    }

    private Socket open() throws IOException {
        IOException last = new IOException("No endpoints");
        for (int i = 0; i < endpoints.length; i++) {
            // Tries endpoints round-robin from the last good one: with three endpoints and index 1
            // the order is 1, 2, 0.
            String endpoint = endpoints[(endpointIndex + i) % endpoints.length];
            URI uri = URI.create(endpoint.trim());
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), CONNECT_TIMEOUT);
                s.setTcpNoDelay(true);
                // Remembered so the next reconnect starts with this endpoint.
                endpointIndex = (endpointIndex + i) % endpoints.length;
                return s;
            } catch (IOException e) {
                s.close();
                last = e;
            }
        }
        // With an empty endpoint array this is the "No endpoints" exception, and the loop retries
        // after the backoff.
        throw last;
    }

    @SuppressWarnings("unchecked")
    private void onFrame(Frames.Frame frame) throws IOException {
        // An update frame's id is the sequence number, not a request id, so it skips the pending
        // map.
        if (frame.kind == Frames.UPDATE) {
            Update update = UpdatesParser.read(frame.header, frame.body);
            if (update != null) {
                callback.onUpdateReceived(update, frame.id);
            } else {
                // Unknown updates are only logged; the connection stays open.
                Log.d(TAG, "Unknown update " + frame.header);
            }
            return;
        }
        Pending p;
        synchronized (lock) {
            // Removed under lock, so a frame racing cancelRequest or a lost connection is
            // delivered at most once.
            p = pending.remove(frame.id);
        }
        if (p == null) {
            // The request was cancelled or already failed, so the frame is dropped.
            return;
        }
        if (frame.kind == Frames.ERROR) {
            p.callback.onError(Frames.parseError(frame.header, frame.body));
        } else if (frame.kind == Frames.RESPONSE) {
            Response response = p.request.createResponse();
            // The frame's header must equal the key of the response class the request expects.
            if (response.getHeaderKey() != frame.header) {
                p.callback.onError(new RpcException("BAD_RESPONSE", frame.header,
                        "Unexpected response " + frame.header, false));
                return;
            }
            Response parsed;
            try {
                parsed = Bser.parse(response, frame.body);
            } catch (IOException e) {
                p.callback.onError(new RpcException("BAD_RESPONSE", frame.header,
                        "Malformed response " + frame.header, false));
                // The request has been failed; rethrowing ends the connection, failing the other
                // pending requests.
                throw e;
            }
            p.callback.onResult(parsed);
        }
    }

    @SuppressWarnings("rawtypes")
    private static class Pending {
        final Request request;
        final RpcCallback callback;
        /**
         * Set under lock when the frame is written or queued for writing on the current
         * connection.
         */
        boolean sent;

        Pending(Request request, RpcCallback callback) {
            this.request = request;
            this.callback = callback;
        }
    }
}
