package im.actor.runtime.bser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Splits bser bytes into fields. Each field starts with a varint key (id << 3 | wire type):
 * type 0 is a varint (Long), type 1 eight bytes (Double bits, kept as a Long in a Fixed64),
 * type 2 varint length and bytes (byte[]). A repeated field is the same id written again.
 */
final class BserParser {

    static final int TYPE_VARINT = 0;
    static final int TYPE_FIXED64 = 1;
    static final int TYPE_LENGTH_DELIMITED = 2;

    static final class Fixed64 {
        final long value;

        Fixed64(long value) {
            this.value = value;
        }
    }

    static HashMap<Integer, List<Object>> deserialize(DataInput is) throws IOException {
        HashMap<Integer, List<Object>> res = new HashMap<>();
        while (!is.isEOF()) {
            long key = is.readVarInt();
            int type = (int) (key & 0x7);
            int id = (int) (key >>> 3);
            Object value;
            switch (type) {
                case TYPE_VARINT:
                    value = is.readVarInt();
                    break;
                case TYPE_FIXED64:
                    value = new Fixed64(is.readLong());
                    break;
                case TYPE_LENGTH_DELIMITED:
                    value = is.readProtoBytes();
                    break;
                default:
                    throw new IOException("Unknown wire type #" + type);
            }
            List<Object> list = res.get(id);
            if (list == null) {
                list = new ArrayList<>();
                res.put(id, list);
            }
            list.add(value);
        }
        return res;
    }

    private BserParser() {
    }
}
