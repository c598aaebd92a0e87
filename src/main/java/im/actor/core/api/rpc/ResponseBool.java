/*
 * Holds one boolean as a Response. serialize stores it under tag 1, parse reads it back from that
 * tag, and fromBytes fills a new instance through Bser.parse.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseBool extends Response {

    public static final int HEADER = 0xd1;
    public static ResponseBool fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseBool(), data);
    }

    private boolean value;

    public ResponseBool(boolean value) {
        this.value = value;
    }

    public ResponseBool() {

    }

    /**
     * value() is not a getter Jackson would find on its own, so the annotation exposes it under
     * the name value.
     */
    @JsonProperty("value")
    public boolean value() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // An instance built with no arguments and never parsed holds false, the boolean default,
        // and serialize writes that.
        this.value = values.getBool(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeBool(1, this.value);
    }

    @Override
    public String toString() {
        String res = "response Bool{";
        res += "value=" + this.value;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
