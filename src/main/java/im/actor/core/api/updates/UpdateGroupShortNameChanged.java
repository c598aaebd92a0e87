/*
 * Reports a group's new short name, encoded with Bser as group id in field 1 and an optional
 * string in field 2. fromBytes fills a blank instance via Bser.parse and parse. serialize writes
 * field 2 only when shortName is set, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Group short name changed.
 */
public class UpdateGroupShortNameChanged extends Update {

    public static final int HEADER = 0x3116;
    public static UpdateGroupShortNameChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupShortNameChanged(), data);
    }

    private int groupId;
    /**
     * May be null. parse reads it with optString, and serialize then omits field 2.
     */
    private String shortName;

    public UpdateGroupShortNameChanged(int groupId, String shortName) {
        this.groupId = groupId;
        this.shortName = shortName;
    }

    public UpdateGroupShortNameChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getShortName() {
        return this.shortName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.shortName = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        if (this.shortName != null) {
            writer.writeString(2, this.shortName);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupShortNameChanged{";
        res += "groupId=" + this.groupId;
        // Example: a null short name for group 5 prints "update GroupShortNameChanged{groupId=5,
        // shortName=null}".
        res += ", shortName=" + this.shortName;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
