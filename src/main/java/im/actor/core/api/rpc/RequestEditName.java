/*
 * Carries one name string as Bser field 1 in a request replied to with ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Changes the own name.
 */
public class RequestEditName extends Request<ResponseVoid> {

    public static final int HEADER = 0x1005;
    public static RequestEditName fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditName(), data);
    }

    private String name;

    public RequestEditName(String name) {
        this.name = name;
    }

    public RequestEditName() {

    }

    public String getName() {
        return this.name;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Reads a required string under field 1, as serialize writes it.
        this.name = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only null is refused, with IOException; empty or blank names are not checked here.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(1, this.name);
    }

    @Override
    public String toString() {
        String res = "rpc EditName{";
        // For example, name "Ana" gives rpc EditName{name=Ana}.
        res += "name=" + this.name;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
