/*
 * Runs ChatListProcessor over a text message with ext properties, a group act and a contact, and
 * checks what each becomes. Markdown becomes one StyleSpan, and the ext map is carried into the
 * properties. The act is reduced to its one changed field, and the contact's phones are joined one
 * per line. A second pass checks caching: an unchanged message gives back the same object, while a
 * changed ext or changed content is prepared again.
 */
package im.actor.sdk.controllers.conversation.messages.content.preprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.ServiceGroupAct;
import im.actor.core.entity.content.TextContent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatListProcessorTest {

    /**
     * The rid also fills the next two leading fields. The state is SENT, and the ext map is passed
     * through while the remaining fields are null.
     */
    private static Message message(long rid, AbsContent content, ApiMapValue ext) {
        return new Message(rid, rid, rid, 1, MessageState.SENT, null, null, content, null, ext, null, null, null);
    }

    @Test
    public void preparesTextsWithSpansAndExtProperties() {
        ChatListProcessor processor = new ChatListProcessor(Peer.user(1), RuntimeEnvironment.getApplication());
        ApiMapValue ext = new ApiMapValue(Collections.singletonList(new ApiMapValueItem("bubble_color", new ApiStringValue("#ff0000"))));
        Message text = message(1, TextContent.create("a **bold** word", new ArrayList<>()), ext);
        Message act = message(2, ServiceGroupAct.create(1, "{\"title\":\"Task\",\"budget\":\"5\"}",
                "{\"title\":\"Task\",\"budget\":\"7\"}", 3), null);
        Message contact = message(3, ContactContent.create("Rosa Book",
                new ArrayList<>(Arrays.asList("989120001234", "989350002222")), new ArrayList<>(), null), null);

        // The prepared data comes back as an array in the same order as the input messages.
        PreprocessedData[] data = ((PreprocessedList) processor.process(Arrays.asList(text, act, contact), null)).getPreprocessedData();

        PreprocessedTextData textData = (PreprocessedTextData) data[0];
        assertEquals("a **bold** word", textData.getText());
        Spanned spanned = (Spanned) textData.getSpannableString();
        // The markdown markers are removed from the displayed text and replaced by one StyleSpan,
        // while getText keeps the raw source.
        assertEquals("a bold word", spanned.toString());
        assertEquals(1, spanned.getSpans(0, spanned.length(), StyleSpan.class).length);
        assertEquals("#ff0000", ((ApiStringValue) textData.getProperties().get("bubble_color")).getText());
        // No reactions are set, so there is no reactions text.
        assertNull(textData.getReactionsSpannable());

        // Only the changed field of the act is reported.
        PreprocessedServiceData actData = (PreprocessedServiceData) data[1];
        assertEquals(1, actData.getActs().size());
        assertEquals("budget", actData.getActs().get(0).type);
        assertEquals("5", actData.getActs().get(0).before);
        assertEquals("7", actData.getActs().get(0).after);

        // A contact's phones, a line each (a task's files show them under its name).
        assertEquals("989120001234\n989350002222", ((PreprocessedTextData) data[2]).getText());

        // The same message is not prepared again; an edited one is, and so is one whose ext alone
        // changed (a bubble colour picked).
        PreprocessedData[] again = ((PreprocessedList) processor.process(Arrays.asList(text, act), null)).getPreprocessedData();
        // The same object, not just an equal one, so the prepared data was reused rather than
        // built again.
        assertSame(data[0], again[0]);
        // Same message with only the ext replaced; the new colour shows the ext change triggered a
        // fresh preparation.
        Message recoloured = text.changeExt(new ApiMapValue(Collections.singletonList(
                new ApiMapValueItem("bubble_color", new ApiStringValue("#00ff00")))));
        PreprocessedData[] afterColour = ((PreprocessedList) processor.process(Collections.singletonList(recoloured), null)).getPreprocessedData();
        assertEquals("#00ff00", ((ApiStringValue) afterColour[0].getProperties().get("bubble_color")).getText());
        // Same rid with new content and no ext. The new text appears and the properties are empty,
        // so nothing from the earlier ext is kept.
        Message edited = message(1, TextContent.create("plain", new ArrayList<>()), null);
        PreprocessedData[] afterEdit = ((PreprocessedList) processor.process(Collections.singletonList(edited), null)).getPreprocessedData();
        assertEquals("plain", ((PreprocessedTextData) afterEdit[0]).getText());
        assertTrue(afterEdit[0].getProperties().isEmpty());
    }
}
