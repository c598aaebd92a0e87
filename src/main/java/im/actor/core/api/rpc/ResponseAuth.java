/*
 * Carries one user as a binary Bser message keyed by HEADER. fromBytes fills a fresh instance
 * through parse, and serialize writes the user back under field 1, so both methods must agree on
 * that field number.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Answer to a sign-in or sign-up: the signed-in user.
 */
public class ResponseAuth extends Response {

    public static final int HEADER = 0x3003;
    /**
     * Builds an empty instance and lets Bser.parse populate it from data through parse; any
     * IOException from that call propagates to the caller.
     */
    public static ResponseAuth fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseAuth(), data);
    }

    private ApiUser user;

    public ResponseAuth(ApiUser user) {
        this.user = user;
    }

    public ResponseAuth() {

    }

    public ApiUser getUser() {
        return this.user;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.user = values.getObj(1, new ApiUser());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The user is required: a null user stops serialization with IOException before anything
        // is written.
        if (this.user == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.user);
    }

    @Override
    public String toString() {
        String res = "response Auth{";
        res += "user=" + this.user;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
