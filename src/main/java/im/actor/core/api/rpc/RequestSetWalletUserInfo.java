/*
 * Carries five text fields, numbered 1 to 5 in constructor order, and never writes any of them as
 * null. Serialize swaps each null for an empty string, and parse passes an empty string as the
 * fallback for each read, so a null given to the constructor arrives on the other side as an empty
 * string. A null constructor argument therefore becomes the empty field that the class comment
 * says keeps its stored value.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sets the wallet identity of the current user; empty fields keep their stored value.
 */
public class RequestSetWalletUserInfo extends Request<ResponseVoid> {

    public static final int HEADER = 0x8d;
    public static RequestSetWalletUserInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSetWalletUserInfo(), data);
    }

    private String firstName;
    private String lastName;
    private String nationalCode;
    private String shebaCode;
    private String cardNumber;

    public RequestSetWalletUserInfo(String firstName, String lastName, String nationalCode, String shebaCode, String cardNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.nationalCode = nationalCode;
        this.shebaCode = shebaCode;
        this.cardNumber = cardNumber;
    }

    public RequestSetWalletUserInfo() {

    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getNationalCode() {
        return this.nationalCode;
    }

    public String getShebaCode() {
        return this.shebaCode;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The second argument is the fallback for a missing field, which pairs with serialize so
        // both sides use an empty string in place of null.
        this.firstName = values.getString(1, "");
        this.lastName = values.getString(2, "");
        this.nationalCode = values.getString(3, "");
        this.shebaCode = values.getString(4, "");
        this.cardNumber = values.getString(5, "");
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Writes all five fields on every call; none of them can make serialize throw, unlike the
        // null checks in other requests here.
        writer.writeString(1, this.firstName == null ? "" : this.firstName);
        writer.writeString(2, this.lastName == null ? "" : this.lastName);
        writer.writeString(3, this.nationalCode == null ? "" : this.nationalCode);
        writer.writeString(4, this.shebaCode == null ? "" : this.shebaCode);
        writer.writeString(5, this.cardNumber == null ? "" : this.cardNumber);
    }

    @Override
    public String toString() {
        // Only nationalCode is printed; the names, sheba code and card number never appear in this
        // text.
        return "rpc SetWalletUserInfo{nationalCode=" + this.nationalCode + "}";
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
