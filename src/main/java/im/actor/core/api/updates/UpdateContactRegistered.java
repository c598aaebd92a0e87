/*
 * An update that pairs a user id (field 1, int) with a date (field 2, long) in a Bser message.
 * parse and serialize share those field numbers, and HEADER keys the type.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A contact of the user has signed up.
 */
public class UpdateContactRegistered extends Update {

    public static final int HEADER = 0x3102;
    public static UpdateContactRegistered fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateContactRegistered(), data);
    }

    private int uid;
    /**
     * Long date carried as given; this class sets no unit for it.
     */
    private long date;

    public UpdateContactRegistered(int uid, long date) {
        this.uid = uid;
        this.date = date;
    }

    public UpdateContactRegistered() {

    }

    public int getUid() {
        return this.uid;
    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        this.date = values.getLong(2);
    }

    /**
     * Both primitives are written without checks, uid first and then date, matching parse.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
        writer.writeLong(2, this.date);
    }

    @Override
    public String toString() {
        // Prints both numbers in the order they are serialized.
        String res = "update ContactRegistered{";
        res += "uid=" + this.uid;
        res += ", date=" + this.date;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
