/*
 * Carries a list of collection entries in field 1 and an optional byte array in field 2. parse
 * always reads the list and reads the bytes with optBytes, while serialize writes the list and
 * adds field 2 only when zip is set.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiCollectionData;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collection entries, or, when zip is set, the compressed bytes of another ResponseLoadCollectionData.
 */
public class ResponseLoadCollectionData extends Response {

    public static final int HEADER = 0x3002;
    public static ResponseLoadCollectionData fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadCollectionData(), data);
    }

    private List<ApiCollectionData> data;
    /**
     * Optional; when it is null, field 2 is left out of the serialized form.
     */
    private byte[] zip;

    public ResponseLoadCollectionData(List<ApiCollectionData> data, byte[] zip) {
        this.data = data;
        this.zip = zip;
    }

    public ResponseLoadCollectionData() {

    }

    public List<ApiCollectionData> getData() {
        return this.data;
    }

    public byte[] getZip() {
        return this.zip;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // One blank ApiCollectionData is prepared per repeated entry so that getRepeatedObj has an
        // object to fill for each; zero entries give an empty list.
        List<ApiCollectionData> _data = new ArrayList<ApiCollectionData>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _data.add(new ApiCollectionData());
        }
        this.data = values.getRepeatedObj(1, _data);
        this.zip = values.optBytes(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.data);
        // Skipping the write when zip is null keeps field 2 absent from the output.
        if (this.zip != null) {
            writer.writeBytes(2, this.zip);
        }
    }

    /**
     * zip is not printed; only the list appears in the text.
     */
    @Override
    public String toString() {
        String res = "response LoadCollectionData{";
        res += "data=" + this.data;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
