/*
 * Reports new permission bits for the user in a group, encoded with Bser as group id in field 1
 * and a 64-bit value in field 2. parse and serialize use the same numbers, and serialize always
 * writes both fields. fromBytes runs Bser.parse on a blank instance, and getHeaderKey returns a
 * HEADER different from the full-record permissions update.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The user's permission bits in the group changed.
 */
public class UpdateGroupPermissionsChanged extends Update {

    public static final int HEADER = 0x310a;
    public static UpdateGroupPermissionsChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupPermissionsChanged(), data);
    }

    private int groupId;
    /**
     * All 64 bits travel through parse and serialize via getLong and writeLong.
     */
    private long permissions;

    public UpdateGroupPermissionsChanged(int groupId, long permissions) {
        this.groupId = groupId;
        this.permissions = permissions;
    }

    public UpdateGroupPermissionsChanged() {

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
        this.permissions = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeLong(2, this.permissions);
    }

    @Override
    public String toString() {
        String res = "update GroupPermissionsChanged{";
        res += "groupId=" + this.groupId;
        // Example: with bits 0 and 2 set the value is 5, printed as "permissions=5".
        res += ", permissions=" + this.permissions;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
