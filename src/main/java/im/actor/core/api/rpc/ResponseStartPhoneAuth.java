/*
 * Carries a transaction hash string and a registration flag as a Bser message. parse reads the
 * hash from field 1 and the flag from field 2, and serialize writes them back in that order after
 * checking the hash.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Transaction of a started sign-in and whether the phone already has an account.
 */
public class ResponseStartPhoneAuth extends Response {

    public static final int HEADER = 0x1101;
    public static ResponseStartPhoneAuth fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseStartPhoneAuth(), data);
    }

    private String transactionHash;
    /**
     * Exposed through isRegistered() rather than a get-prefixed getter; it is false on an instance
     * from the no-arg constructor until parse runs.
     */
    private boolean isRegistered;

    public ResponseStartPhoneAuth(String transactionHash, boolean isRegistered) {
        this.transactionHash = transactionHash;
        this.isRegistered = isRegistered;
    }

    public ResponseStartPhoneAuth() {

    }

    public String getTransactionHash() {
        return this.transactionHash;
    }

    public boolean isRegistered() {
        return this.isRegistered;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.transactionHash = values.getString(1);
        this.isRegistered = values.getBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The hash is required; a null value throws IOException and nothing is written, while the
        // boolean needs no check.
        if (this.transactionHash == null) {
            throw new IOException();
        }
        writer.writeString(1, this.transactionHash);
        writer.writeBool(2, this.isRegistered);
    }

    @Override
    public String toString() {
        // Prints the hash in full along with the flag.
        String res = "response StartPhoneAuth{";
        res += "transactionHash=" + this.transactionHash;
        res += ", isRegistered=" + this.isRegistered;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
