/*
 * Reports a new description for one group as a Bser-encoded update. Bser.parse fills a blank
 * instance through parse, which reads the group id from field 1 and the description from field 2.
 * serialize writes the same fields, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Group description changed.
 */
public class UpdateGroupAboutChanged extends Update {

    public static final int HEADER = 0x3117;
    public static UpdateGroupAboutChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupAboutChanged(), data);
    }

    private int groupId;
    /**
     * May be null. parse reads it with optString, and serialize leaves field 2 out entirely when
     * it is null.
     */
    private String about;

    public UpdateGroupAboutChanged(int groupId, String about) {
        this.groupId = groupId;
        this.about = about;
    }

    public UpdateGroupAboutChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getAbout() {
        return this.about;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.about = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        if (this.about != null) {
            writer.writeString(2, this.about);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupAboutChanged{";
        res += "groupId=" + this.groupId;
        // A null description prints as about=null, e.g. "update GroupAboutChanged{groupId=4,
        // about=null}".
        res += ", about=" + this.about;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
