/*
 * Checks that many message content kinds survive AbsContent.serialize followed by
 * AbsContent.parse. It also checks that fromMessage turns API JSON, service and sticker messages
 * into content classes. Each test builds a content with a factory and passes it through roundTrip,
 * which also asserts the class did not change, then reads back the fields that kind carries. The
 * shared FILE, THUMB and caption() give the file-backed kinds the same remote reference, preview
 * and mentioned caption, so the asserted numbers trace straight back to them. The last test checks
 * that a caption removed from a copy leaves the content it was copied from untouched.
 */
package im.actor.core.entity;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.api.ApiStickerMessage;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.AnimationContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FastThumb;
import im.actor.core.entity.content.FileLocalSource;
import im.actor.core.entity.content.FileRemoteSource;
import im.actor.core.entity.content.ForwardedFormContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.ServiceGroupAct;
import im.actor.core.entity.content.ServiceGroupAvatarChanged;
import im.actor.core.entity.content.ServiceGroupExtChanged;
import im.actor.core.entity.content.ServiceGroupMessageArchived;
import im.actor.core.entity.content.ServiceGroupMessageUnarchived;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.UserContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.entity.content.system.AdminTagContent;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.entity.content.system.FormContent;
import im.actor.core.entity.content.system.PresentContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TaskStatus;
import im.actor.core.entity.content.system.TimeTrackContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.runtime.json.JSONArray;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ContentRoundTripTest {

    /**
     * Remote file with id 11, access hash 22, name clip.mp4 and size 4096. The server-document
     * test reads these numbers back from the parsed source, and the video and document tests
     * expect the mp4 extension and this name.
     */
    private static final FileReference FILE = new FileReference(new ApiFileLocation(11, 22), "clip.mp4", 4096);
    /**
     * Preview of width 4 and height 3 with a three-byte image, which is compared byte for byte
     * after parsing.
     */
    private static final FastThumb THUMB = new FastThumb(4, 3, new byte[]{1, 2, 3});

    /**
     * Saves the content and parses it back; the copy must be of the very same class.
     */
    private static <T extends AbsContent> T roundTrip(T content) throws IOException {
        // The content goes to bytes and back through the generic AbsContent entry points, so parse
        // has to tell the kind from the bytes alone.
        AbsContent res = AbsContent.parse(AbsContent.serialize(content));
        // Comparing exact classes catches a parse that falls back to another kind, even when the
        // fields checked by the caller would still read correctly.
        assertSame(content.getClass(), res.getClass());
        // The compiler cannot check this cast, but the class check above already guarantees the
        // result has the caller's type.
        @SuppressWarnings("unchecked")
        T typed = (T) res;
        return typed;
    }

    private static TextContent caption() {
        return TextContent.create("look @5", new ArrayList<>(Arrays.asList(5)));
    }

    @Test
    public void serverDocumentsKeepKindFileAndCaption() throws IOException {
        // Remote photo of 640 by 480. Its caption, mentions and preview must survive, and its
        // source must come back as a FileRemoteSource whose reference still holds FILE's 11, 22
        // and 4096.
        PhotoContent photo = roundTrip(PhotoContent.createRemotePhoto(FILE, 640, 480, THUMB, caption()));
        assertEquals(640, photo.getW());
        assertEquals(480, photo.getH());
        assertEquals("look @5", photo.getCaption().getText());
        assertEquals(Arrays.asList(5), photo.getCaption().getMentions());
        assertArrayEquals(new byte[]{1, 2, 3}, photo.getFastThumb().getImage());
        FileReference ref = ((FileRemoteSource) photo.getSource()).getFileReference();
        assertEquals(11, ref.getFileId());
        assertEquals(22, ref.getAccessHash());
        assertEquals(4096, ref.getFileSize());

        // Video with duration 31 and a null caption. The caption must stay null rather than come
        // back as some empty text.
        VideoContent video = roundTrip(VideoContent.createRemoteVideo(FILE, 1280, 720, 31, null, null, null));
        assertEquals(31, video.getDuration());
        assertNull(video.getCaption());
        assertEquals("mp4", video.getExt());

        AnimationContent animation = roundTrip(AnimationContent.createRemoteAnimation(FILE, 10, 20, null, null, null));
        assertEquals(20, animation.getH());

        // Voice keeps its duration of 3500 and its two-byte wave form.
        VoiceContent voice = roundTrip(VoiceContent.createRemoteVoice(FILE, 3500, new byte[]{9, 8}));
        assertEquals(3500, voice.getDuration());
        assertArrayEquals(new byte[]{9, 8}, voice.getWaveForm());

        // With both trailing arguments null, the document still reports FILE's name clip.mp4.
        DocumentContent doc = roundTrip(DocumentContent.createRemoteDocument(FILE, null, null));
        assertEquals("clip.mp4", doc.getName());
    }

    @Test
    public void localDocumentsKeepKindAndDescriptor() throws IOException {
        // Local kinds carry a descriptor path instead of a file reference, so the source is cast
        // to FileLocalSource. The caption must survive on this path too.
        PhotoContent photo = roundTrip(PhotoContent.createLocalPhoto("/sdcard/a.jpg", "a.jpg", 100, 3, 4, THUMB, caption()));
        assertEquals("/sdcard/a.jpg", ((FileLocalSource) photo.getSource()).getFileDescriptor());
        assertEquals(4, photo.getH());
        assertEquals("look @5", photo.getCaption().getText());

        // Each local factory is checked on one numeric field. The value only reads back right if
        // every argument lands in its own slot; for example, 7 is the video's duration.
        assertEquals(7, roundTrip(VideoContent.createLocalVideo("/v", "v.mp4", 1, 2, 3, 7, null, null)).getDuration());
        assertEquals(2, roundTrip(AnimationContent.createLocalAnimation("/g", "g.gif", 1, 2, 3, null, null)).getW());
        assertEquals(900, roundTrip(VoiceContent.createLocalVoice("/o", "o.ogg", 1, 900, null)).getDuration());
        DocumentContent doc = roundTrip(DocumentContent.createLocal("r.pdf", 10, "/r", "application/pdf", null, null));
        assertEquals("application/pdf", doc.getMimeType());
        // The size 10 given to createLocal is read back through the document's source.
        assertEquals(10, doc.getSource().getSize());
    }

    @Test
    public void jsonKindsKeepTheirData() throws Exception {
        // A contact's two phones and one email must come back in the same order.
        ContactContent contact = roundTrip(ContactContent.create("Ann", new ArrayList<>(Arrays.asList("+100", "+200")),
                new ArrayList<>(Arrays.asList("ann@example.org")), null));
        assertEquals("Ann", contact.getName());
        assertEquals(Arrays.asList("+100", "+200"), contact.getPhones());
        assertEquals(Arrays.asList("ann@example.org"), contact.getEmails());

        // The second argument, 35.7, is the value getLatitude must return, which pins the argument
        // order of LocationContent.create.
        assertEquals(35.7, roundTrip(LocationContent.create(51.4, 35.7, "st", "pl")).getLatitude(), 0);
        assertEquals("Bob", roundTrip(UserContent.create(7, "Bob", null)).getCompleteName());
        assertEquals("body", roundTrip(LongPostContent.create("t", "body", "s", "l", "sum", null)).getBody());

        // Attachments are keyed by a long id. The nested document must come back inside the form
        // under key 5 with its file name intact.
        Map<Long, DocumentContent> attachments = new HashMap<>();
        attachments.put(5L, DocumentContent.createRemoteDocument(FILE, null, null));
        ForwardedFormContent form = roundTrip(ForwardedFormContent.create("f", "{}", "[]", 3, 9L, attachments));
        assertEquals("clip.mp4", form.getAttachments().get(5L).getName());

        // The task status goes in as its int value and must come back on _status as the same
        // TaskStatus constant.
        assertEquals(TaskStatus.DONE, roundTrip(TaskContent.create("task", null, TaskStatus.DONE.getValue(), null, null, false))._status);
        // Boxed Integer and Long arrays go in, and primitive int and long arrays come out on the
        // fields. The accepted flag passed as true must also survive.
        TaskContent task = roundTrip(TaskContent.create("task", null, TaskStatus.DONE.getValue(), new Integer[]{5, 7}, new Long[]{9L}, true));
        assertArrayEquals(new int[]{5, 7}, task.member_user_ids);
        assertArrayEquals(new long[]{9L}, task._tag_ids);
        assertTrue(task.admin_accepted);
        // These system kinds are only checked to come back as the same class, through roundTrip's
        // own assertion.
        roundTrip(TimeTrackContent.create(1, 2, 3, "c"));
        TransactionContent transaction = roundTrip(TransactionContent.create(1, 2.5, "t", 4, 6, 3));
        assertEquals(4, transaction.category_id);
        assertEquals(6, transaction.source_id);
        roundTrip(FormContent.create(new JSONArray()));
        roundTrip(PresentContent.create(5L));
        roundTrip(AdminSourceContent.create("s", 1, "c", "a", 1));
        roundTrip(AdminTagContent.create("tag", "#fff", 1));
        roundTrip(AdminTaskListContent.create("list", 1));
        // fromMessage builds the content from raw JSON. After a round trip, the dataType meeting
        // must still be what getContentType returns.
        JsonContent json = roundTrip((JsonContent) AbsContent.fromMessage(
                new ApiJsonMessage("{\"dataType\":\"meeting\",\"data\":{\"text\":\"hi\"}}")));
        assertEquals("meeting", json.getContentType());
    }

    @Test
    public void unreadableJsonOfAKnownKindStaysPlainJson() {
        // "location" without coordinates cannot be a LocationContent.
        AbsContent c = AbsContent.fromMessage(new ApiJsonMessage("{\"dataType\":\"location\",\"data\":{}}"));
        // The exact class is compared. fromMessage must neither throw nor build a location from
        // empty data; it must fall back to plain JsonContent.
        assertEquals(JsonContent.class, c.getClass());
    }

    @Test
    public void textServiceAndStickerKeepTheirData() throws IOException {
        assertEquals("look @5", roundTrip(caption()).getText());
        // Group action with kind 3 going from old to new at 77. Both the later value and the where
        // field must survive.
        ServiceGroupAct act = roundTrip(ServiceGroupAct.create(3, "old", "new", 77));
        assertEquals("new", act.getAfter());
        assertEquals(77, act.getWhere());
        // The changed extension item's value must come back as an ApiStringValue holding v.
        assertEquals("v", ((ApiStringValue) roundTrip(ServiceGroupExtChanged.create(
                new ApiMapValueItem("k", new ApiStringValue("v")))).getNewExt().getValue()).getText());
        // A null avatar must stay null through serialization.
        assertNull(roundTrip(ServiceGroupAvatarChanged.create(null)).getNewAvatar());
        // Archived create(1, 4) must report 4 from getRidSize, and unarchived create(2, 6) must
        // report 2 from getUid, which pins each factory's argument order.
        assertEquals(4, roundTrip(ServiceGroupMessageArchived.create(1, 4)).getRidSize());
        assertEquals(2, roundTrip(ServiceGroupMessageUnarchived.create(2, 6)).getUid());
        // Plain service and sticker API messages are first converted by fromMessage; their text
        // and sticker id 12 must then survive a round trip.
        assertEquals("joined", roundTrip((ServiceContent) AbsContent.fromMessage(
                new ApiServiceMessage("joined", null))).getCompatText());
        assertEquals(12, roundTrip((StickerContent) AbsContent.fromMessage(
                new ApiStickerMessage(12, null, null))).getId());
    }

    @Test
    public void removingACaptionLeavesTheSourceContentAlone() throws IOException {
        // Captioned photo of height 2 with no preview. A second PhotoContent is built on the same
        // container object to see whether removeCaption reaches back into the source.
        PhotoContent source = PhotoContent.createRemotePhoto(FILE, 1, 2, null, caption());
        PhotoContent copy = new PhotoContent(
                (im.actor.core.entity.content.internal.ContentRemoteContainer) source.getContentContainer());
        copy.removeCaption();
        // The missing caption and the kept height 2 are each read from a fresh round trip of the
        // copy.
        assertNull(roundTrip(copy).getCaption());
        assertEquals(2, roundTrip(copy).getH());
        // The source must still hold its caption, both after serialization and in memory, even
        // though the copy has lost its own.
        assertEquals("look @5", roundTrip(source).getCaption().getText());
        assertTrue(source.getCaption() != null);
    }
}
