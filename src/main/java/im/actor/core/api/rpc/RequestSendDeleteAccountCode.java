/*
 * Represents a call with an empty body: parse and serialize are both no-ops, so the request is
 * identified only by HEADER and answered with ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sends the code by SMS that the deletion of the own account asks for.
 */
public class RequestSendDeleteAccountCode extends Request<ResponseVoid> {

    public static final int HEADER = 0x1506;
    public static RequestSendDeleteAccountCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSendDeleteAccountCode(), data);
    }

    /**
     * The only constructor; with no fields there is nothing to set, and fromBytes uses it to get
     * an instance for Bser.parse.
     */
    public RequestSendDeleteAccountCode() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc SendDeleteAccountCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
