/*
 * Response with no fields at all: parse reads nothing and serialize writes nothing, so the message
 * consists only of what its header key 0x32 marks. fromBytes still runs Bser.parse on the given
 * bytes with a fresh instance.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseVoid extends Response {

    public static final int HEADER = 0x32;
    public static ResponseVoid fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseVoid(), data);
    }

    public ResponseVoid() {

    }

    /**
     * Nothing is read, so any fields present in the input are ignored by this class.
     */
    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "response Void{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
