/*
 * Reads and writes the length-prefixed frames of a connection: write sends one frame whole, read
 * takes exactly one back, and both use the same fixed 13 bytes of kind, id and header before the
 * body. toBytes and parseError turn bser objects into bodies and back, with ErrorBody carrying an
 * error's tag, message and retry flag. ActorApi uses write for requests and hello, and read in its
 * receive loop.
 */
package im.actor.core.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataOutput;

/**
 * The frames both ends of a connection exchange: int32 length (of what follows), byte kind,
 * int64 id, int32 header, bser body.
 */
public final class Frames {

    /**
     * Each kind travels as one byte.
     */
    public static final int REQUEST = 1;
    public static final int RESPONSE = 2;
    public static final int ERROR = 3;
    public static final int UPDATE = 4;
    public static final int HELLO = 5;

    private Frames() {
    }

    public static final class Frame {
        public final int kind;
        public final long id;
        public final int header;
        public final byte[] body;

        public Frame(int kind, long id, int header, byte[] body) {
            this.kind = kind;
            this.id = id;
            this.header = header;
            this.body = body;
        }
    }

    public static void write(DataOutputStream out, int kind, long id, int header, byte[] body) throws IOException {
        // Locking on the stream makes the whole frame, including the flush, one write against any
        // other thread using the same stream.
        synchronized (out) {
            // 13 fixed bytes plus the body: a 20-byte body gives length 33, so 37 bytes on the
            // wire.
            out.writeInt(1 + 8 + 4 + body.length);
            out.writeByte(kind);
            out.writeLong(id);
            out.writeInt(header);
            out.write(body);
            out.flush();
        }
    }

    public static Frame read(DataInputStream in) throws IOException {
        int length = in.readInt();
        // Fewer than 13 bytes cannot hold kind, id and header; the exception makes the caller drop
        // the connection.
        if (length < 13) {
            throw new IOException("Bad frame length " + length);
        }
        // Unsigned, so kinds come back as 0 to 255.
        int kind = in.readUnsignedByte();
        long id = in.readLong();
        int header = in.readInt();
        // The body is whatever remains after the fixed part: length 33 gives 20 bytes, length 13
        // gives an empty body.
        byte[] body = new byte[length - 13];
        // Blocks until the whole body arrives, or throws EOFException if the stream ends first.
        in.readFully(body);
        return new Frame(kind, id, header, body);
    }

    public static byte[] toBytes(BserObject obj) throws IOException {
        DataOutput out = new DataOutput();
        obj.serialize(new BserWriter(out));
        return out.toByteArray();
    }

    public static byte[] errorBody(String tag, String message, boolean canTryAgain) throws IOException {
        return toBytes(new ErrorBody(tag, message, canTryAgain));
    }

    /**
     * The code comes from the frame header, the rest from the body fields.
     */
    public static RpcException parseError(int code, byte[] body) throws IOException {
        ErrorBody e = Bser.parse(new ErrorBody(), body);
        return new RpcException(e.tag, code, e.message, e.canTryAgain);
    }

    /**
     * Field numbers 1 to 3 must match between parse and serialize, or errors read back wrong.
     */
    private static class ErrorBody extends BserObject {
        private String tag;
        private String message;
        private boolean canTryAgain;

        /**
         * Empty form for parseError to fill.
         */
        ErrorBody() {
        }

        ErrorBody(String tag, String message, boolean canTryAgain) {
            this.tag = tag;
            this.message = message;
            this.canTryAgain = canTryAgain;
        }

        @Override
        public void parse(BserValues values) throws IOException {
            tag = values.getString(1);
            message = values.getString(2);
            canTryAgain = values.getBool(3);
        }

        @Override
        public void serialize(BserWriter writer) throws IOException {
            writer.writeString(1, tag);
            writer.writeString(2, message);
            writer.writeBool(3, canTryAgain);
        }
    }
}
