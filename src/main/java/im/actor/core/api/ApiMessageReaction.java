/*
 * Groups the user ids that gave one reaction code to a message, as string field 1 and repeated int
 * field 2. ApiMessageContainer reads and writes a list of these in its field 6.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.List;

/**
 * Users who gave one reaction code to a message.
 */
public class ApiMessageReaction extends BserObject {

    public static ApiMessageReaction fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiMessageReaction(), data);
    }

    private String code;
    private List<Integer> users;

    public ApiMessageReaction(String code, List<Integer> users) {
        this.code = code;
        this.users = users;
    }

    public ApiMessageReaction() {

    }

    public String getCode() {
        return this.code;
    }

    public List<Integer> getUsers() {
        return this.users;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.code = values.getString(1);
        // Nothing here sorts the user ids or removes duplicates.
        this.users = values.getRepeatedInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null code throws IOException, since a reaction without its code cannot be written.
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(1, this.code);
        writer.writeRepeatedInt(2, this.users);
    }

    @Override
    public String toString() {
        String res = "struct MessageReaction{";
        res += "code=" + this.code;
        res += ", users=" + this.users;
        res += "}";
        return res;
    }
}
