/*
 * Carries the list of user ids removed from contacts as a Bser-encoded update, with the same
 * layout as the added-contacts update but its own HEADER. fromBytes hands a blank instance to
 * Bser.parse, which fills it via parse. serialize writes the list under the same field 1 that
 * parse reads.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Users removed from the contact list.
 */
public class UpdateContactsRemoved extends Update {

    public static final int HEADER = 0x3104;
    public static UpdateContactsRemoved fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateContactsRemoved(), data);
    }

    /**
     * Holds the caller's list reference itself, so later edits to that list show through getUids.
     */
    private List<Integer> uids;

    public UpdateContactsRemoved(List<Integer> uids) {
        this.uids = uids;
    }

    public UpdateContactsRemoved() {

    }

    public List<Integer> getUids() {
        return this.uids;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uids = values.getRepeatedInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedInt(1, this.uids);
    }

    @Override
    public String toString() {
        // Example: uids [3] prints as "update ContactsRemoved{uids=[3]}".
        String res = "update ContactsRemoved{";
        res += "uids=" + this.uids;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
