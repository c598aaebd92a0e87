/*
 * Sends two int fields: groupId at field 1 and uid at field 2. parse reads them and serialize
 * writes them in that order, and getHeaderKey returns this class's own header.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Gives a member the guest role (no admin rights) in the group.
 */
public class RequestMakeGroupGuest extends Request<ResponseVoid> {

    public static final int HEADER = 0x1044;
    public static RequestMakeGroupGuest fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestMakeGroupGuest(), data);
    }

    /**
     * Both fields stay 0 unless the constructor or parse sets them.
     */
    private int groupId;
    private int uid;

    public RequestMakeGroupGuest(int groupId, int uid) {
        this.groupId = groupId;
        this.uid = uid;
    }

    public RequestMakeGroupGuest() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public int getUid() {
        return this.uid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.uid = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeInt(2, this.uid);
    }

    @Override
    public String toString() {
        String res = "rpc MakeGroupGuest{";
        // Builds both fields in one concatenation; group 6 and user 11 give "rpc
        // MakeGroupGuest{groupId=6, uid=11}".
        res += "groupId=" + this.groupId + ", " + "uid=" + this.uid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
