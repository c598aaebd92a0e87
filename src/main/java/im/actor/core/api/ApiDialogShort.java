/*
 * Holds a peer, a counter and a date for one entry of a dialog group. parse reads tags 1 to 3 and
 * serialize writes them in the same order, with the nested ApiPeer under tag 1.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A dialog as listed in a dialog group.
 */
public class ApiDialogShort extends BserObject {

    public static ApiDialogShort fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiDialogShort(), data);
    }

    private ApiPeer peer;
    private int counter;
    private long date;

    public ApiDialogShort(ApiPeer peer, int counter, long date) {
        this.peer = peer;
        this.counter = counter;
        this.date = date;
    }

    public ApiDialogShort() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public int getCounter() {
        return this.counter;
    }

    public long getDate() {
        return this.date;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A fresh ApiPeer is passed so getObj has an instance to parse tag 1 into.
        this.peer = values.getObj(1, new ApiPeer());
        this.counter = values.getInt(2);
        this.date = values.getLong(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // peer is the only reference field, so it is the only one checked; a null peer makes
        // serialize throw IOException before any tag is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeInt(2, this.counter);
        writer.writeLong(3, this.date);
    }

    @Override
    public String toString() {
        String res = "struct DialogShort{";
        res += "peer=" + this.peer;
        res += ", counter=" + this.counter;
        res += ", date=" + this.date;
        res += "}";
        return res;
    }
}
