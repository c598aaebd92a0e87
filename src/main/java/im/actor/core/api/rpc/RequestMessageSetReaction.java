/*
 * Describes a reaction change with four fields: the peer object in field 1, the long rid in field
 * 2, the string code in field 3 and the bool isSet in field 4. parse reads them in that order,
 * decoding the peer into a fresh ApiPeer. serialize writes them in the same order and demands that
 * both peer and code are present.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Adds (or with isSet false removes) the own reaction to a message.
 */
public class RequestMessageSetReaction extends Request<ResponseVoid> {

    public static final int HEADER = 0x1024;
    public static RequestMessageSetReaction fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestMessageSetReaction(), data);
    }

    /**
     * The peer and the code are the two reference fields, and both are null after the no-argument
     * constructor.
     */
    private ApiPeer peer;
    private long rid;
    private String code;
    private boolean isSet;

    public RequestMessageSetReaction(ApiPeer peer, long rid, String code, boolean isSet) {
        this.peer = peer;
        this.rid = rid;
        this.code = code;
        this.isSet = isSet;
    }

    public RequestMessageSetReaction() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Named after the field itself, so callers read the flag as isSet() rather than a get-prefixed
     * name.
     */
    public boolean isSet() {
        return this.isSet;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        this.code = values.getString(3);
        this.isSet = values.getBool(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peer is checked before anything is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // A null code raises IOException here, once fields 1 and 2 have already been handed to the
        // writer.
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(3, this.code);
        writer.writeBool(4, this.isSet);
    }

    @Override
    public String toString() {
        String res = "rpc MessageSetReaction{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", code=" + this.code;
        // For rid 5 and isSet false, the text ends with "rid=5, code=" followed by the code, then
        // ", isSet=false}".
        res += ", isSet=" + this.isSet;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
