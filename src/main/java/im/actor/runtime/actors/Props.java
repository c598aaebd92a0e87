package im.actor.runtime.actors;

/**
 * How to make an actor and on which dispatcher it runs (null: the shared default one).
 */
public final class Props {

    public static Props create(ActorCreator creator) {
        return new Props(creator, null);
    }

    private final ActorCreator creator;
    private final String dispatcher;

    private Props(ActorCreator creator, String dispatcher) {
        this.creator = creator;
        this.dispatcher = dispatcher;
    }

    public Props changeDispatcher(String dispatcher) {
        return new Props(creator, dispatcher);
    }

    public String getDispatcher() {
        return dispatcher;
    }

    public Actor create() {
        return creator.create();
    }
}
