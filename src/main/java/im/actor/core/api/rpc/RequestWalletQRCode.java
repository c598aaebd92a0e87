/*
 * Asks for a wallet QR code for one currency code, answered by ResponseWalletQRCode. The single
 * string travels under tag 1: parse reads it, serialize writes it, and fromBytes reaches parse
 * through Bser.parse on an empty instance.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletQRCode extends Request<ResponseWalletQRCode> {

    public static final int HEADER = 0x95;
    public static RequestWalletQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletQRCode(), data);
    }

    private String currencyCode;

    public RequestWalletQRCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public RequestWalletQRCode() {

    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.currencyCode = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Because this is the only field, a null currency code fails with an IOException before
        // anything reaches the writer.
        if (this.currencyCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.currencyCode);
    }

    @Override
    public String toString() {
        String res = "rpc WalletQRCode{";
        res += "currencyCode=" + this.currencyCode;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
