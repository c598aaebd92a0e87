/*
 * Carries a group id and its new title as a Bser message: fromBytes fills an empty instance
 * through parse, serialize writes the same two fields back, and getHeaderKey returns HEADER to
 * identify the update kind. Tag 1 holds the id and tag 2 the title in both directions, so the two
 * methods must change together.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Group title changed.
 */
public class UpdateGroupTitleChanged extends Update {

    public static final int HEADER = 0x3107;
    /**
     * Uses the no-argument constructor to give Bser.parse an empty object to fill.
     */
    public static UpdateGroupTitleChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupTitleChanged(), data);
    }

    private int groupId;
    private String title;

    public UpdateGroupTitleChanged(int groupId, String title) {
        this.groupId = groupId;
        this.title = title;
    }

    public UpdateGroupTitleChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.title = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // A null title makes serialize throw after tag 1 has already gone to the writer.
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(2, this.title);
    }

    @Override
    public String toString() {
        String res = "update GroupTitleChanged{";
        res += "groupId=" + this.groupId;
        res += ", title=" + this.title;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
