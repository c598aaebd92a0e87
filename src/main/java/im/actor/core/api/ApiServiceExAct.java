/*
 * Records an act: a user id, optional text before and after the change, and a long naming the
 * touched item. The two texts are written only when non-null, so either side can be absent, while
 * who and where are always written.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A change made by a user: the value before and after it, and the rid of the item it touched.
 */
public class ApiServiceExAct extends ApiServiceEx {

    public static final int HEADER = 0x01;
    public static ApiServiceExAct fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiServiceExAct(), data);
    }

    private int who;
    private String before;
    private String after;
    private long where;

    /**
     * Either text may be null; serialize then leaves out its field.
     */
    public ApiServiceExAct(int who, String before, String after, long where) {
        this.who = who;
        this.before = before;
        this.after = after;
        this.where = where;
    }

    public ApiServiceExAct() {

    }

    public int getWho() {
        return this.who;
    }

    public String getBefore() {
        return this.before;
    }

    public String getAfter() {
        return this.after;
    }

    public long getWhere() {
        return this.where;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.who = values.getInt(1);
        // optString leaves before or after null when its field is missing, matching the null
        // checks in serialize.
        this.before = values.optString(2);
        this.after = values.optString(3);
        this.where = values.getLong(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.who);
        if (this.before != null) {
            writer.writeString(2, this.before);
        }
        if (this.after != null) {
            writer.writeString(3, this.after);
        }
        // A primitive long, so field 4 is written even when it is 0.
        writer.writeLong(4, this.where);
    }

    @Override
    public String toString() {
        String res = "struct ServiceExAct{";
        res += "who=" + this.who;
        res += ", before=" + this.before;
        res += ", after=" + this.after;
        res += ", where=" + this.where;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
