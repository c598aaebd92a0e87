/*
 * Carries a user id in field 1 and a display name string in field 2 in a request replied to with
 * ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Gives a contact the name the user sees for them.
 */
public class RequestEditUserLocalName extends Request<ResponseVoid> {

    public static final int HEADER = 0x1501;
    public static RequestEditUserLocalName fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditUserLocalName(), data);
    }

    private int uid;
    private String name;

    public RequestEditUserLocalName(int uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public RequestEditUserLocalName() {

    }

    public int getUid() {
        return this.uid;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        // Field 2 is read as a required string, under the same number serialize writes.
        this.name = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
        // A null name throws IOException after field 1 is written, and an empty name passes.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(2, this.name);
    }

    @Override
    public String toString() {
        String res = "rpc EditUserLocalName{";
        res += "uid=" + this.uid;
        // For example, uid 12 and name "Mom" give rpc EditUserLocalName{uid=12, name=Mom}.
        res += ", name=" + this.name;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
