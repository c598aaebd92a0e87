/*
 * Pairs a group id (field 1) with a string key (field 2); parse reads both back in the same
 * numbering that serialize writes.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Removes one ext key of a group.
 */
public class RequestRemoveGroupExt extends Request<ResponseVoid> {

    public static final int HEADER = 0x1032;
    public static RequestRemoveGroupExt fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRemoveGroupExt(), data);
    }

    private int groupId;
    /**
     * Null after the no-arg constructor until parse runs; serialize refuses to send it while null.
     */
    private String key;

    public RequestRemoveGroupExt(int groupId, String key) {
        this.groupId = groupId;
        this.key = key;
    }

    public RequestRemoveGroupExt() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.key = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // The key is required on the wire: a null key raises IOException, but only after field 1
        // has gone to the writer, so the writer may hold the group id without the key.
        if (this.key == null) {
            throw new IOException();
        }
        writer.writeString(2, this.key);
    }

    @Override
    public String toString() {
        String res = "rpc RemoveGroupExt{";
        res += "groupId=" + this.groupId;
        // Prints the key as it is, so a null key shows as "null" here rather than failing as it
        // does in serialize.
        res += ", key=" + this.key;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
