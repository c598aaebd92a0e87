/*
 * Targets one message by peer and random id and sets a keyed ext value on it, in a request replied
 * to with ResponseVoid. Peer (field 1) and key (field 3) are required, and rid (field 2) is a long
 * that is always written. The value (field 4) is optional: when it is null, serialize leaves field
 * 4 out and parse reads it back as null.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiRawValue;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets one ext key of a message (such as its bubble colour), or with no value removes it.
 */
public class RequestEditMessageExt extends Request<ResponseVoid> {

    public static final int HEADER = 0x6120;
    public static RequestEditMessageExt fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditMessageExt(), data);
    }

    private ApiPeer peer;
    private long rid;
    private String key;
    /**
     * Null means no value is sent.
     */
    private ApiRawValue value;

    public RequestEditMessageExt(ApiPeer peer, long rid, String key, ApiRawValue value) {
        this.peer = peer;
        this.rid = rid;
        this.key = key;
        this.value = value;
    }

    public RequestEditMessageExt() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public String getKey() {
        return this.key;
    }

    public ApiRawValue getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        this.key = values.getString(3);
        byte[] _value = values.optBytes(4);
        // A null from optBytes becomes a null value instead of being passed to fromBytes.
        this.value = _value != null ? ApiRawValue.fromBytes(_value) : null;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peer is checked first, so a null peer throws IOException before anything is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // The key is required: a null key throws after fields 1 and 2 are already written.
        if (this.key == null) {
            throw new IOException();
        }
        writer.writeString(3, this.key);
        // When there is a value, it goes out as its byte container, which parse decodes with
        // ApiRawValue.fromBytes.
        if (this.value != null) {
            writer.writeBytes(4, this.value.buildContainer());
        }
    }

    @Override
    public String toString() {
        String res = "rpc EditMessageExt{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", key=" + this.key;
        // A missing value prints as value=null.
        res += ", value=" + this.value;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
