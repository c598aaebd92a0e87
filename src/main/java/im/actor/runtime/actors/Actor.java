package im.actor.runtime.actors;

import im.actor.runtime.Log;
import im.actor.runtime.promise.Promise;

/**
 * Base of every actor: it gets its messages one at a time in onReceive, and asks in onAsk, on
 * its dispatcher's thread. Promise callbacks registered inside an actor come back as messages to
 * it, so its state is only touched on its turn.
 */
public abstract class Actor {

    private ActorRef self;
    private ActorRef sender;

    public Actor() {
    }

    final void init(ActorRef self) {
        this.self = self;
    }

    public ActorRef self() {
        return self;
    }

    /**
     * The sender of the message being handled, if it gave one.
     */
    public ActorRef sender() {
        return sender;
    }

    public String getPath() {
        return self.getPath();
    }

    public void preStart() {
    }

    public void postStop() {
    }

    public void onReceive(Object message) {
        drop(message);
    }

    /**
     * Answers an ask; null means the message is not asked of this actor and fails the ask.
     */
    public Promise<?> onAsk(Object message) throws Exception {
        return null;
    }

    public void drop(Object message) {
        Log.w("Actor:" + getPath(), "Dropped " + message);
    }

    public ActorCancellable schedule(Object message, long delay) {
        return self.send(message, delay);
    }

    public <T> Promise<T> ask(ActorRef dest, Object message) {
        return dest.ask(message);
    }

    @SuppressWarnings("unchecked")
    final void handle(Object message, ActorRef sender) throws Exception {
        this.sender = sender;
        try {
            if (message instanceof ActorRef.RunnableMessage) {
                ((ActorRef.RunnableMessage) message).runnable.run();
            } else if (message instanceof ActorRef.AskRequest) {
                ActorRef.AskRequest ask = (ActorRef.AskRequest) message;
                Promise<?> promise;
                try {
                    promise = onAsk(ask.message);
                } catch (Exception e) {
                    ask.resolver.error(e);
                    return;
                }
                if (promise == null) {
                    ask.resolver.error(new RuntimeException("Not an ask of " + getPath() + ": " + ask.message));
                } else {
                    ((Promise<Object>) promise).pipeTo(ask.resolver);
                }
            } else {
                onReceive(message);
            }
        } finally {
            this.sender = null;
        }
    }
}
