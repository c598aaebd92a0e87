/*
 * Models a request with no body: nothing is read or written, and HEADER alone tells it apart from
 * other calls, with ResponseVoid as its answer type.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Ends the session of this device.
 */
public class RequestSignOut extends Request<ResponseVoid> {

    public static final int HEADER = 0x1003;
    public static RequestSignOut fromBytes(byte[] data) throws IOException {
        // Bser.parse receives a fresh empty instance; since parse is empty, the returned object
        // carries no data from the bytes.
        return Bser.parse(new RequestSignOut(), data);
    }

    public RequestSignOut() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc SignOut{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
