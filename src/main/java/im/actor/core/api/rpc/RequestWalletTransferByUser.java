/*
 * Carries a tenant code, a username, an amount, a target user as an ApiUserOutPeer, a description,
 * a currency code and an rid as a request answered by ResponseWalletTransferByUser. The seven
 * values map to tags 1 to 7 in field order. parse reads the peer through getObj, passing a new
 * ApiUserOutPeer to fill, and serialize writes it back with writeObject. fromBytes builds an empty
 * instance and lets Bser.parse call parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletTransferByUser extends Request<ResponseWalletTransferByUser> {

    public static final int HEADER = 0x9b;
    public static RequestWalletTransferByUser fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletTransferByUser(), data);
    }

    private String tenantCode;
    private String username;
    private long amount;
    private ApiUserOutPeer toUserPeer;
    private String desc;
    private String currencyCode;
    private long rid;

    public RequestWalletTransferByUser(String tenantCode,
                                       String username,
                                       long amount,
                                       ApiUserOutPeer toUserPeer,
                                       String desc,
                                       String currencyCode,
                                       long rid) {
        this.tenantCode = tenantCode;
        this.username = username;
        this.amount = amount;
        this.toUserPeer = toUserPeer;
        this.desc = desc;
        this.currencyCode = currencyCode;
        this.rid = rid;
    }

    public RequestWalletTransferByUser() {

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

    public ApiUserOutPeer getToUserPeer() {
        return this.toUserPeer;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public long getRid() {
        return this.rid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.tenantCode = values.getString(1);
        this.username = values.getString(2);
        this.amount = values.getLong(3);
        // getObj is handed a fresh ApiUserOutPeer as the object to fill from tag 4. The layout of
        // the peer's own fields is not set in this class.
        this.toUserPeer = values.getObj(4, new ApiUserOutPeer());
        this.desc = values.getString(5);
        this.currencyCode = values.getString(6);
        this.rid = values.getLong(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Five references are checked, each just before its tag: tenantCode, username, toUserPeer,
        // desc and currencyCode. A null one throws an IOException while the earlier tags stay in
        // the writer; a null currencyCode, for example, fails after tags 1 to 5 are written.
        if (this.tenantCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.tenantCode);
        if (this.username == null) {
            throw new IOException();
        }
        writer.writeString(2, this.username);
        writer.writeLong(3, this.amount);
        if (this.toUserPeer == null) {
            throw new IOException();
        }
        writer.writeObject(4, this.toUserPeer);
        if (this.desc == null) {
            throw new IOException();
        }
        writer.writeString(5, this.desc);
        if (this.currencyCode == null) {
            throw new IOException();
        }
        writer.writeString(6, this.currencyCode);
        // rid, like amount at tag 3, is a long written without a check, so zero goes out as is.
        writer.writeLong(7, this.rid);
    }

    @Override
    public String toString() {
        String res = "rpc WalletTransferByUser{";
        res += "tenantCode=" + this.tenantCode;
        res += ", username=" + this.username;
        res += ", amount=" + this.amount;
        // The peer is added through its own toString, so this part of the text depends on
        // ApiUserOutPeer.
        res += ", toUserPeer=" + this.toUserPeer;
        res += ", desc=" + this.desc;
        res += ", currencyCode=" + this.currencyCode;
        res += ", rid=" + this.rid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
