/*
 * Identifies a present by peer id, random id and date; checkActivePresent returns one and
 * endPresent takes one.
 */
package im.actor.core.modules.network.entity;

public class ActivePresent {

    public int peer_id;
    public long random_id;
    public long date;

    public ActivePresent(int peer_id, long random_id, long date) {
        this.peer_id = peer_id;
        this.random_id = random_id;
        this.date = date;
    }
}
