package im.actor.runtime.bser;

import java.io.IOException;

/**
 * Object kept in bser form: subclasses read their fields in parse and write them in serialize.
 */
public abstract class BserObject {

    public BserObject() {
    }

    public byte[] toByteArray() {
        DataOutput outputStream = new DataOutput();
        BserWriter writer = new BserWriter(outputStream);
        try {
            serialize(writer);
        } catch (IOException e) {
            throw new RuntimeException("Unexpected IO exception", e);
        }
        return outputStream.toByteArray();
    }

    public abstract void parse(BserValues values) throws IOException;

    public abstract void serialize(BserWriter writer) throws IOException;
}
