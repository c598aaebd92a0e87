/*
 * Carries a user's presence as a Bser update with header 0x1204: the id, an online flag and the
 * last-seen time. serialize writes them as fields 1 to 3 and parse reads them back in the same
 * order. fromBytes decodes into a fresh instance made with the no-argument constructor.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A user came online or went offline (lastSeen in ms).
 */
public class UpdateUserPresence extends Update {

    public static final int HEADER = 0x1204;
    public static UpdateUserPresence fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateUserPresence(), data);
    }

    private int uid;
    private boolean isOnline;
    private long lastSeen;

    public UpdateUserPresence(int uid, boolean isOnline, long lastSeen) {
        this.uid = uid;
        this.isOnline = isOnline;
        this.lastSeen = lastSeen;
    }

    public UpdateUserPresence() {

    }

    public int getUid() {
        return this.uid;
    }

    public boolean isOnline() {
        return this.isOnline;
    }

    public long getLastSeen() {
        return this.lastSeen;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // All three fields are read with the plain getters, none with the optional ones that other
        // updates use for nullable values.
        this.uid = values.getInt(1);
        this.isOnline = values.getBool(2);
        this.lastSeen = values.getLong(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // These field numbers must stay the same as in parse, or bytes written earlier no longer
        // decode to the same values.
        writer.writeInt(1, this.uid);
        writer.writeBool(2, this.isOnline);
        writer.writeLong(3, this.lastSeen);
    }

    @Override
    public String toString() {
        String res = "update UserPresence{";
        res += "uid=" + this.uid;
        res += ", isOnline=" + this.isOnline;
        res += ", lastSeen=" + this.lastSeen;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
