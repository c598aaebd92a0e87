/*
 * Carries one string, fullName, through the Bser binary format. fromBytes creates an empty
 * instance and hands it to Bser.parse, which fills it through parse from field number 1. serialize
 * writes the same field back under number 1. getHeaderKey reports HEADER as the type key of this
 * response.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseUserInfoByQRCode extends Response {

    public static final int HEADER = 0x9A;
    public static ResponseUserInfoByQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseUserInfoByQRCode(), data);
    }

    private String fullName;

    public ResponseUserInfoByQRCode(String fullName) {
        this.fullName = fullName;
    }

    public ResponseUserInfoByQRCode() {

    }

    public String getFullName() {
        return this.fullName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The value of field 1 is stored as read; no check for a missing or null value is made
        // here.
        this.fullName = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null name is rejected with a message-less IOException, so an instance made by the
        // no-argument constructor and never parsed cannot be serialized.
        if (this.fullName == null) {
            throw new IOException();
        }
        writer.writeString(1, this.fullName);
    }

    @Override
    public String toString() {
        // Only the type name in braces is printed; the field value is left out.
        String res = "tuple UserInfoByQRCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
