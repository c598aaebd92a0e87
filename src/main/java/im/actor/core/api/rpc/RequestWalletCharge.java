/*
 * Carries a tenant code, a username, an amount and a callback URL as a request answered by
 * ResponseWalletCharge. parse reads tags 1 to 4 in field order, and serialize writes them in the
 * same order. Each method looks values up by number, so a tag change has to be made in both.
 * fromBytes drives parse through Bser.parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletCharge extends Request<ResponseWalletCharge> {

    public static final int HEADER = 0x85;
    public static RequestWalletCharge fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletCharge(), data);
    }

    private String tenantCode;
    private String username;
    /**
     * Written as given, so serialize accepts any long, zero and negative values included.
     */
    private long amount;
    private String callbackUrl;

    public RequestWalletCharge(String tenantCode, String username, long amount, String callbackUrl) {
        this.tenantCode = tenantCode;
        this.username = username;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
    }

    public RequestWalletCharge() {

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

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.tenantCode = values.getString(1);
        this.username = values.getString(2);
        this.amount = values.getLong(3);
        this.callbackUrl = values.getString(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The first null string found stops serialization with an IOException, and tags already
        // written stay in the writer. The amount is a primitive, so it has no null check.
        if (this.tenantCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.tenantCode);
        if (this.username == null) {
            throw new IOException();
        }
        writer.writeString(2, this.username);
        writer.writeLong(3, this.amount);
        if (this.callbackUrl == null) {
            throw new IOException();
        }
        writer.writeString(4, this.callbackUrl);
    }

    @Override
    public String toString() {
        // Lists all four fields: new RequestWalletCharge("t", "u", 5, "cb") prints rpc
        // WalletCharge{tenantCode=t, username=u, amount=5, callbackUrl=cb}.
        String res = "rpc WalletCharge{";
        res += "tenantCode=" + this.tenantCode;
        res += ", username=" + this.username;
        res += ", amount=" + this.amount;
        res += ", callbackUrl=" + this.callbackUrl;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
