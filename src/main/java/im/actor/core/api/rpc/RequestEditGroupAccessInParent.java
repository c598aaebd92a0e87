/*
 * Carries a group id and a boolean flag in Bser fields 1 and 2 in a request replied to with
 * ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Whether members of the parent group may see and join this group.
 */
public class RequestEditGroupAccessInParent extends Request<ResponseVoid> {

    public static final int HEADER = 0x1040;
    public static RequestEditGroupAccessInParent fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupAccessInParent(), data);
    }

    private int groupId;
    /**
     * A primitive boolean has no unset state, so either true or false is always sent.
     */
    private boolean accessInParent;

    public RequestEditGroupAccessInParent(int groupId, boolean accessInParent) {
        this.groupId = groupId;
        this.accessInParent = accessInParent;
    }

    public RequestEditGroupAccessInParent() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public boolean getAccessInParent() {
        return this.accessInParent;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // Read with getBool as a required field, unlike the optBool read in RequestDoCall.
        this.accessInParent = values.getBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // Always written, false included.
        writer.writeBool(2, this.accessInParent);
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupAccessInParent{";
        // Builds both pairs in one expression; for example groupId 4 and true give rpc
        // EditGroupAccessInParent{groupId=4, accessInParent=true}.
        res += "groupId=" + this.groupId + ", " + "accessInParent=" + this.accessInParent;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
