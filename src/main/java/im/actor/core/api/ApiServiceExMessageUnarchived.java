/*
 * Mirrors the archived kind with the same two int fields, a user id and ridSize, and differs only
 * in its HEADER. The header alone therefore tells an archive act from an unarchive act when
 * ApiServiceEx.fromBytes reads it.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A user brought ridSize messages back from the archive.
 */
public class ApiServiceExMessageUnarchived extends ApiServiceEx {

    /**
     * Distinct from the archived kind's id; swapping the two would turn every archive act into an
     * unarchive one.
     */
    public static final int HEADER = 0x05;
    public static ApiServiceExMessageUnarchived fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiServiceExMessageUnarchived(), data);
    }

    private int uid;
    /**
     * ridSize is written as given with no range check, so 0 or a negative count passes through
     * unchanged.
     */
    private int ridSize;

    public ApiServiceExMessageUnarchived(int uid, int ridSize) {
        this.uid = uid;
        this.ridSize = ridSize;
    }

    public ApiServiceExMessageUnarchived() {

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
        String res = "struct ServiceExMessageUnarchived{";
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
