/*
 * Describes a call that carries no fields: parse reads nothing and serialize writes nothing, so
 * only the header key tells it apart on the wire.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Removes the own avatar.
 */
public class RequestRemoveAvatar extends Request<ResponseVoid> {

    public static final int HEADER = 0x1030;
    /**
     * Builds an empty instance and hands it with the bytes to Bser.parse; since parse reads
     * nothing, no field is set from the data.
     */
    public static RequestRemoveAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRemoveAvatar(), data);
    }

    public RequestRemoveAvatar() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc RemoveAvatar{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
