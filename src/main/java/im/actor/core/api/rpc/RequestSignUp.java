/*
 * Carries two required strings, a transaction hash as field 1 and a name as field 2, and expects
 * ResponseAuth in reply. Serialize writes them in that order and throws IOException at the first
 * null it meets.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Creates the account of a validated transaction whose phone has none, with the given name.
 */
public class RequestSignUp extends Request<ResponseAuth> {

    public static final int HEADER = 0x1002;
    public static RequestSignUp fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSignUp(), data);
    }

    /**
     * Both fields stay null after the no-arg constructor until parse fills them.
     */
    private String transactionHash;
    private String name;

    public RequestSignUp(String transactionHash, String name) {
        this.transactionHash = transactionHash;
        this.name = name;
    }

    public RequestSignUp() {

    }

    public String getTransactionHash() {
        return this.transactionHash;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.transactionHash = values.getString(1);
        this.name = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.transactionHash == null) {
            throw new IOException();
        }
        writer.writeString(1, this.transactionHash);
        // Checked only after field 1 is written, so a null name leaves the writer holding the hash
        // alone when the exception is thrown.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(2, this.name);
    }

    @Override
    public String toString() {
        String res = "rpc SignUp{";
        // Prints both values, the hash included, unlike the classes here that leave fields out of
        // their text.
        res += "transactionHash=" + this.transactionHash;
        res += ", name=" + this.name;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
