/*
 * Carries a group id in field 1 and a 64-bit permissions value in field 2 in a request replied to
 * with ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets the permission bits of a group.
 */
public class RequestEditGroupPermissions extends Request<ResponseVoid> {

    public static final int HEADER = 0x1017;
    public static RequestEditGroupPermissions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupPermissions(), data);
    }

    private int groupId;
    /**
     * Held as a long and sent whole; this class does not read or set individual bits.
     */
    private long permissions;

    public RequestEditGroupPermissions(int groupId, long permissions) {
        this.groupId = groupId;
        this.permissions = permissions;
    }

    public RequestEditGroupPermissions() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public long getPermissions() {
        return this.permissions;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // Read with getLong to match the writeLong in serialize.
        this.permissions = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // Always written, 0 included.
        writer.writeLong(2, this.permissions);
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupPermissions{";
        res += "groupId=" + this.groupId;
        // Prints in decimal; for example groupId 7 and permissions 5 give rpc
        // EditGroupPermissions{groupId=7, permissions=5}.
        res += ", permissions=" + this.permissions;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
