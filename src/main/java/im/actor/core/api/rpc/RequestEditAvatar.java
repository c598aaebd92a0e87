/*
 * Carries one ApiFileLocation as Bser field 1 in a request replied to with ResponseVoid, and the
 * location must be set before serialize runs.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets the own avatar to an uploaded file.
 */
public class RequestEditAvatar extends Request<ResponseVoid> {

    public static final int HEADER = 0x1007;
    public static RequestEditAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditAvatar(), data);
    }

    private ApiFileLocation fileLocation;

    public RequestEditAvatar(ApiFileLocation fileLocation) {
        this.fileLocation = fileLocation;
    }

    public RequestEditAvatar() {

    }

    public ApiFileLocation getFileLocation() {
        return this.fileLocation;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getObj decodes field 1 into the new ApiFileLocation passed to it.
        this.fileLocation = values.getObj(1, new ApiFileLocation());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null location throws IOException, so an instance built with the no-argument
        // constructor and never parsed cannot be serialized.
        if (this.fileLocation == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.fileLocation);
    }

    @Override
    public String toString() {
        String res = "rpc EditAvatar{";
        // Includes the location's own toString output, or null.
        res += "fileLocation=" + this.fileLocation;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
