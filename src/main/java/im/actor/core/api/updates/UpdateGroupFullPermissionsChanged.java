/*
 * Reports new permission bits on a group's full record as a Bser-encoded update. parse reads the
 * group id from field 1 and a 64-bit value from field 2, and serialize writes them back in that
 * order. fromBytes fills a blank instance through Bser.parse, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The user's permission bits on the full group record changed.
 */
public class UpdateGroupFullPermissionsChanged extends Update {

    public static final int HEADER = 0x310e;
    public static UpdateGroupFullPermissionsChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupFullPermissionsChanged(), data);
    }

    private int groupId;
    /**
     * Kept as a long so all 64 bits survive; narrowing it to int would drop the upper 32.
     */
    private long permissions;

    public UpdateGroupFullPermissionsChanged(int groupId, long permissions) {
        this.groupId = groupId;
        this.permissions = permissions;
    }

    public UpdateGroupFullPermissionsChanged() {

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
        String res = "update GroupFullPermissionsChanged{";
        res += "groupId=" + this.groupId;
        // Printed as a signed decimal, so a value with the top bit set shows as negative, e.g. 1L
        // << 63 prints as -9223372036854775808.
        res += ", permissions=" + this.permissions;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
