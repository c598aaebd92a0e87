/*
 * Carries a user's new about text as a Bser message: fromBytes fills an empty instance through
 * parse, serialize writes uid and text as tags 1 and 2, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A user changed about text.
 */
public class UpdateUserAboutChanged extends Update {

    public static final int HEADER = 0x1202;
    public static UpdateUserAboutChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateUserAboutChanged(), data);
    }

    private int uid;
    private String about;

    public UpdateUserAboutChanged(int uid, String about) {
        this.uid = uid;
        this.about = about;
    }

    public UpdateUserAboutChanged() {

    }

    public int getUid() {
        return this.uid;
    }

    public String getAbout() {
        return this.about;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        // Read with getString rather than optString, matching serialize, which always writes tag 2
        // or throws.
        this.about = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
        // A null about makes serialize throw after the uid has already been written.
        if (this.about == null) {
            throw new IOException();
        }
        writer.writeString(2, this.about);
    }

    @Override
    public String toString() {
        String res = "update UserAboutChanged{";
        res += "uid=" + this.uid;
        // A null about prints as the text null.
        res += ", about=" + this.about;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
