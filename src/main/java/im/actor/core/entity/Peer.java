/*
 * Identifies a chat partner as a user or a group by an int id. It also packs the type and id into
 * one long that the stores use as a key. Equality and hashing use only the type and id, so peers
 * can serve as map keys. The Bser form keeps the type in field 1 as 0 or 1 and the id in field 2.
 */
package im.actor.core.entity;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A user or a group. The unique id packs both into one long: the type in the high 32 bits
 * (0 private, 1 group) and the id in the low 32 bits, so fromUniqueId(getUniqueId()) gives back an
 * equal peer.
 */
public class Peer extends BserObject {

    public static Peer fromUniqueId(long uid) {
        // Example: group 42 has unique id 4294967338 (1 << 32 plus 42); the low 32 bits give back
        // 42, and casting them to int restores negative ids too.
        int id = (int) (uid & 0xFFFFFFFFL);
        int type = (int) ((uid >> 32) & 0xFFFFFFFFL);
        switch (type) {
            // Any type value other than 1, including unknown ones, falls through to a private
            // peer.
            default:
            case 0:
                return new Peer(PeerType.PRIVATE, id);
            case 1:
                return new Peer(PeerType.GROUP, id);
        }
    }

    public static Peer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Peer(), data);
    }

    public static Peer user(int uid) {
        return new Peer(PeerType.PRIVATE, uid);
    }

    public static Peer group(int gid) {
        return new Peer(PeerType.GROUP, gid);
    }

    private int peerId;
    private PeerType peerType;

    public Peer(PeerType peerType, int peerId) {
        this.peerId = peerId;
        this.peerType = peerType;
    }

    private Peer() {

    }

    public long getUniqueId() {
        int type = peerType == PeerType.GROUP ? 1 : 0;
        // The id is masked to 32 bits so a negative id does not spill sign bits into the type
        // half; user -1 gives 4294967295.
        return ((long) peerId & 0xFFFFFFFFL) + (((long) type & 0xFFFFFFFFL) << 32);
    }

    public PeerType getPeerType() {
        return peerType;
    }

    public int getPeerId() {
        return peerId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Peer peer = (Peer) o;
        // Two peers are equal when both the id and the type match, so user 5 and group 5 differ.
        return peerId == peer.peerId && peerType == peer.peerType;
    }

    @Override
    public int hashCode() {
        int result = peerId;
        result = 31 * result + peerType.hashCode();
        return result;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Any stored type value other than 1 reads back as PRIVATE.
        peerType = values.getInt(1) == 1 ? PeerType.GROUP : PeerType.PRIVATE;
        peerId = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, peerType == PeerType.GROUP ? 1 : 0);
        writer.writeInt(2, peerId);
    }

    @Override
    public String toString() {
        return "{" + peerType + ":" + peerId + "}";
    }
}
