/*
 * Holds the invite link text of a join request. parse reads it from field 1 as a string, and
 * serialize writes it back but refuses to run without one.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Joins the group of an invite link.
 */
public class RequestJoinGroup extends Request<ResponseGroup> {

    public static final int HEADER = 0x101e;
    public static RequestJoinGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestJoinGroup(), data);
    }

    private String url;

    public RequestJoinGroup(String url) {
        this.url = url;
    }

    public RequestJoinGroup() {

    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.url = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null url, as left by the no-argument constructor, makes serialize throw IOException
        // before anything is written.
        if (this.url == null) {
            throw new IOException();
        }
        writer.writeString(1, this.url);
    }

    @Override
    public String toString() {
        String res = "rpc JoinGroup{";
        // A null url prints as "url=null" here rather than failing.
        res += "url=" + this.url;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
