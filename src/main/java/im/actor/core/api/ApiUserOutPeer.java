/*
 * Pairs a user id with its access hash and maps them to Bser tags 1 and 2, as an int and a long,
 * in both parse and serialize.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A user as named in requests.
 */
public class ApiUserOutPeer extends BserObject {

    public static ApiUserOutPeer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiUserOutPeer(), data);
    }

    private int uid;
    private long accessHash;

    public ApiUserOutPeer(int uid, long accessHash) {
        this.uid = uid;
        this.accessHash = accessHash;
    }

    public ApiUserOutPeer() {

    }

    public int getUid() {
        return this.uid;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The tags here must match serialize: uid under 1, accessHash under 2.
        this.uid = values.getInt(1);
        this.accessHash = values.getLong(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both fields are primitives, so unlike the string-bearing types there is no null check
        // here.
        writer.writeInt(1, this.uid);
        writer.writeLong(2, this.accessHash);
    }

    @Override
    public String toString() {
        // For example, uid 5 with accessHash 9 prints struct UserOutPeer{uid=5, accessHash=9}.
        String res = "struct UserOutPeer{";
        res += "uid=" + this.uid;
        res += ", accessHash=" + this.accessHash;
        res += "}";
        return res;
    }
}
