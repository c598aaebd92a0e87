/*
 * Describes one group member: a user id, an inviter id, a date and two optional flags. Fields 1 to
 * 3 are always written, while fields 4 and 5 are written only when non-null. A member parsed
 * without those fields therefore reads back null rather than false.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group member with who invited them and when.
 */
public class ApiMember extends BserObject {

    public static ApiMember fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiMember(), data);
    }

    private int uid;
    private int inviterUid;
    private long date;
    /**
     * Boxed so that null can mean the flag was absent on the wire, which is distinct from false.
     */
    private Boolean isAdmin;
    private Boolean isGuest;

    /**
     * Leaves isGuest null, so serialize omits field 5 for members built this way.
     */
    public ApiMember(int uid, int inviterUid, long date, Boolean isAdmin) {
        this.uid = uid;
        this.inviterUid = inviterUid;
        this.date = date;
        this.isAdmin = isAdmin;
    }

    public ApiMember(int uid, int inviterUid, long date, Boolean isAdmin, Boolean isGuest) {
        this(uid, inviterUid, date, isAdmin);
        this.isGuest = isGuest;
    }

    public ApiMember() {

    }

    public int getUid() {
        return this.uid;
    }

    public int getInviterUid() {
        return this.inviterUid;
    }

    public long getDate() {
        return this.date;
    }

    public Boolean getIsAdmin() {
        return this.isAdmin;
    }

    public Boolean getIsGuest() {
        return this.isGuest;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        this.inviterUid = values.getInt(2);
        this.date = values.getLong(3);
        // optBool is assigned to a Boolean and paired with the null checks in serialize, so absent
        // flags stay null through a parse and serialize round trip.
        this.isAdmin = values.optBool(4);
        this.isGuest = values.optBool(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
        writer.writeInt(2, this.inviterUid);
        writer.writeLong(3, this.date);
        if (this.isAdmin != null) {
            writer.writeBool(4, this.isAdmin);
        }
        if (this.isGuest != null) {
            writer.writeBool(5, this.isGuest);
        }
    }

    @Override
    public String toString() {
        String res = "struct Member{";
        res += "uid=" + this.uid;
        res += ", inviterUid=" + this.inviterUid;
        res += ", date=" + this.date;
        res += ", isAdmin=" + this.isAdmin;
        res += ", isGuest=" + this.isGuest;
        res += "}";
        return res;
    }
}
