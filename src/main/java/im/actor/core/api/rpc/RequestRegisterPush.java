/*
 * Carries a push token string in field 1. parse reads it, serialize writes it back, and fromBytes
 * rebuilds an instance from bytes through parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Registers the push token of this device.
 */
public class RequestRegisterPush extends Request<ResponseVoid> {

    public static final int HEADER = 0x100c;
    public static RequestRegisterPush fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRegisterPush(), data);
    }

    /**
     * Null until set, and serialize cannot send the request without it.
     */
    private String token;

    public RequestRegisterPush(String token) {
        this.token = token;
    }

    public RequestRegisterPush() {

    }

    public String getToken() {
        return this.token;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.token = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Throws IOException with nothing written when the token is null, as it is after the
        // no-argument constructor.
        if (this.token == null) {
            throw new IOException();
        }
        writer.writeString(1, this.token);
    }

    @Override
    public String toString() {
        String res = "rpc RegisterPush{";
        // A null token prints as "token=null", so toString works even before the token is set.
        res += "token=" + this.token;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
