/*
 * Carries the name the user gave a contact, or none, as a Bser message: fromBytes fills an empty
 * instance through parse, serialize writes uid and name as tags 1 and 2, and getHeaderKey returns
 * HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The name the user gave a contact changed.
 */
public class UpdateUserLocalNameChanged extends Update {

    public static final int HEADER = 0x3105;
    public static UpdateUserLocalNameChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateUserLocalNameChanged(), data);
    }

    private int uid;
    private String localName;

    public UpdateUserLocalNameChanged(int uid, String localName) {
        this.uid = uid;
        this.localName = localName;
    }

    public UpdateUserLocalNameChanged() {

    }

    public int getUid() {
        return this.uid;
    }

    public String getLocalName() {
        return this.localName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        // Read with optString, matching serialize, which omits tag 2 for a null name.
        this.localName = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
        // Null is allowed and leaves tag 2 out, so the encoded message then holds only the uid.
        if (this.localName != null) {
            writer.writeString(2, this.localName);
        }
    }

    @Override
    public String toString() {
        String res = "update UserLocalNameChanged{";
        res += "uid=" + this.uid;
        res += ", localName=" + this.localName;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
