/*
 * Sends the running version code as an int under Bser tag 1 and expects a ResponseAppUpdate, as
 * the generic type of Request states. parse and serialize use the same tag, and getHeaderKey
 * reports HEADER as the key.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Asks for the newest release of the app, given the version code that runs.
 */
public class RequestCheckAppUpdate extends Request<ResponseAppUpdate> {

    public static final int HEADER = 0x1508;
    public static RequestCheckAppUpdate fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCheckAppUpdate(), data);
    }

    /**
     * No range check is applied here, so 0 or a negative version is serialized as given.
     */
    private int version;

    public RequestCheckAppUpdate(int version) {
        this.version = version;
    }

    public RequestCheckAppUpdate() {

    }

    public int getVersion() {
        return this.version;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.version = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.version);
    }

    @Override
    public String toString() {
        String res = "rpc CheckAppUpdate{";
        // For example, version 120 prints rpc CheckAppUpdate{version=120}.
        res += "version=" + this.version;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
