/*
 * Carries a user's id and an optional nick as a Bser update with header 0x1270. parse and
 * serialize use field 1 for the id and field 2 for the nick, and fromBytes decodes into a fresh
 * instance.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A user changed (or, absent, removed) nick.
 */
public class UpdateUserNickChanged extends Update {

    public static final int HEADER = 0x1270;
    public static UpdateUserNickChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateUserNickChanged(), data);
    }

    private int uid;
    private String nick;

    public UpdateUserNickChanged(int uid, String nick) {
        this.uid = uid;
        this.nick = nick;
    }

    public UpdateUserNickChanged() {

    }

    public int getUid() {
        return this.uid;
    }

    public String getNick() {
        return this.nick;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        // optString leaves the nick null when field 2 is absent, unlike the required getString
        // used for a name.
        this.nick = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
        // A null nick is left out rather than written, so encoding and then decoding gives null
        // again.
        if (this.nick != null) {
            writer.writeString(2, this.nick);
        }
    }

    @Override
    public String toString() {
        String res = "update UserNickChanged{";
        res += "uid=" + this.uid;
        res += ", nick=" + this.nick;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
