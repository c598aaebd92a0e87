/*
 * Carries one nick string as Bser field 1 in a request replied to with ResponseVoid.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Changes the own nick (user name); empty removes it.
 */
public class RequestEditNickName extends Request<ResponseVoid> {

    public static final int HEADER = 0x1070;
    public static RequestEditNickName fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditNickName(), data);
    }

    private String nick;

    public RequestEditNickName(String nick) {
        this.nick = nick;
    }

    public RequestEditNickName() {

    }

    public String getNick() {
        return this.nick;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Reads a required string under the field number serialize writes.
        this.nick = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Null throws IOException while an empty string passes, so an empty nick has to be sent as
        // "" and not as null.
        if (this.nick == null) {
            throw new IOException();
        }
        writer.writeString(1, this.nick);
    }

    @Override
    public String toString() {
        String res = "rpc EditNickName{";
        // For example, nick "ana_k" gives rpc EditNickName{nick=ana_k}.
        res += "nick=" + this.nick;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
