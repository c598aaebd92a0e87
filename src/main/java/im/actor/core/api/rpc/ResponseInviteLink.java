/*
 * Wraps a single URL string for Bser transport, read from and written to field 1, with HEADER as
 * its key.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Invite link of a group.
 */
public class ResponseInviteLink extends Response {

    public static final int HEADER = 0x1105;
    public static ResponseInviteLink fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseInviteLink(), data);
    }

    private String url;

    public ResponseInviteLink(String url) {
        this.url = url;
    }

    public ResponseInviteLink() {

    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getString reads field 1 as text; fromBytes reaches this step through Bser.parse.
        this.url = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null url aborts serialization with IOException, so no message is produced without a
        // link.
        if (this.url == null) {
            throw new IOException();
        }
        writer.writeString(1, this.url);
    }

    @Override
    public String toString() {
        String res = "response InviteLink{";
        res += "url=" + this.url;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
