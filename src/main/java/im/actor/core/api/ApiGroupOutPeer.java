/*
 * Names a group by id plus access hash, two primitive tags that parse reads and serialize writes
 * in the same order, with no null checks needed.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group as named in requests.
 */
public class ApiGroupOutPeer extends BserObject {

    public static ApiGroupOutPeer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiGroupOutPeer(), data);
    }

    private int groupId;
    private long accessHash;

    public ApiGroupOutPeer(int groupId, long accessHash) {
        this.groupId = groupId;
        this.accessHash = accessHash;
    }

    public ApiGroupOutPeer() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.accessHash = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // parse reads both tags with get methods rather than opt ones, so serialize writes both
        // unconditionally, including zero values.
        writer.writeInt(1, this.groupId);
        writer.writeLong(2, this.accessHash);
    }

    @Override
    public String toString() {
        String res = "struct GroupOutPeer{";
        res += "groupId=" + this.groupId;
        res += ", accessHash=" + this.accessHash;
        res += "}";
        return res;
    }
}
