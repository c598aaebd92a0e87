/*
 * Carries a group id in field 1 and a short name string in field 2 in a request replied to with
 * ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets the group's public short name (empty: the group has none).
 */
public class RequestEditGroupShortName extends Request<ResponseVoid> {

    public static final int HEADER = 0x1505;
    public static RequestEditGroupShortName fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupShortName(), data);
    }

    private int groupId;
    /**
     * Must be non-null to serialize, while an empty string is a valid value here.
     */
    private String shortName;

    public RequestEditGroupShortName(int groupId, String shortName) {
        this.groupId = groupId;
        this.shortName = shortName;
    }

    public RequestEditGroupShortName() {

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
        // Field 2 is read as a required string, pairing with serialize.
        this.shortName = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // Only null is refused, with IOException raised after field 1 is written. The name's
        // content and length are not checked here.
        if (this.shortName == null) {
            throw new IOException();
        }
        writer.writeString(2, this.shortName);
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupShortName{";
        res += "groupId=" + this.groupId;
        // For example, groupId 8 and shortName "team" give rpc EditGroupShortName{groupId=8,
        // shortName=team}.
        res += ", shortName=" + this.shortName;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
