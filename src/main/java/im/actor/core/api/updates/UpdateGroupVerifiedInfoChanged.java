/*
 * Carries a group id and a verified flag as a Bser message: fromBytes fills an empty instance
 * through parse, serialize writes both values unconditionally as tags 1 and 2, and getHeaderKey
 * returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The group was verified or lost verification.
 */
public class UpdateGroupVerifiedInfoChanged extends Update {

    public static final int HEADER = 0x311b;
    public static UpdateGroupVerifiedInfoChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupVerifiedInfoChanged(), data);
    }

    private int groupId;
    /**
     * A primitive, so an instance made with the no-argument constructor reports false until parse
     * sets it.
     */
    private boolean isVerified;

    public UpdateGroupVerifiedInfoChanged(int groupId, boolean isVerified) {
        this.groupId = groupId;
        this.isVerified = isVerified;
    }

    public UpdateGroupVerifiedInfoChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public boolean getIsVerified() {
        return this.isVerified;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tag numbers here must match those in serialize, or a round trip through fromBytes swaps
        // or loses fields.
        this.groupId = values.getInt(1);
        this.isVerified = values.getBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Neither field can be null, so serialize has no null check here and always writes both
        // tags.
        writer.writeInt(1, this.groupId);
        writer.writeBool(2, this.isVerified);
    }

    @Override
    public String toString() {
        String res = "update GroupVerifiedInfoChanged{";
        res += "groupId=" + this.groupId;
        res += ", isVerified=" + this.isVerified;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
