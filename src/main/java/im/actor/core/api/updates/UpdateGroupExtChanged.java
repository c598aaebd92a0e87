/*
 * Reports a changed ext map for a group as a Bser-encoded update. The group id travels in field 1
 * and the ext value as a nested ApiMapValue in field 2. parse and serialize use the same numbers,
 * fromBytes runs Bser.parse over a blank instance, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMapValue;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Group ext changed.
 */
public class UpdateGroupExtChanged extends Update {

    public static final int HEADER = 0x310c;
    public static UpdateGroupExtChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupExtChanged(), data);
    }

    private int groupId;
    /**
     * May be null. serialize then writes only field 1, and parse reads field 2 with optObj.
     */
    private ApiMapValue ext;

    public UpdateGroupExtChanged(int groupId, ApiMapValue ext) {
        this.groupId = groupId;
        this.ext = ext;
    }

    public UpdateGroupExtChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // A new ApiMapValue is passed on each parse, so no instance is shared between parsed
        // messages.
        this.ext = values.optObj(2, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        if (this.ext != null) {
            writer.writeObject(2, this.ext);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupExtChanged{";
        res += "groupId=" + this.groupId;
        res += ", ext=" + this.ext;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
