/*
 * Carries the reactions of one message, named by peer and rid, as a Bser message. fromBytes fills
 * an empty instance through parse, serialize writes peer, rid and the reaction list as tags 1 to
 * 3, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMessageReaction;
import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The reactions of a message changed.
 */
public class UpdateReactionsUpdate extends Update {

    public static final int HEADER = 0x1209;
    public static UpdateReactionsUpdate fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateReactionsUpdate(), data);
    }

    private ApiPeer peer;
    private long rid;
    private List<ApiMessageReaction> reactions;

    public UpdateReactionsUpdate(ApiPeer peer, long rid, List<ApiMessageReaction> reactions) {
        this.peer = peer;
        this.rid = rid;
        this.reactions = reactions;
    }

    public UpdateReactionsUpdate() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public List<ApiMessageReaction> getReactions() {
        return this.reactions;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.rid = values.getLong(2);
        // Builds one empty ApiMessageReaction per entry of tag 3 and passes the list to
        // getRepeatedObj to read into; with three entries, three blanks go in. With no entries the
        // list stays empty.
        List<ApiMessageReaction> _reactions = new ArrayList<ApiMessageReaction>();
        // getRepeatedCount is called again on each pass of the loop.
        for (int i = 0; i < values.getRepeatedCount(3); i ++) {
            _reactions.add(new ApiMessageReaction());
        }
        this.reactions = values.getRepeatedObj(3, _reactions);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // The list is written as it is; only the peer gets a null check first.
        writer.writeRepeatedObj(3, this.reactions);
    }

    @Override
    public String toString() {
        String res = "update ReactionsUpdate{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", reactions=" + this.reactions;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
