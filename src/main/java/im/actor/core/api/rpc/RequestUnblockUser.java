/*
 * Carries one user id as int field 1 and expects ResponseVoid. Its layout matches the
 * remove-contact request and differs only in HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Lifts a user's block.
 */
public class RequestUnblockUser extends Request<ResponseVoid> {

    /**
     * Returned by getHeaderKey; the body alone cannot tell this call from the remove-contact one,
     * which writes a uid in the same slot.
     */
    public static final int HEADER = 0x1503;
    public static RequestUnblockUser fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUnblockUser(), data);
    }

    /**
     * 0 until the constructor or parse sets it.
     */
    private int uid;

    public RequestUnblockUser(int uid) {
        this.uid = uid;
    }

    public RequestUnblockUser() {

    }

    public int getUid() {
        return this.uid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
    }

    @Override
    public String toString() {
        String res = "rpc UnblockUser{";
        res += "uid=" + this.uid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
