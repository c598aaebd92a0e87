/*
 * Reports whether members of a parent group may see a given group, encoded with Bser. parse and
 * serialize agree on field 1 for the group id and field 2 for the flag. fromBytes runs Bser.parse
 * over a blank instance, and getHeaderKey hands back HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Whether members of the parent group may see this group.
 */
public class UpdateGroupAccessInParentChanged extends Update {

    public static final int HEADER = 0x3110;
    public static UpdateGroupAccessInParentChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupAccessInParentChanged(), data);
    }

    private int groupId;
    /**
     * False when built by the no-argument constructor, since that leaves Java's default value.
     */
    private boolean accessInParent;

    public UpdateGroupAccessInParentChanged(int groupId, boolean accessInParent) {
        this.groupId = groupId;
        this.accessInParent = accessInParent;
    }

    public UpdateGroupAccessInParentChanged() {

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
        this.accessInParent = values.getBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // Written on every call, including when false, and parse reads it back with the
        // non-optional getBool.
        writer.writeBool(2, this.accessInParent);
    }

    @Override
    public String toString() {
        String res = "update GroupAccessInParentChanged{";
        res += "groupId=" + this.groupId;
        // Example: group 12 with access allowed prints "update
        // GroupAccessInParentChanged{groupId=12, accessInParent=true}".
        res += ", accessInParent=" + this.accessInParent;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
