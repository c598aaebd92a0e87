/*
 * Describes a request with no fields: parse and serialize read and write nothing, so the encoded
 * body is empty and only the key from getHeaderKey tells this request apart from others.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Loads the contact list.
 */
public class RequestGetContacts extends Request<ResponseLoadUsers> {

    public static final int HEADER = 0x1009;
    public static RequestGetContacts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetContacts(), data);
    }

    public RequestGetContacts() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        // Since there are no fields, this always yields "rpc GetContacts{}".
        String res = "rpc GetContacts{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
