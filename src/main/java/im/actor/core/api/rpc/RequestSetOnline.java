/*
 * Sends one boolean as field 1 with a ResponseVoid answer. The value is written as it is on every
 * call, with no null case to guard.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Tells whether this device is online.
 */
public class RequestSetOnline extends Request<ResponseVoid> {

    public static final int HEADER = 0x100b;
    public static RequestSetOnline fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSetOnline(), data);
    }

    /**
     * False after the no-arg constructor, so a request built that way and serialized reports the
     * device as not online.
     */
    private boolean isOnline;

    public RequestSetOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public RequestSetOnline() {

    }

    public boolean isOnline() {
        return this.isOnline;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Reads field 1 as a bool, the slot that serialize fills with writeBool.
        this.isOnline = values.getBool(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeBool(1, this.isOnline);
    }

    @Override
    public String toString() {
        String res = "rpc SetOnline{";
        res += "isOnline=" + this.isOnline;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
