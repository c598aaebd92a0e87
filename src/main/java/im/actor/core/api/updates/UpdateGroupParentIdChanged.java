/*
 * Reports that a group was placed under a parent group or moved to the top. It is encoded with
 * Bser as group id in field 1 and an optional parent id in field 2. A null parent id is
 * represented by leaving field 2 out, and parse reads it back with optInt. getHeaderKey returns
 * HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The group was moved under another group or to the top.
 */
public class UpdateGroupParentIdChanged extends Update {

    public static final int HEADER = 0x310f;
    public static UpdateGroupParentIdChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupParentIdChanged(), data);
    }

    private int groupId;
    /**
     * Boxed so that null can mean no parent, which a plain int could not express.
     */
    private Integer parentId;

    public UpdateGroupParentIdChanged(int groupId, Integer parentId) {
        this.groupId = groupId;
        this.parentId = parentId;
    }

    public UpdateGroupParentIdChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.parentId = values.optInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // Field 2 is written only for a real parent id, so a top-level group serializes with field
        // 1 alone.
        if (this.parentId != null) {
            writer.writeInt(2, this.parentId);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupParentIdChanged{";
        res += "groupId=" + this.groupId;
        // A missing parent prints as parentId=null, e.g. "update GroupParentIdChanged{groupId=4,
        // parentId=null}".
        res += ", parentId=" + this.parentId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
