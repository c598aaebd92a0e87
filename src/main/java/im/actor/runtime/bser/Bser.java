package im.actor.runtime.bser;

import java.io.IOException;

public final class Bser {

    /**
     * Fills the given empty object from its bytes and returns it.
     */
    public static <T extends BserObject> T parse(T obj, byte[] data) throws IOException {
        return parse(obj, new DataInput(data, 0, data.length));
    }

    public static <T extends BserObject> T parse(T obj, DataInput inputStream) throws IOException {
        obj.parse(new BserValues(BserParser.deserialize(inputStream)));
        return obj;
    }

    private Bser() {
    }
}
