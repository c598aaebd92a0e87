/*
 * Carries one string, paymentUrl, through the Bser binary format. fromBytes creates an empty
 * instance that Bser.parse fills through parse from field 1. serialize writes it back under the
 * same number, and getHeaderKey reports HEADER as the type key.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseWalletCharge extends Response {

    public static final int HEADER = 0x88;
    public static ResponseWalletCharge fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletCharge(), data);
    }

    private String paymentUrl;

    public ResponseWalletCharge(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public ResponseWalletCharge() {

    }

    public String getPaymentUrl() {
        return this.paymentUrl;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Field 1 is stored as read, with no check for a missing value.
        this.paymentUrl = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // serialize fails with IOException when paymentUrl is null, which is the state of an
        // instance from the no-argument constructor that was never parsed.
        if (this.paymentUrl == null) {
            throw new IOException();
        }
        writer.writeString(1, this.paymentUrl);
    }

    @Override
    public String toString() {
        // The URL itself is not included in the text.
        String res = "tuple WalletCharge{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
