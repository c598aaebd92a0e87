/*
 * Reports an archive act as two ints: the acting user id in field 1 and ridSize in field 2. Both
 * are primitives and always written, so there is no null case. ApiServiceEx.fromBytes picks this
 * kind by HEADER.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A user archived ridSize messages.
 */
public class ApiServiceExMessageArchived extends ApiServiceEx {

    /**
     * Matched in ApiServiceEx.fromBytes. It must differ from the unarchived kind's id, or the two
     * would parse as one.
     */
    public static final int HEADER = 0x04;
    public static ApiServiceExMessageArchived fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiServiceExMessageArchived(), data);
    }

    private int uid;
    /**
     * The int is written as given; nothing here checks its range, so 0 or a negative count passes
     * through.
     */
    private int ridSize;

    public ApiServiceExMessageArchived(int uid, int ridSize) {
        this.uid = uid;
        this.ridSize = ridSize;
    }

    public ApiServiceExMessageArchived() {

    }

    public int getUid() {
        return this.uid;
    }

    public int getRidSize() {
        return this.ridSize;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        this.ridSize = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
        writer.writeInt(2, this.ridSize);
    }

    @Override
    public String toString() {
        String res = "struct ServiceExMessageArchived{";
        res += "uid=" + this.uid;
        res += ", ridSize=" + this.ridSize;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
