/*
 * Carries a list of ApiWalletTransaction objects as repeated field 1 and a long count as field 2
 * in the Bser format. fromBytes hands an empty instance to Bser.parse, and parse builds blank
 * transaction objects before reading the list. serialize writes the list and then the count.
 * getHeaderKey reports HEADER as the type key.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiWalletTransaction;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseWalletTransactions extends Response {

    public static final int HEADER = 0x9E;
    public static ResponseWalletTransactions fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletTransactions(), data);
    }

    /**
     * Null until set by the constructor or parse; serialize passes it to writeRepeatedObj without
     * a null check.
     */
    private List<ApiWalletTransaction> transactions;
    /**
     * Held as its own field 2 value and not derived from the size of transactions.
     */
    private long count;

    public ResponseWalletTransactions(List<ApiWalletTransaction> transactions, long count) {
        this.transactions = transactions;
        this.count = count;
    }

    public ResponseWalletTransactions() {

    }

    public List<ApiWalletTransaction> getTransactions() {
        return this.transactions;
    }

    public long getCount() {
        return this.count;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // One empty ApiWalletTransaction is created per entry under field 1, so three entries give
        // three blank objects. These are passed to getRepeatedObj, whose result becomes
        // transactions.
        List<ApiWalletTransaction> _transactions = new ArrayList<ApiWalletTransaction>();
        // The loop bound calls getRepeatedCount(1) again on every pass.
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _transactions.add(new ApiWalletTransaction());
        }
        this.transactions = values.getRepeatedObj(1, _transactions);
        // The count is read after the list, as a long from field 2.
        this.count = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Unlike the string-only responses, no null check is made here before writing the list.
        writer.writeRepeatedObj(1, this.transactions);
        writer.writeLong(2, this.count);
    }

    @Override
    public String toString() {
        // Neither the list nor the count is shown.
        String res = "tuple WalletTransactions{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
