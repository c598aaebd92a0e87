/*
 * Carries a bank account number, an amount, a description and an rid as a request answered by
 * ResponseWalletTransferToBank. The fields use tags 1, 3, 5 and 7, and 2, 4 and 6 are not used.
 * parse and serialize must keep the same numbers, and fromBytes reaches parse through Bser.parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletTransferToBank extends Request<ResponseWalletTransferToBank> {

    public static final int HEADER = 0xa0;
    public static RequestWalletTransferToBank fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletTransferToBank(), data);
    }

    private String accountNumber;
    private long amount;
    private String desc;
    private long rid;

    public RequestWalletTransferToBank(String accountNumber, long amount, String desc, long rid) {
        this.accountNumber = accountNumber;
        this.amount = amount;
        this.desc = desc;
        this.rid = rid;
    }

    public RequestWalletTransferToBank() {

    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public long getAmount() {
        return this.amount;
    }

    public String getDesc() {
        return this.desc;
    }

    public long getRid() {
        return this.rid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.accountNumber = values.getString(1);
        // Only odd tags are used, so the amount sits at 3 and rid at 7, matching serialize.
        this.amount = values.getLong(3);
        this.desc = values.getString(5);
        this.rid = values.getLong(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only accountNumber and desc can be null, and either one throws an IOException; a null
        // desc is found after tags 1 and 3 have been written.
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(1, this.accountNumber);
        writer.writeLong(3, this.amount);
        if (this.desc == null) {
            throw new IOException();
        }
        writer.writeString(5, this.desc);
        writer.writeLong(7, this.rid);
    }

    @Override
    public String toString() {
        String res = "rpc WalletTransferToBank{";
        res += "accountNumber=" + this.accountNumber;
        res += ", amount=" + this.amount;
        res += ", desc=" + this.desc;
        res += ", rid=" + this.rid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
