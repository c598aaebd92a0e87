/*
 * Holds an optional string as field 1. It is written only when non-null and read back with
 * optString, the optional form that matches that conditional write.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The newest release as JSON (version, force, direct, directForStore, downloadUrl, changes), or
 * null when there is none.
 */
public class ResponseAppUpdate extends Response {

    public static final int HEADER = 0x1509;
    public static ResponseAppUpdate fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseAppUpdate(), data);
    }

    /**
     * Kept as raw JSON text; nothing here parses it, so callers decode the fields named in the
     * class comment themselves.
     */
    private String update;

    public ResponseAppUpdate(String update) {
        this.update = update;
    }

    public ResponseAppUpdate() {

    }

    public String getUpdate() {
        return this.update;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.update = values.optString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Skipping the write when null is what lets field 1 be absent, the case the class comment
        // calls no release.
        if (this.update != null) {
            writer.writeString(1, this.update);
        }
    }

    @Override
    public String toString() {
        String res = "response AppUpdate{";
        res += "update=" + this.update;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
