/*
 * Describes one wallet account as six strings plus a long balance, mapped in order to Bser tags 1
 * to 7. parse reads the tags in field order. serialize writes them in the same order and throws
 * IOException at the first null string, so every string field is required on write. No field here
 * is optional.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A wallet account of the current user.
 */
public class ApiWalletAccount extends BserObject {

    public static ApiWalletAccount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiWalletAccount(), data);
    }

    /**
     * The strings take tags 1 to 6 in declaration order, from tenantName under 1 to status under
     * 6.
     */
    private String tenantName;
    private String tenantCode;
    private String username;
    private String accountNumber;
    private String currencyCode;
    private String status;
    /**
     * Tag 7 is read with getLong and written with writeLong; as a primitive it needs no null
     * check.
     */
    private long balance;

    public ApiWalletAccount(String tenantName, String tenantCode, String username, String accountNumber, String currencyCode, String status, long balance) {
        this.tenantName = tenantName;
        this.tenantCode = tenantCode;
        this.username = username;
        this.accountNumber = accountNumber;
        this.currencyCode = currencyCode;
        this.status = status;
        this.balance = balance;
    }

    public ApiWalletAccount() {

    }

    public String getTenantName() {
        return this.tenantName;
    }

    public String getTenantCode() {
        return this.tenantCode;
    }

    public String getUsername() {
        return this.username;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getStatus() {
        return this.status;
    }

    public long getBalance() {
        return this.balance;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The reads follow tag numbers, so a tag change here needs the same change in serialize.
        this.tenantName = values.getString(1);
        this.tenantCode = values.getString(2);
        this.username = values.getString(3);
        this.accountNumber = values.getString(4);
        this.currencyCode = values.getString(5);
        this.status = values.getString(6);
        this.balance = values.getLong(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each check comes right before its write, so a null currencyCode (tag 5), for example,
        // throws only after tags 1 to 4 are already written.
        if (this.tenantName == null) {
            throw new IOException();
        }
        writer.writeString(1, this.tenantName);
        if (this.tenantCode == null) {
            throw new IOException();
        }
        writer.writeString(2, this.tenantCode);
        if (this.username == null) {
            throw new IOException();
        }
        writer.writeString(3, this.username);
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(4, this.accountNumber);
        if (this.currencyCode == null) {
            throw new IOException();
        }
        writer.writeString(5, this.currencyCode);
        if (this.status == null) {
            throw new IOException();
        }
        writer.writeString(6, this.status);
        writer.writeLong(7, this.balance);
    }

    @Override
    public String toString() {
        // Prints every field, nulls included; a balance of 1500 shows as balance=1500, with no
        // currency formatting.
        String res = "struct WalletAccount{";
        res += "tenantName=" + this.tenantName;
        res += ", tenantCode=" + this.tenantCode;
        res += ", username=" + this.username;
        res += ", accountNumber=" + this.accountNumber;
        res += ", currencyCode=" + this.currencyCode;
        res += ", status=" + this.status;
        res += ", balance=" + this.balance;
        res += "}";
        return res;
    }
}
