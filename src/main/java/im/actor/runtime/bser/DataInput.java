/*
 * A cursor over a slice of a byte array, from offset up to offset plus len, that decodes what
 * DataOutput writes: single bytes, big-endian eight-byte longs, base-128 varints and
 * length-prefixed byte arrays. Each read advances the cursor and checks the slice end.
 */
package im.actor.runtime.bser;

import java.io.IOException;

/**
 * Reads what DataOutput wrote, failing with an IOException past the end of the data.
 */
public class DataInput {

    private final byte[] data;
    private final int maxOffset;
    private int offset;

    public DataInput(byte[] data) {
        this(data, 0, data.length);
    }

    public DataInput(byte[] data, int offset, int len) {
        this.data = data;
        this.offset = offset;
        // The end bound is exclusive; reads stop there even if the array itself is longer.
        this.maxOffset = offset + len;
    }

    public boolean isEOF() {
        return offset >= maxOffset;
    }

    public int readByte() throws IOException {
        if (offset >= maxOffset) {
            throw new IOException("Unexpected end of data");
        }
        return data[offset++] & 0xFF;
    }

    public byte[] readBytes(int count) throws IOException {
        // Negative counts and counts past the remaining bytes are refused before anything is
        // allocated.
        if (count < 0 || count > maxOffset - offset) {
            throw new IOException("Unexpected end of data");
        }
        byte[] res = new byte[count];
        System.arraycopy(data, offset, res, 0, count);
        offset += count;
        return res;
    }

    public long readLong() throws IOException {
        long res = 0;
        for (int i = 0; i < 8; i++) {
            // Big-endian: the first byte read ends up as the most significant.
            res = (res << 8) | readByte();
        }
        return res;
    }

    public long readVarInt() throws IOException {
        long res = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int b = readByte();
            // Seven bits come from each byte, least significant group first, and a set high bit
            // means more bytes follow. For example, bytes 0xAC 0x02 give 44 + (2 << 7) = 300.
            res |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return res;
            }
        }
        // If the continuation bit is still set after ten bytes (shifts 0 to 63), the data is
        // rejected.
        throw new IOException("Malformed varint");
    }

    public byte[] readProtoBytes() throws IOException {
        long len = readVarInt();
        // Lengths above Integer.MAX_VALUE cannot be a Java array size.
        if (len > Integer.MAX_VALUE) {
            throw new IOException("Too long bytes");
        }
        return readBytes((int) len);
    }
}
