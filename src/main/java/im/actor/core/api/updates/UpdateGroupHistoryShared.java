/*
 * Signals that a group's history is now shared, carrying only the group id in Bser field 1.
 * fromBytes lets Bser.parse fill a blank instance via parse. serialize writes the id back under
 * the same field, and getHeaderKey reports HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * History is now visible to new members.
 */
public class UpdateGroupHistoryShared extends Update {

    public static final int HEADER = 0x311a;
    public static UpdateGroupHistoryShared fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupHistoryShared(), data);
    }

    /**
     * Left at 0 by the no-argument constructor until parse sets it.
     */
    private int groupId;

    public UpdateGroupHistoryShared(int groupId) {
        this.groupId = groupId;
    }

    public UpdateGroupHistoryShared() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
    }

    @Override
    public String toString() {
        // Example: group 21 prints "update GroupHistoryShared{groupId=21}".
        String res = "update GroupHistoryShared{";
        res += "groupId=" + this.groupId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
