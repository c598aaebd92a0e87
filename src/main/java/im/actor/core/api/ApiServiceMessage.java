/*
 * Pairs a required text in field 1 with an optional service ext stored as container bytes in field
 * 3. parse calls ApiServiceEx.fromBytes only when field 3 is present, so a message without an ext
 * keeps ext null. serialize writes field 3 only for a non-null ext.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Service message: a fixed text and the ext that says what happened.
 */
public class ApiServiceMessage extends ApiMessage {

    public static final int HEADER = 0x02;
    public static ApiServiceMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiServiceMessage(), data);
    }

    private String text;
    private ApiServiceEx ext;

    public ApiServiceMessage(String text, ApiServiceEx ext) {
        this.text = text;
        this.ext = ext;
    }

    public ApiServiceMessage() {

    }

    public String getText() {
        return this.text;
    }

    public ApiServiceEx getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.text = values.getString(1);
        // Field 3 is read twice: optBytes tests that it is there, then getBytes hands the bytes to
        // fromBytes, where an unknown ext kind throws.
        if (values.optBytes(3) != null) {
            this.ext = ApiServiceEx.fromBytes(values.getBytes(3));
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null text throws IOException, since field 1 is required.
        if (this.text == null) {
            throw new IOException();
        }
        writer.writeString(1, this.text);
        if (this.ext != null) {
            writer.writeBytes(3, this.ext.buildContainer());
        }
    }

    @Override
    public String toString() {
        String res = "struct ServiceMessage{";
        res += "text=" + this.text;
        res += ", ext=" + this.ext;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
