/*
 * Carries a group id in field 1 and an uploaded file's ApiFileLocation in field 2 in a request
 * replied to with ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets the avatar of a group to an uploaded file.
 */
public class RequestEditGroupAvatar extends Request<ResponseVoid> {

    public static final int HEADER = 0x1015;
    public static RequestEditGroupAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupAvatar(), data);
    }

    private int groupId;
    private ApiFileLocation fileLocation;

    /**
     * Stores the location reference as given; it is checked for null only when serialize runs.
     */
    public RequestEditGroupAvatar(int groupId, ApiFileLocation fileLocation) {
        this.groupId = groupId;
        this.fileLocation = fileLocation;
    }

    public RequestEditGroupAvatar() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // The location is decoded into the fresh ApiFileLocation handed to getObj.
        this.fileLocation = values.getObj(2, new ApiFileLocation());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // A null location throws IOException after field 1 has already been written to the writer.
        if (this.fileLocation == null) {
            throw new IOException();
        }
        writer.writeObject(2, this.fileLocation);
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupAvatar{";
        res += "groupId=" + this.groupId;
        // Shows the location through its own toString, or null.
        res += ", fileLocation=" + this.fileLocation;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
