/*
 * A growable byte buffer: each write lands at offset, and the array grows as needed. Its encodings
 * mirror the ones DataInput reads.
 */
package im.actor.runtime.bser;

import java.util.Arrays;

/**
 * Growing byte buffer that bser writes into; toByteArray gives a copy of what was written.
 */
public class DataOutput {

    private byte[] data = new byte[16];
    private int offset;

    public DataOutput() {
    }

    private void expand(int size) {
        if (offset + size > data.length) {
            // Grows to double the capacity, or to exactly the size needed if one write needs more.
            // For example, a 16-byte buffer holding 10 bytes that receives a 30-byte write grows
            // to 40.
            data = Arrays.copyOf(data, Math.max(data.length * 2, offset + size));
        }
    }

    public void writeByte(int v) {
        expand(1);
        data[offset++] = (byte) v;
    }

    public void writeBytes(byte[] v, int ofs, int len) {
        expand(len);
        System.arraycopy(v, ofs, data, offset, len);
        offset += len;
    }

    public void writeLong(long v) {
        for (int i = 7; i >= 0; i--) {
            writeByte((int) (v >>> (i * 8)) & 0xFF);
        }
    }

    public void writeVarInt(long v) {
        // Emits the low seven bits with the continuation bit set while higher bits remain; the
        // unsigned shift makes a negative value end after ten bytes.
        while ((v & ~0x7FL) != 0) {
            writeByte((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        writeByte((int) v);
    }

    public void writeProtoBytes(byte[] v) {
        writeVarInt(v.length);
        writeBytes(v, 0, v.length);
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(data, offset);
    }
}
