/*
 * Carries a list of groups in repeated field 1. parse fills it from blank ApiGroup instances, and
 * serialize writes it back under the same field.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroup;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups found for a request.
 */
public class ResponseLoadGroups extends Response {

    public static final int HEADER = 0x1104;
    public static ResponseLoadGroups fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadGroups(), data);
    }

    private List<ApiGroup> groups;

    public ResponseLoadGroups(List<ApiGroup> groups) {
        this.groups = groups;
    }

    public ResponseLoadGroups() {

    }

    public List<ApiGroup> getGroups() {
        return this.groups;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getRepeatedCount(1) decides how many blank groups are created, and getRepeatedObj fills
        // them in, with its return value becoming groups; a field with no entries leaves the blank
        // list empty.
        List<ApiGroup> _groups = new ArrayList<ApiGroup>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _groups.add(new ApiGroup());
        }
        this.groups = values.getRepeatedObj(1, _groups);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Writes every group under field 1, the number parse reads from.
        writer.writeRepeatedObj(1, this.groups);
    }

    @Override
    public String toString() {
        String res = "response LoadGroups{";
        res += "groups=" + this.groups;
        res += "}";
        return res;
    }

    /**
     * Returns the class constant, so every instance reports the same header key.
     */
    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
