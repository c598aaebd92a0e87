/*
 * Sends the confirmation code as a string under Bser tag 1 and expects ResponseVoid. serialize
 * refuses a null code with IOException, and parse reads the tag back into the same field.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Deletes the own account, given the code sent by SMS.
 */
public class RequestDeleteAccount extends Request<ResponseVoid> {

    public static final int HEADER = 0x1507;
    public static RequestDeleteAccount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestDeleteAccount(), data);
    }

    /**
     * Stored and sent as given; this type does not trim, format or check the code beyond the null
     * test in serialize.
     */
    private String code;

    public RequestDeleteAccount(String code) {
        this.code = code;
    }

    public RequestDeleteAccount() {

    }

    public String getCode() {
        return this.code;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.code = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(1, this.code);
    }

    @Override
    public String toString() {
        String res = "rpc DeleteAccount{";
        // The code itself appears in this text, so the output of toString contains it.
        res += "code=" + this.code;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
