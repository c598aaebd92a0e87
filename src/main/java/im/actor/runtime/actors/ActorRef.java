/*
 * Holds one actor's mailbox and runs it. send queues an envelope and schedules a drain on the
 * actor's dispatcher. The drain builds the actor on its first run, hands queued messages to
 * Actor.handle one by one, and stops at a PoisonPill. The isScheduled flag keeps at most one drain
 * per ref pending or running, so the actor sees its messages in sequence. During a drain the
 * thread's current dispatcher is one that turns runnables into messages for this same mailbox.
 */
package im.actor.runtime.actors;

import java.util.concurrent.ConcurrentLinkedQueue;

import im.actor.runtime.Log;
import im.actor.runtime.actors.messages.PoisonPill;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromiseResolver;
import im.actor.runtime.threading.Dispatcher;
import im.actor.runtime.threading.ImmediateDispatcher;
import im.actor.runtime.threading.ThreadDispatcher;

/**
 * Address of an actor and its mailbox. Messages queue here and are handed to the actor one at a
 * time on its dispatcher; the actor itself is made on its first run.
 */
public class ActorRef {

    private static final String TAG = "ActorRef";

    private final ActorSystem system;
    private final String path;
    private final Props props;
    private final ImmediateDispatcher dispatcher;
    private final ConcurrentLinkedQueue<Envelope> mailbox = new ConcurrentLinkedQueue<>();
    /**
     * Runnables posted through this dispatcher arrive as a RunnableMessage, and Actor.handle runs
     * them on the actor's turn.
     */
    private final Dispatcher selfDispatcher = runnable -> send(new RunnableMessage(runnable));
    /**
     * Guarded by synchronized(this); it is true while a drain is queued or running.
     */
    private boolean isScheduled;
    /**
     * Volatile so that send and ask on other threads see the stop without taking the lock.
     */
    private volatile boolean isStopped;
    private Actor actor;

    ActorRef(ActorSystem system, String path, Props props, ImmediateDispatcher dispatcher) {
        this.system = system;
        this.path = path;
        this.props = props;
        this.dispatcher = dispatcher;
    }

    public String getPath() {
        return path;
    }

    public void send(Object message) {
        send(message, null);
    }

    /**
     * After a stop, messages are dropped without notice.
     */
    public void send(Object message, ActorRef sender) {
        if (isStopped) {
            return;
        }
        mailbox.add(new Envelope(message, sender));
        schedule();
    }

    /**
     * The system timer waits the delay in milliseconds, then sends the message with no sender.
     */
    public ActorCancellable send(Object message, long delay) {
        return system.schedule(() -> send(message), delay);
    }

    /**
     * Sends the message and gives a promise of the actor's answer (see Actor.onAsk).
     */
    public <T> Promise<T> ask(Object message) {
        return new Promise<>(resolver -> {
            if (isStopped) {
                resolver.error(new RuntimeException("Actor " + path + " is stopped"));
                return;
            }
            send(new AskRequest(message, resolver));
        });
    }

    void start() {
        schedule();
    }

    /**
     * Test-and-set under the lock, so two senders racing here post only one drain. The dispatch
     * itself happens outside the lock.
     */
    private void schedule() {
        synchronized (this) {
            if (isScheduled) {
                return;
            }
            isScheduled = true;
        }
        dispatcher.dispatchNow(this::processMailbox);
    }

    private void processMailbox() {
        ThreadDispatcher.pushDispatcher(selfDispatcher);
        try {
            // The actor is built on the dispatcher thread, so its constructor and preStart run
            // there. A failing preStart is logged and processing goes on.
            if (actor == null && !isStopped) {
                actor = props.create();
                actor.init(this);
                try {
                    actor.preStart();
                } catch (Exception e) {
                    Log.e(TAG + ":" + path, e);
                }
            }
            Envelope envelope;
            while (!isStopped && (envelope = mailbox.poll()) != null) {
                if (envelope.message instanceof PoisonPill) {
                    // At a PoisonPill the ref stops and empties the rest of the mailbox: pending
                    // asks fail with an error and plain messages are discarded. It then
                    // unregisters from the system and calls postStop.
                    isStopped = true;
                    Envelope dropped;
                    while ((dropped = mailbox.poll()) != null) {
                        if (dropped.message instanceof AskRequest) {
                            ((AskRequest) dropped.message).resolver.error(
                                    new RuntimeException("Actor " + path + " is stopped"));
                        }
                    }
                    system.onStopped(this);
                    try {
                        actor.postStop();
                    } catch (Exception e) {
                        Log.e(TAG + ":" + path, e);
                    }
                    break;
                }
                try {
                    // An exception from one message is logged so that it does not end the drain.
                    actor.handle(envelope.message, envelope.sender);
                } catch (Exception e) {
                    Log.e(TAG + ":" + path, e);
                }
            }
        } finally {
            ThreadDispatcher.popDispatcher();
        }
        // The flag is cleared before the emptiness check. A message added after the loop ended but
        // before this clear saw isScheduled as true and did not schedule, so the check below
        // schedules it.
        synchronized (this) {
            isScheduled = false;
        }
        if (!isStopped && !mailbox.isEmpty()) {
            schedule();
        }
    }

    @Override
    public String toString() {
        return "ActorRef{" + path + "}";
    }

    private static class Envelope {
        final Object message;
        final ActorRef sender;

        Envelope(Object message, ActorRef sender) {
            this.message = message;
            this.sender = sender;
        }
    }

    static class RunnableMessage {
        final Runnable runnable;

        RunnableMessage(Runnable runnable) {
            this.runnable = runnable;
        }
    }

    static class AskRequest {
        final Object message;
        final PromiseResolver resolver;

        AskRequest(Object message, PromiseResolver resolver) {
            this.message = message;
            this.resolver = resolver;
        }
    }
}
