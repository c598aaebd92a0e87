/*
 * Carries a group id and an optional topic as a Bser message: fromBytes fills an empty instance
 * through parse, serialize writes tags 1 and 2 back, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Group topic changed.
 */
public class UpdateGroupTopicChanged extends Update {

    public static final int HEADER = 0x3118;
    public static UpdateGroupTopicChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupTopicChanged(), data);
    }

    private int groupId;
    private String topic;

    public UpdateGroupTopicChanged(int groupId, String topic) {
        this.groupId = groupId;
        this.topic = topic;
    }

    public UpdateGroupTopicChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getTopic() {
        return this.topic;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // Read with optString rather than getString, matching serialize, which may leave tag 2
        // out.
        this.topic = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // A null topic is not an error here: tag 2 is simply omitted, so the encoded message then
        // holds only the group id.
        if (this.topic != null) {
            writer.writeString(2, this.topic);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupTopicChanged{";
        res += "groupId=" + this.groupId;
        // A null topic prints as the text null.
        res += ", topic=" + this.topic;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
