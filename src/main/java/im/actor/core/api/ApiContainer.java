package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Envelope of a structure that has several kinds (messages, service exts, raw values, document
 * exts): tag 1 is the kind's HEADER, tag 2 the kind's own bytes.
 */
public class ApiContainer extends BserObject {

    public static ApiContainer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiContainer(), data);
    }

    private int header;
    private byte[] body;

    public ApiContainer(int header, byte[] body) {
        this.header = header;
        this.body = body;
    }

    public ApiContainer() {

    }

    public int getHeader() {
        return this.header;
    }

    public byte[] getBody() {
        return this.body;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.header = values.getInt(1);
        this.body = values.getBytes(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.header);
        if (this.body == null) {
            throw new IOException();
        }
        writer.writeBytes(2, this.body);
    }
}
