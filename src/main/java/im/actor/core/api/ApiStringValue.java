/*
 * Wraps one text value as a raw value for Bser encoding. parse reads the text from tag 1,
 * serialize writes it back under the same tag, and getHeader reports HEADER as the value's kind.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Text value.
 */
public class ApiStringValue extends ApiRawValue {

    /**
     * Kind tag of this raw value, returned by getHeader.
     */
    public static final int HEADER = 0x01;
    public static ApiStringValue fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiStringValue(), data);
    }

    private String text;

    public ApiStringValue(String text) {
        this.text = text;
    }

    public ApiStringValue() {

    }

    public String getText() {
        return this.text;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.text = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null text cannot be written, so serialize fails before writing anything.
        if (this.text == null) {
            throw new IOException();
        }
        writer.writeString(1, this.text);
    }

    @Override
    public String toString() {
        String res = "struct StringValue{";
        res += "text=" + this.text;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
