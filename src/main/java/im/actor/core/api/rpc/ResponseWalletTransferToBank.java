/*
 * Carries one string, reference, through the Bser binary format. fromBytes hands a fresh instance
 * to Bser.parse, which fills it through parse from field 1. serialize writes the value back under
 * field 1, and getHeaderKey reports HEADER as the type key.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseWalletTransferToBank extends Response {

    public static final int HEADER = 0xAA;
    public static ResponseWalletTransferToBank fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletTransferToBank(), data);
    }

    private String reference;

    public ResponseWalletTransferToBank(String reference) {
        this.reference = reference;
    }

    public ResponseWalletTransferToBank() {

    }

    public String getReference() {
        return this.reference;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Field 1 is stored as read, with no null check.
        this.reference = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // serialize refuses a null reference with IOException, which is what an instance from the
        // no-argument constructor holds until parsed.
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
    }

    @Override
    public String toString() {
        // The reference is not printed.
        String res = "tuple WalletTransferToBank{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
