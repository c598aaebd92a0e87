/*
 * Checks that a Peer's unique id and its byte form both bring the type and id back unchanged, for
 * user and group peers, a negative id and Integer.MAX_VALUE. The same number as a user and as a
 * group must give different unique ids and unequal peers.
 */
package im.actor.core.entity;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class PeerTest {

    @Test
    public void uniqueIdKeepsIdAndType() throws IOException {
        // The negative and largest ids cover sign and range at the edges of the int id.
        for (Peer peer : new Peer[]{Peer.user(42), Peer.group(42), Peer.group(-7), Peer.user(Integer.MAX_VALUE)}) {
            Peer back = Peer.fromUniqueId(peer.getUniqueId());
            assertEquals(peer.getPeerType(), back.getPeerType());
            assertEquals(peer.getPeerId(), back.getPeerId());
            assertEquals(peer, Peer.fromBytes(peer.toByteArray()));
        }
        // The same id as a user and as a group are different peers.
        assertNotEquals(Peer.user(42).getUniqueId(), Peer.group(42).getUniqueId());
        assertNotEquals(Peer.user(42), Peer.group(42));
    }
}
