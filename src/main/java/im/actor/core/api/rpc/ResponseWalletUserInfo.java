/*
 * Carries five strings through the Bser binary format, under field numbers 1 to 5 in the order the
 * fields are declared. fromBytes hands an empty instance to Bser.parse, which fills all five
 * through parse. serialize writes them back in the same order and needs each one to be non-null.
 * getHeaderKey reports HEADER as the type key.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseWalletUserInfo extends Response {

    public static final int HEADER = 0x92;
    public static ResponseWalletUserInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletUserInfo(), data);
    }

    /**
     * Field numbers follow declaration order: firstName is 1, lastName 2, nationalCode 3,
     * shebaCode 4 and cardNumber 5; parse and serialize must keep the same mapping.
     */
    private String firstName;
    private String lastName;
    private String nationalCode;
    private String shebaCode;
    private String cardNumber;

    public ResponseWalletUserInfo(String firstName, String lastName, String nationalCode, String shebaCode, String cardNumber) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.nationalCode = nationalCode;
        this.shebaCode = shebaCode;
        this.cardNumber = cardNumber;
    }

    public ResponseWalletUserInfo() {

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
        // Each value is read by its number and stored without any null check.
        this.firstName = values.getString(1);
        this.lastName = values.getString(2);
        this.nationalCode = values.getString(3);
        this.shebaCode = values.getString(4);
        this.cardNumber = values.getString(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each field is checked just before it is written, not all up front. If nationalCode is
        // null, for example, fields 1 and 2 have already gone to the writer when IOException is
        // thrown, so the writer may hold a partial message.
        if (this.firstName == null) {
            throw new IOException();
        }
        writer.writeString(1, this.firstName);
        if (this.lastName == null) {
            throw new IOException();
        }
        writer.writeString(2, this.lastName);
        if (this.nationalCode == null) {
            throw new IOException();
        }
        writer.writeString(3, this.nationalCode);
        if (this.shebaCode == null) {
            throw new IOException();
        }
        writer.writeString(4, this.shebaCode);
        if (this.cardNumber == null) {
            throw new IOException();
        }
        writer.writeString(5, this.cardNumber);
    }

    @Override
    public String toString() {
        // None of the five values, including the card number, is included in the text.
        String res = "tuple WalletUserInfo{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
