/*
 * Carries a group id in field 1 and the new about text in field 2 in a request replied to with
 * ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Changes the about text of a group.
 */
public class RequestEditGroupAbout extends Request<ResponseVoid> {

    public static final int HEADER = 0x1014;
    public static RequestEditGroupAbout fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupAbout(), data);
    }

    private int groupId;
    private String about;

    public RequestEditGroupAbout(int groupId, String about) {
        this.groupId = groupId;
        this.about = about;
    }

    public RequestEditGroupAbout() {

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
        // Field 2 is read as a required string, matching serialize, which always writes it.
        this.about = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // The text is checked after field 1 has been written, so a null text throws IOException
        // with field 1 already in the writer. An empty string is accepted.
        if (this.about == null) {
            throw new IOException();
        }
        writer.writeString(2, this.about);
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupAbout{";
        res += "groupId=" + this.groupId;
        // For example, groupId 5 and about "hi" give rpc EditGroupAbout{groupId=5, about=hi}.
        res += ", about=" + this.about;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
