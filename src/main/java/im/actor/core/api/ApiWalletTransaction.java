/*
 * Records one wallet transaction: a numeric id, date, amount and balance, six descriptive strings,
 * and two optional Long dates, mapped to Bser tags 1 to 12. parse reads every tag in order, using
 * optLong for tags 11 and 12. serialize writes the four longs without checks, throws IOException
 * on the first null among the six strings, and writes entryDate and postDate only when they are
 * non-null. The boxed Long type is what lets those two dates be absent; the other numbers are
 * primitives that always hold a value.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One wallet transaction; a negative amount is a debit.
 */
public class ApiWalletTransaction extends BserObject {

    public static ApiWalletTransaction fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiWalletTransaction(), data);
    }

    /**
     * id, date, amount and balance are tags 1 to 4, in that order.
     */
    private long id;
    private long date;
    private long amount;
    private long balance;
    /**
     * The strings take tags 5 to 10 in declaration order, and each one is required when
     * serializing.
     */
    private String accountNumber;
    private String currencyCode;
    private String desc;
    private String reference;
    private String typeCode;
    private String stateCode;
    /**
     * Boxed so that null can stand for absent: serialize skips tag 11 when it is null, and parse
     * fills it with optLong.
     */
    private Long entryDate;
    /**
     * Follows the same scheme as entryDate, under tag 12.
     */
    private Long postDate;

    /**
     * Takes all twelve values by position; entryDate and postDate may be null, but a null among
     * the six strings makes a later serialize throw.
     */
    public ApiWalletTransaction(long id, long date, long amount, long balance, String accountNumber, String currencyCode, String desc, String reference, String typeCode, String stateCode, Long entryDate, Long postDate) {
        this.id = id;
        this.date = date;
        this.amount = amount;
        this.balance = balance;
        this.accountNumber = accountNumber;
        this.currencyCode = currencyCode;
        this.desc = desc;
        this.reference = reference;
        this.typeCode = typeCode;
        this.stateCode = stateCode;
        this.entryDate = entryDate;
        this.postDate = postDate;
    }

    public ApiWalletTransaction() {

    }

    public long getId() {
        return this.id;
    }

    public long getDate() {
        return this.date;
    }

    public long getAmount() {
        return this.amount;
    }

    public long getBalance() {
        return this.balance;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getReference() {
        return this.reference;
    }

    public String getTypeCode() {
        return this.typeCode;
    }

    public String getStateCode() {
        return this.stateCode;
    }

    public Long getEntryDate() {
        return this.entryDate;
    }

    public Long getPostDate() {
        return this.postDate;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getLong(1);
        this.date = values.getLong(2);
        this.amount = values.getLong(3);
        this.balance = values.getLong(4);
        this.accountNumber = values.getString(5);
        this.currencyCode = values.getString(6);
        this.desc = values.getString(7);
        this.reference = values.getString(8);
        this.typeCode = values.getString(9);
        this.stateCode = values.getString(10);
        // Tags 11 and 12 use optLong, pairing with the conditional writes in serialize.
        this.entryDate = values.optLong(11);
        this.postDate = values.optLong(12);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The four primitive longs go first with no checks, so a null string found later throws
        // after these are written.
        writer.writeLong(1, this.id);
        writer.writeLong(2, this.date);
        writer.writeLong(3, this.amount);
        writer.writeLong(4, this.balance);
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(5, this.accountNumber);
        if (this.currencyCode == null) {
            throw new IOException();
        }
        writer.writeString(6, this.currencyCode);
        if (this.desc == null) {
            throw new IOException();
        }
        writer.writeString(7, this.desc);
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(8, this.reference);
        if (this.typeCode == null) {
            throw new IOException();
        }
        writer.writeString(9, this.typeCode);
        if (this.stateCode == null) {
            throw new IOException();
        }
        writer.writeString(10, this.stateCode);
        if (this.entryDate != null) {
            // Reached only for a non-null value, so null is never passed here.
            writer.writeLong(11, this.entryDate);
        }
        if (this.postDate != null) {
            writer.writeLong(12, this.postDate);
        }
    }

    @Override
    public String toString() {
        String res = "struct WalletTransaction{";
        res += "id=" + this.id;
        res += ", date=" + this.date;
        res += ", amount=" + this.amount;
        res += ", balance=" + this.balance;
        res += ", accountNumber=" + this.accountNumber;
        res += ", currencyCode=" + this.currencyCode;
        res += ", desc=" + this.desc;
        res += ", reference=" + this.reference;
        res += ", typeCode=" + this.typeCode;
        res += ", stateCode=" + this.stateCode;
        // Absent dates print as null, for example entryDate=null.
        res += ", entryDate=" + this.entryDate;
        res += ", postDate=" + this.postDate;
        res += "}";
        return res;
    }
}
