/*
 * Extends Present with the random id, sender and start date that SQLiteNetwork stores per row,
 * keyed by random_id.
 */
package im.actor.core.modules.network.storage;

import im.actor.core.modules.network.entity.Present;

public class PresentModel extends Present {

    public long random_id;
    public int sender_user_id;
    public long date;

    public PresentModel(long random_id, int sender_user_id, long date, Long end_date) {
        super(end_date);
        this.random_id = random_id;
        this.sender_user_id = sender_user_id;
        this.date = date;
        this.end_date = end_date;
    }

    /**
     * Builds a stored row from a Present plus its metadata; it returns null when present is null,
     * so callers must check the result.
     */
    public static PresentModel create(long random_id, int sender_user_id, long date, Present present) {
        if (present != null) {
            return new PresentModel(random_id, sender_user_id, date, present.end_date);
        }

        return null;
    }
}
