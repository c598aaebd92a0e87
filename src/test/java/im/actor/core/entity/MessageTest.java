/*
 * Checks Message and MessageQuote. changeState must return a message whose other fields all
 * survive toByteArray and fromBytes, retry and changeContent must follow their state and edit
 * rules, and a quote must be told apart as a forward, a reply or a removed message. message()
 * builds a new pending message on every call, so no test sees changes made by another call.
 */
package im.actor.core.entity;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import im.actor.core.api.ApiBoolValue;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.entity.content.TextContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MessageTest {

    private static Message message() {
        // Reply quote of message 99 in group 3 by user 8, with content first and no sender name.
        // The stored message must report 99 as its quote id.
        MessageQuote reply = new MessageQuote(Peer.group(3), 99L, 8, null, TextContent.create("first", null));
        ApiMapValue ext = new ApiMapValue(new ArrayList<>(Arrays.asList(new ApiMapValueItem("is-public", new ApiBoolValue(true)))));
        // Among these arguments, the first test reads back rid 1, sort date 50, date 40, sender 7,
        // state PENDING, content hello, parent id 12 and the ext map.
        return new Message(1L, 50L, 40L, 7, MessageState.PENDING, reply, null,
                TextContent.create("hello", null), 12L, ext, null, true, false);
    }

    @Test
    public void newStateKeepsTheOtherFields() throws IOException {
        // Moving to SENT must also make isOnServer true, and both must still hold after a byte
        // round trip.
        Message sent = message().changeState(MessageState.SENT);
        Message stored = Message.fromBytes(sent.toByteArray());
        assertEquals(MessageState.SENT, stored.getMessageState());
        assertTrue(stored.isOnServer());
        assertEquals(1L, stored.getRid());
        assertEquals(50L, stored.getSortDate());
        assertEquals(40L, stored.getDate());
        assertEquals(7, stored.getSenderId());
        assertEquals(Long.valueOf(12L), stored.getParentId());
        assertEquals("hello", ((TextContent) stored.getContent()).getText());
        assertEquals(Long.valueOf(99L), stored.getQuoteId());
        assertEquals("first", ((TextContent) stored.getQuote().getContent()).getText());
        assertTrue(((ApiBoolValue) stored.getExt().getItems().get(0).getValue()).value());
        assertTrue(stored.isSeenByMe());
        assertFalse(stored.getIsEdited());
        // The original is not changed.
        assertEquals(MessageState.PENDING, message().getMessageState());
    }

    @Test
    public void retryAndEditRules() {
        // Retrying from ERROR takes the new rid 5, goes back to PENDING and is no longer on the
        // server.
        Message retried = message().changeState(MessageState.ERROR).retry(5L);
        assertEquals(5L, retried.getRid());
        assertEquals(MessageState.PENDING, retried.getMessageState());
        assertFalse(retried.isOnServer());
        // With the time argument 41 the content change is flagged as an edit. With 40, equal to
        // the message's date, it is not.
        assertTrue(message().changeContent(TextContent.create("fixed", null), 41L).getIsEdited());
        assertFalse(message().changeContent(TextContent.create("same time", null), 40L).getIsEdited());
    }

    @Test
    public void quoteTellsForwardFromReplyAndRemoved() throws IOException {
        // A quote with a sender name and no content counts as a forward, checked after a byte
        // round trip along with its peer.
        MessageQuote forward = MessageQuote.fromBytes(new MessageQuote(Peer.user(2), 1L, 2, "Ann", null).toByteArray());
        assertTrue(forward.isForward());
        assertFalse(forward.isRemoved());
        assertEquals(Peer.user(2), forward.getPeer());
        // A quote with neither a name nor content counts as removed.
        MessageQuote removed = new MessageQuote(Peer.user(2), 1L, 2, null, null);
        assertTrue(removed.isRemoved());
        assertFalse(removed.isForward());
        // A quote with content but no name is a plain reply, neither a forward nor removed, and
        // its sender name stays null.
        MessageQuote reply = new MessageQuote(Peer.user(2), 1L, 2, null, TextContent.create("x", null));
        assertFalse(reply.isForward() || reply.isRemoved());
        assertNull(reply.getSenderName());
    }
}
