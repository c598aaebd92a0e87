/*
 * Request to start a call, replied to with ResponseDoCall. The peer in field 1 is required. The
 * video preference in field 2 is a nullable Boolean that serialize leaves out when null and parse
 * reads with optBool.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Starts a call in a conversation; the other members are rung, as a video call when isVideoPreferred.
 */
public class RequestDoCall extends Request<ResponseDoCall> {

    public static final int HEADER = 0x102b;
    public static RequestDoCall fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestDoCall(), data);
    }

    private ApiPeer peer;
    /**
     * Has three states: true, false, or null when no preference was given.
     */
    private Boolean isVideoPreferred;

    public RequestDoCall(ApiPeer peer, Boolean isVideoPreferred) {
        this.peer = peer;
        this.isVideoPreferred = isVideoPreferred;
    }

    public RequestDoCall() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public Boolean getIsVideoPreferred() {
        return this.isVideoPreferred;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        // Read as optional to match serialize, which may leave field 2 out.
        this.isVideoPreferred = values.optBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A missing peer fails with IOException before any field is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        // A null skips field 2 entirely instead of writing false, because unboxing a null here
        // would throw NullPointerException.
        if (this.isVideoPreferred != null) {
            writer.writeBool(2, this.isVideoPreferred);
        }
    }

    @Override
    public String toString() {
        String res = "rpc DoCall{";
        res += "peer=" + this.peer;
        // A null preference prints as isVideoPreferred=null.
        res += ", isVideoPreferred=" + this.isVideoPreferred;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
