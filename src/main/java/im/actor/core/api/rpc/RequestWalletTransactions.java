/*
 * Requests a page of wallet transactions by offset and limit, with an optional account number and
 * a sort direction, answered by ResponseWalletTransactions. parse and serialize share tags 1, 2, 3
 * and 5, and only the account number may be absent. fromBytes fills a fresh instance through
 * Bser.parse.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletTransactions extends Request<ResponseWalletTransactions> {

    public static final int HEADER = 0x9d;
    public static RequestWalletTransactions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletTransactions(), data);
    }

    private long offset;
    private long limit;
    private String accountNumber;
    private boolean ascending;

    public RequestWalletTransactions(long offset, long limit, String accountNumber,
                                     boolean ascending) {
        this.offset = offset;
        this.limit = limit;
        this.accountNumber = accountNumber;
        this.ascending = ascending;
    }

    public RequestWalletTransactions() {
    }

    public long getOffset() {
        return this.offset;
    }

    public long getLimit() {
        return this.limit;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    /**
     * A method named ascending is not a bean getter Jackson would detect on its own, so the
     * annotation exposes it under the name ascending.
     */
    @JsonProperty("ascending")
    public boolean ascending() {
        return this.ascending;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.offset = values.getLong(1);
        this.limit = values.getLong(2);
        // Tag 5 is read with optString rather than getString, matching serialize, which leaves the
        // tag out when accountNumber is null.
        this.accountNumber = values.optString(5);
        this.ascending = values.getBool(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.offset);
        writer.writeLong(2, this.limit);
        // This is the only field that may be null; the others are primitives, so serialize has
        // nothing to reject. Tag 5 goes out before tag 3, the same order parse reads them.
        if (this.accountNumber != null) {
            writer.writeString(5, this.accountNumber);
        }
        writer.writeBool(3, this.ascending);
    }

    @Override
    public String toString() {
        String res = "rpc WalletTransactions{";
        res += "offset=" + this.offset;
        res += ", limit=" + this.limit;
        res += ", accountNumber=" + this.accountNumber;
        res += ", ascending=" + this.ascending;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
