package im.actor.runtime.actors;

import im.actor.runtime.promise.Promise;

/**
 * Facade over one actor: subclasses set the actor and turn method calls into its messages.
 */
public class ActorInterface {

    private ActorRef dest;

    public ActorInterface() {
    }

    protected void setDest(ActorRef dest) {
        this.dest = dest;
    }

    public ActorRef getDest() {
        return dest;
    }

    protected void send(Object message) {
        dest.send(message);
    }

    protected <T> Promise<T> ask(Object message) {
        return dest.ask(message);
    }
}
