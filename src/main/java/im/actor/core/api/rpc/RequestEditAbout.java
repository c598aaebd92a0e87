/*
 * Carries one string, the about text, as Bser field 1 in a request whose reply type is
 * ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Changes the own about text.
 */
public class RequestEditAbout extends Request<ResponseVoid> {

    public static final int HEADER = 0x1006;
    public static RequestEditAbout fromBytes(byte[] data) throws IOException {
        // Fills an instance made with the no-argument constructor through Bser.parse.
        return Bser.parse(new RequestEditAbout(), data);
    }

    private String about;

    public RequestEditAbout(String about) {
        this.about = about;
    }

    public RequestEditAbout() {

    }

    public String getAbout() {
        return this.about;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Reads field 1 as a required string, the same number serialize writes.
        this.about = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only null is refused, with IOException; an empty string passes and is sent.
        if (this.about == null) {
            throw new IOException();
        }
        writer.writeString(1, this.about);
    }

    @Override
    public String toString() {
        String res = "rpc EditAbout{";
        res += "about=" + this.about;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
