/*
 * Carries a tenant code, a username, an amount, a target QR code, a description and an rid as a
 * request answered by ResponseWalletTransferByQRCode. The six values map to tags 1 to 6 in field
 * order. parse reads them all with the required getters, serialize writes them back in that order,
 * and fromBytes reaches parse through Bser.parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletTransferByQRCode extends Request<ResponseWalletTransferByQRCode> {

    public static final int HEADER = 0x97;
    public static RequestWalletTransferByQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletTransferByQRCode(), data);
    }

    private String tenantCode;
    private String username;
    private long amount;
    private String toQRCode;
    private String desc;
    /**
     * Sent as tag 6 with no check of its own, so an instance made with the no-argument constructor
     * and never parsed writes zero.
     */
    private long rid;

    public RequestWalletTransferByQRCode(String tenantCode, String username, long amount, String toQRCode,
                                         String desc, long rid) {
        this.tenantCode = tenantCode;
        this.username = username;
        this.amount = amount;
        this.toQRCode = toQRCode;
        this.desc = desc;
        this.rid = rid;
    }

    public RequestWalletTransferByQRCode() {

    }

    public String getTenantCode() {
        return this.tenantCode;
    }

    public String getUsername() {
        return this.username;
    }

    public long getAmount() {
        return this.amount;
    }

    public String getToQRCode() {
        return this.toQRCode;
    }

    public String getDesc() {
        return this.desc;
    }

    public long getRid() {
        return this.rid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.tenantCode = values.getString(1);
        this.username = values.getString(2);
        this.amount = values.getLong(3);
        this.toQRCode = values.getString(4);
        this.desc = values.getString(5);
        this.rid = values.getLong(6);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each of the four strings is checked just before its own tag, so a null desc throws only
        // after tags 1 to 4 are in the writer. amount and rid are primitives and cannot be
        // missing.
        if (this.tenantCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.tenantCode);
        if (this.username == null) {
            throw new IOException();
        }
        writer.writeString(2, this.username);
        writer.writeLong(3, this.amount);
        if (this.toQRCode == null) {
            throw new IOException();
        }
        writer.writeString(4, this.toQRCode);
        if (this.desc == null) {
            throw new IOException();
        }
        writer.writeString(5, this.desc);
        writer.writeLong(6, this.rid);
    }

    @Override
    public String toString() {
        // For example, new RequestWalletTransferByQRCode("t", "u", 10, "q", "d", 7) gives rpc
        // WalletTransferByQRCode{tenantCode=t, username=u, amount=10, toQRCode=q, desc=d, rid=7}.
        String res = "rpc WalletTransferByQRCode{";
        res += "tenantCode=" + this.tenantCode;
        res += ", username=" + this.username;
        res += ", amount=" + this.amount;
        res += ", toQRCode=" + this.toQRCode;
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
