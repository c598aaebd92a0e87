/*
 * Carries four values for a collection load: offset, type, limit and the zip flag, as fields 1 to
 * 4. parse reads them in that order and serialize writes them in the same order, with the first
 * three as ints and zip as a bool.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Loads up to limit entries of the collection of the given type; with zip set the answer comes
 * compressed in ResponseLoadCollectionData.zip.
 */
public class RequestLoadCollectionData extends Request<ResponseLoadCollectionData> {

    public static final int HEADER = 0x3001;
    public static RequestLoadCollectionData fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadCollectionData(), data);
    }

    /**
     * Offset, type and limit default to 0, and zip to false, when the no-argument constructor is
     * used.
     */
    private int offset;
    private int type;
    private int limit;
    private boolean zip;

    /**
     * The parameter order is offset, type, limit, zip; the first three are all int, so mixing them
     * up is not caught at compile time.
     */
    public RequestLoadCollectionData(int offset, int type, int limit, boolean zip) {
        this.offset = offset;
        this.type = type;
        this.limit = limit;
        this.zip = zip;
    }

    public RequestLoadCollectionData() {

    }

    public int getOffset() {
        return this.offset;
    }

    public int getType() {
        return this.type;
    }

    public int getLimit() {
        return this.limit;
    }

    public boolean getZip() {
        return this.zip;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.offset = values.getInt(1);
        this.type = values.getInt(2);
        this.limit = values.getInt(3);
        // Field 4 is read as a bool, which must stay in step with writeBool in serialize.
        this.zip = values.getBool(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.offset);
        writer.writeInt(2, this.type);
        writer.writeInt(3, this.limit);
        writer.writeBool(4, this.zip);
    }

    @Override
    public String toString() {
        String res = "rpc LoadCollectionData{";
        res += "offset=" + this.offset;
        res += ", type=" + this.type;
        res += ", limit=" + this.limit;
        // Offset 20, type 1, limit 50 and zip true print as "rpc LoadCollectionData{offset=20,
        // type=1, limit=50, zip=true}".
        res += ", zip=" + this.zip;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
