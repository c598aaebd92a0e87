/*
 * Carries a free-text query string as field 1 and expects ResponseSearchPeers. The string goes
 * over unchanged, with no trimming or splitting into the forms the class comment lists.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Finds the users (by name, "@" and a name, or phone) and the groups (by title) the user may see.
 */
public class RequestSearchPeers extends Request<ResponseSearchPeers> {

    public static final int HEADER = 0x1033;
    public static RequestSearchPeers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSearchPeers(), data);
    }

    /**
     * The constructor stores whatever it gets, null included; only serialize checks it.
     */
    private String query;

    public RequestSearchPeers(String query) {
        this.query = query;
    }

    public RequestSearchPeers() {

    }

    public String getQuery() {
        return this.query;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.query = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null query throws IOException before anything is written, since it is the only field.
        if (this.query == null) {
            throw new IOException();
        }
        writer.writeString(1, this.query);
    }

    @Override
    public String toString() {
        String res = "rpc SearchPeers{";
        res += "query=" + this.query;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
