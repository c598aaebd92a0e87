/*
 * Wraps a message whose whole content is one JSON string in field 1. It is one of the kinds
 * ApiMessage.fromBytes picks by HEADER, and serialize refuses to write it without that string.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Message carried as JSON text; its "dataType" key tells the content kind.
 */
public class ApiJsonMessage extends ApiMessage {

    /**
     * Kind id that buildContainer puts in the container and that ApiMessage.fromBytes switches on
     * to rebuild a JSON message.
     */
    public static final int HEADER = 0x54;
    public static ApiJsonMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiJsonMessage(), data);
    }

    private String rawJson;

    public ApiJsonMessage(String rawJson) {
        this.rawJson = rawJson;
    }

    public ApiJsonMessage() {

    }

    public String getRawJson() {
        return this.rawJson;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.rawJson = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null rawJson throws IOException rather than writing a message with no content field.
        if (this.rawJson == null) {
            throw new IOException();
        }
        writer.writeString(1, this.rawJson);
    }

    @Override
    public String toString() {
        String res = "struct JsonMessage{";
        res += "rawJson=" + this.rawJson;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
