/*
 * Sends one user id, an int under Bser tag 1, and gets ResponseVoid back; getHeaderKey reports
 * HEADER as the key. parse and serialize must keep the same tag.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Puts a user on the own blocked list.
 */
public class RequestBlockUser extends Request<ResponseVoid> {

    public static final int HEADER = 0x1502;
    public static RequestBlockUser fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestBlockUser(), data);
    }

    /**
     * A primitive, so there is no null check; an instance from the no-argument constructor holds
     * uid 0 until parse sets it.
     */
    private int uid;

    public RequestBlockUser(int uid) {
        this.uid = uid;
    }

    public RequestBlockUser() {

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
        // For example, uid 42 prints rpc BlockUser{uid=42}.
        String res = "rpc BlockUser{";
        res += "uid=" + this.uid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
