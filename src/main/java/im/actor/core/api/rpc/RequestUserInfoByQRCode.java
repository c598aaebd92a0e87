/*
 * Carries one QR code string as a request answered by ResponseUserInfoByQRCode. fromBytes builds
 * an empty instance and lets Bser.parse fill it through parse, which reads tag 1. serialize writes
 * the same tag back, and getHeaderKey returns HEADER for the request.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestUserInfoByQRCode extends Request<ResponseUserInfoByQRCode> {

    public static final int HEADER = 0x99;
    public static RequestUserInfoByQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUserInfoByQRCode(), data);
    }

    private String qrCode;

    public RequestUserInfoByQRCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public RequestUserInfoByQRCode() {

    }

    public String getQrCode() {
        return this.qrCode;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.qrCode = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null code ends serialization with an IOException, so an instance made with the
        // no-argument constructor and never parsed cannot be written.
        if (this.qrCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.qrCode);
    }

    @Override
    public String toString() {
        String res = "rpc UserInfoByQRCode{";
        res += "qrCode=" + this.qrCode;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
