/*
 * Carries a group id in field 1 and the new title in field 2 in a request replied to with
 * ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Changes the title of a group.
 */
public class RequestEditGroupTitle extends Request<ResponseVoid> {

    public static final int HEADER = 0x1013;
    public static RequestEditGroupTitle fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupTitle(), data);
    }

    private int groupId;
    private String title;

    public RequestEditGroupTitle(int groupId, String title) {
        this.groupId = groupId;
        this.title = title;
    }

    public RequestEditGroupTitle() {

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
        // Reads the title as a required string under the same number serialize uses.
        this.title = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // A null title throws IOException after field 1 is written, and an empty title passes this
        // check.
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(2, this.title);
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupTitle{";
        res += "groupId=" + this.groupId;
        // For example, groupId 2 and title "Team" give rpc EditGroupTitle{groupId=2, title=Team}.
        res += ", title=" + this.title;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
