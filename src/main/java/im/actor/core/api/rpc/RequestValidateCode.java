/*
 * Pairs a transaction hash with a code in a request answered by ResponseAuth. parse reads tag 1
 * into transactionHash and tag 2 into code, and serialize writes them under the same tags in that
 * order. fromBytes reaches parse through Bser.parse on a fresh instance.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestValidateCode extends Request<ResponseAuth> {

    public static final int HEADER = 0xbd;
    public static RequestValidateCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestValidateCode(), data);
    }

    private String transactionHash;
    private String code;

    public RequestValidateCode(String transactionHash, String code) {
        this.transactionHash = transactionHash;
        this.code = code;
    }

    public RequestValidateCode() {

    }

    public String getTransactionHash() {
        return this.transactionHash;
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.transactionHash = values.getString(1);
        this.code = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each string is checked just before it is written, so a null code is found only after tag
        // 1 is already in the writer.
        if (this.transactionHash == null) {
            throw new IOException();
        }
        writer.writeString(1, this.transactionHash);
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(2, this.code);
    }

    @Override
    public String toString() {
        // Prints the type name with neither field, so the result is always "rpc ValidateCode{}".
        String res = "rpc ValidateCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
