/*
 * Encodes typed values as bser fields into a DataOutput. Each field is a varint tag followed by a
 * varint, eight big-endian bytes, or a length-prefixed byte array. Booleans and ints go out as
 * varint longs, strings as UTF-8 bytes, and nested objects as their own serialized bytes. Each
 * repeated writer writes the same id once per element, and the parser gathers those entries back
 * into one list.
 */
package im.actor.runtime.bser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes bser fields (see BserParser for the layout). A null string, bytes or object is not
 * written, so it reads back as an absent field.
 */
public class BserWriter {

    private final DataOutput stream;

    public BserWriter(DataOutput stream) {
        if (stream == null) {
            throw new IllegalArgumentException("Stream can not be null");
        }
        this.stream = stream;
    }

    private void writeTag(int id, int type) throws IOException {
        // Zero and negative ids are refused. The id is shifted left past the three type bits, so
        // id 5 with type 2 becomes 5 << 3 | 2 = 42.
        if (id <= 0) {
            throw new IOException("Field id must be positive");
        }
        stream.writeVarInt(((long) id << 3) | type);
    }

    public void writeBytes(int id, byte[] value) throws IOException {
        if (value == null) {
            return;
        }
        writeTag(id, BserParser.TYPE_LENGTH_DELIMITED);
        stream.writeProtoBytes(value);
    }

    public void writeString(int id, String value) throws IOException {
        if (value == null) {
            return;
        }
        writeBytes(id, value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeBool(int id, boolean value) throws IOException {
        // True is written as 1 and false as 0; on reading, any nonzero value counts as true.
        writeLong(id, value ? 1 : 0);
    }

    public void writeInt(int id, int value) throws IOException {
        // The int is widened to long, so a negative int takes a ten-byte varint.
        writeLong(id, value);
    }

    public void writeLong(int id, long value) throws IOException {
        writeTag(id, BserParser.TYPE_VARINT);
        stream.writeVarInt(value);
    }

    public void writeDouble(int id, double value) throws IOException {
        writeTag(id, BserParser.TYPE_FIXED64);
        // The raw IEEE bits are written most significant byte first.
        stream.writeLong(Double.doubleToLongBits(value));
    }

    public void writeObject(int id, BserObject value) throws IOException {
        if (value == null) {
            return;
        }
        writeBytes(id, value.toByteArray());
    }

    public void writeRepeatedLong(int id, List<Long> values) throws IOException {
        for (Long l : values) {
            writeLong(id, l);
        }
    }

    public void writeRepeatedInt(int id, List<Integer> values) throws IOException {
        for (Integer i : values) {
            writeInt(id, i);
        }
    }

    public void writeRepeatedString(int id, List<String> values) throws IOException {
        for (String s : values) {
            // Null elements are skipped by writeString, so the list reads back shorter than it was
            // written.
            writeString(id, s);
        }
    }

    public void writeRepeatedBytes(int id, List<byte[]> values) throws IOException {
        for (byte[] b : values) {
            writeBytes(id, b);
        }
    }

    public <T extends BserObject> void writeRepeatedObj(int id, List<T> values) throws IOException {
        for (T v : values) {
            writeObject(id, v);
        }
    }
}
