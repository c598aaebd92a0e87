/*
 * Describes a request without parameters: parse and serialize do nothing, so the encoded body is
 * empty and getHeaderKey alone identifies the request.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The users the user has blocked.
 */
public class RequestLoadBlockedUsers extends Request<ResponseLoadUsers> {

    public static final int HEADER = 0x1504;
    public static RequestLoadBlockedUsers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadBlockedUsers(), data);
    }

    public RequestLoadBlockedUsers() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        // With no fields this always yields "rpc LoadBlockedUsers{}".
        String res = "rpc LoadBlockedUsers{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
