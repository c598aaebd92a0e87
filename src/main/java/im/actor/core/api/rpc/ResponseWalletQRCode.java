/*
 * Carries one string, qrCode, through the Bser binary format. fromBytes creates an empty instance
 * and lets Bser.parse fill it through parse from field 1. serialize writes it back under field 1,
 * and getHeaderKey reports HEADER as the type key.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseWalletQRCode extends Response {

    public static final int HEADER = 0x96;
    public static ResponseWalletQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseWalletQRCode(), data);
    }

    private String qrCode;

    public ResponseWalletQRCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public ResponseWalletQRCode() {

    }

    public String getQrCode() {
        return this.qrCode;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Field 1 is taken as read; this method does no null check.
        this.qrCode = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null qrCode makes serialize throw IOException before anything is written.
        if (this.qrCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.qrCode);
    }

    @Override
    public String toString() {
        // The code string is not printed, only the type name.
        String res = "tuple WalletQRCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
