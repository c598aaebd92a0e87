/*
 * Sends a phone number as a single long in field 1 and expects ResponseStartPhoneAuth. The number
 * stays numeric, so no formatting characters travel with it.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Starts sign-in with a phone number: the server issues a code for the returned transaction.
 */
public class RequestStartPhoneAuth extends Request<ResponseStartPhoneAuth> {

    public static final int HEADER = 0x1001;
    public static RequestStartPhoneAuth fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestStartPhoneAuth(), data);
    }

    /**
     * As a long, the number holds no separators or leading plus sign; it is 0 after the no-arg
     * constructor, and nothing checks that it is positive.
     */
    private long phoneNumber;

    public RequestStartPhoneAuth(long phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public RequestStartPhoneAuth() {

    }

    public long getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getLong reads back the slot that writeLong fills in serialize.
        this.phoneNumber = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.phoneNumber);
    }

    @Override
    public String toString() {
        String res = "rpc StartPhoneAuth{";
        res += "phoneNumber=" + this.phoneNumber;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
