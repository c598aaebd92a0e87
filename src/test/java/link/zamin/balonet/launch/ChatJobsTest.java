package link.zamin.balonet.launch;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import im.actor.core.Messenger;
import im.actor.core.api.ApiDocumentExVoice;
import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiMessageReaction;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.util.RandomUtils;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder;
import im.actor.sdk.controllers.conversation.pin.PinnedContainer;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.media.controller.MediaPlayerActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.SettingsActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.colors.picker.ColorPalette;
import im.actor.sdk.view.FileView;
import im.actor.sdk.view.adapters.ContextMenuItem;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen opened from the root chat list: its input bar, the attach panel's files, gallery and
 * contacts (a document, a photo and a contact reach the other member; the picked photo shows its
 * tick, as does the forward sheet's picked chat), the document opened and the
 * photo viewer from their bubbles' file views; a text that failed (its receiver had blocked me) resent
 * from its menu shows once, and deleted for both leaves the receiver too; a link in a voice's or a document's caption or in a text still opens once the message is picked and unpicked; an empty chat's placeholder (contacts tab); send by
 * enter set in the chat settings; in a group, a message liked (both sides show it), pinned and
 * unpinned from its menu (the bar and the other member's copy follow), coloured (both sides),
 * forwarded to another chat from its menu and from multi-select and to a network's group from the
 * network's row, its sender blocked by the admin; a
 * channel's forwarded post opened at its place in the channel; a plain member's pick of his and another's
 * message offers no delete. The screen is as large as Jobs.layout
 * lays the views out.
 */
@RunWith(AppStartRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class ChatJobsTest {

    private static StandInServer server;
    private static int myUid;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /**
     * One job method: each method of a launch class starts the Application anew, while the screens and
     * the messenger of the one before still follow the chats.
     */
    @Test
    public void chatJobsFromTheRootChatList() throws Exception {
        Messenger me = ActorSDKMessenger.messenger();
        myUid = signUp(me, 989127781001L, "Chatter");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        aPrivateChatSendsADocumentAPhotoAndAContactThroughTheAttachPanel(me);
        anEmptyChatOpenedFromTheContactsTabShowsItsPlaceholder(me);
        int mateUid = aGroupMessageIsLikedPinnedAndForwarded(me);
        aForwardedChannelPostOpensTheChannelAtThePost(me, mateUid);
        aPlainMembersPickOfHisAndAnothersMessageOffersNoDelete(me);
    }

    /** In a group where I am a plain member, my message picked with another member's offers no delete. */
    private static void aPlainMembersPickOfHisAndAnothersMessageOffersNoDelete(Messenger me) {
        Messenger host = otherDevice(server);
        signUp(host, 989127781005L, "Host");
        await(host.findPeers("989127781001"));
        int gid = await(host.createGroup("Club", null, new int[]{myUid}, ApiGroupType.GROUP, null, null, null));
        host.sendMessage(Peer.group(gid), "Club rules", null, null, null);
        waitFor("the club on my side", () -> me.getGroups().getOrNull(gid) != null);
        me.sendMessage(Peer.group(gid), "Hi club", null, null, null);
        View decor = openFromList(me, "Club").getWindow().getDecorView();
        bubble(decor, "Hi club").performLongClick();
        see(decor, "delete for my own message", () -> find(decor, v -> v.getId() == R.id.delete && v.isShown()) != null);
        bubble(decor, "Club rules").performClick();
        see(decor, "no delete for the two", () -> find(decor, v -> v.getId() == R.id.delete && v.isShown()) == null);
    }

    /** The chat of the row with this title in the root screen's chat list, opened by a tap. */
    private static ChatActivity openFromList(Messenger me, String title) {
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        waitFor("the chat in the list", () -> {
            layout(decor);
            return row(decor, DialogView.class, title) != null;
        });
        row(decor, DialogView.class, title).performClick();
        Intent opened = shadowOf(root).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
    }

    private static View shownWithSize(View decor, int id) {
        layout(decor);
        View v = decor.findViewById(id);
        assertTrue("view " + v + " shown with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        return v;
    }

    /** The shown tick of a picked row (a photo, a chat) in this list, of some size, or null. */
    private static View tick(View list) {
        return find(list, v -> v.getId() == R.id.check && v.isShown() && ((Checkable) v).isChecked()
                && v.getWidth() > 0 && v.getHeight() > 0);
    }

    /** The shown bubble of a received or sent message whose text view shows this text. */
    private static View bubble(View decor, String text) {
        View[] res = {null};
        waitFor("the sent bubble of " + text, () -> {
            List<View> shown = bubbles(decor, text, m -> m.getSenderId() != myUid || m.getMessageState() == MessageState.SENT);
            res[0] = shown.isEmpty() ? null : shown.get(shown.size() - 1);
            return res[0] != null;
        });
        return res[0];
    }

    /** The shown bubbles whose text view shows this text, of the messages that match. */
    private static List<View> bubbles(View decor, String text, Predicate<Message> matches) {
        layout(decor);
        RecyclerView list = decor.findViewById(R.id.collection);
        List<View> res = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            Message m = h instanceof MessageHolder ? ((MessageHolder) h).getCurrentMessage() : null;
            if (m != null && matches.test(m) && shows(list.getChildAt(i), text)) {
                res.add(list.getChildAt(i));
            }
        }
        return res;
    }

    /** The shown item of the open message menu with this tag. */
    private static ContextMenuItem item(String tag) {
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listViewBtmSheet);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            ContextMenuItem item = (ContextMenuItem) menu.getAdapter().getItem(i);
            if (tag.equals(item.getTag()) && item.isVisible()) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + tag);
    }

    private static void menuItem(String tag) {
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listViewBtmSheet);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i) == item(tag)) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
                return;
            }
        }
    }

    private static Message received(Messenger m, Peer peer, Class<?> type) {
        for (Message message : m.getConversationEngine(peer).getItems()) {
            if (type.isInstance(message.getContent())) {
                return message;
            }
        }
        return null;
    }

    private static void tab(View decor, String title) {
        waitFor("the attach panel's tab " + title, () -> {
            layout(decor);
            return row(decor, TabLayout.TabView.class, title) != null;
        });
        row(decor, TabLayout.TabView.class, title).performClick();
    }

    private static File file(String name, int size) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    private static void aPrivateChatSendsADocumentAPhotoAndAContactThroughTheAttachPanel(Messenger me) throws Exception {
        Messenger other = otherDevice(server);
        int palUid = signUp(other, 989127781002L, "Pal");
        await(other.findPeers("989127781001"));
        await(me.findPeers("989127781002"));
        other.sendMessage(Peer.user(myUid), "Hello pal", null, null, null);

        DeviceStore.doc = file("notes-2026.pdf", 3000).getAbsolutePath();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DeviceStore.photo = picture.getAbsolutePath();
        Robolectric.setupContentProvider(DeviceStore.class, "media");
        Robolectric.setupContentProvider(DeviceStore.class, "com.android.contacts");

        ChatActivity chat = openFromList(me, "Pal");
        View decor = chat.getWindow().getDecorView();
        for (int id : new int[]{R.id.plusIV, R.id.ib_attach, R.id.et_message, R.id.ib_emoji, R.id.ib_send, R.id.record_btn}) {
            shownWithSize(decor, id);
        }
        assertTrue(shownWithSize(decor, R.id.collection).getHeight() > 1920 / 2);
        Peer mine = Peer.user(myUid);
        // The text that was unread when the chat opened has the unread separator.
        RecyclerView list = decor.findViewById(R.id.collection);
        waitFor("the unread separator", () -> {
            Message hello = received(me, Peer.user(palUid), TextContent.class);
            return hello != null && ((MessagesAdapter) list.getAdapter()).getFirstUnread() == hello.getRid();
        });
        // (the separator: a grey line at the top of the message's row)
        see(decor, "the separator shown", () -> find(bubble(decor, "Hello pal"), v -> v.getClass() == View.class
                && v.isShown() && v.getHeight() > 0 && v.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) v.getBackground()).getColor() == Color.LTGRAY) != null);

        decor.findViewById(R.id.ib_attach).performClick();
        tab(decor, "Files");
        waitFor("the document in the files page", () -> {
            layout(decor);
            return shows(decor, "notes-2026.pdf");
        });
        RecyclerView files = decor.findViewById(R.id.attachFileRV);
        files.findContainingItemView(text(decor, "notes-2026.pdf")).performClick();
        waitFor("the document on the other side", () -> received(other, mine, DocumentContent.class) != null);
        assertEquals("notes-2026.pdf", ((DocumentContent) received(other, mine, DocumentContent.class).getContent()).getName());
        // Editing its caption changes the caption only: the document stays.
        bubble(decor, "notes-2026.pdf").performClick();
        menuItem("EDIT");
        ((EditText) decor.findViewById(R.id.et_message)).setText("Q3 report");
        decor.findViewById(R.id.ib_send).performClick();
        waitFor("the caption on the other side", () -> {
            DocumentContent doc = (DocumentContent) received(other, mine, DocumentContent.class).getContent();
            return doc.getCaption() != null && "Q3 report".equals(doc.getCaption().getText())
                    && "notes-2026.pdf".equals(doc.getName());
        });

        decor.findViewById(R.id.ib_attach).performClick();
        tab(decor, "Media");
        View[] check = {null};
        waitFor("the photo in the gallery page", () -> {
            layout(decor);
            View gallery = decor.findViewById(R.id.attachMediaRV);
            check[0] = gallery != null ? find(gallery, v -> v.getId() == R.id.check && v.isShown()) : null;
            return check[0] != null;
        });
        ((RecyclerView) decor.findViewById(R.id.attachMediaRV)).findContainingItemView(check[0]).performClick();
        see(decor, "the picked photo's tick", () -> tick(decor.findViewById(R.id.attachMediaRV)) != null);
        View tile = decor.findViewById(R.id.attachMediaRV).findViewById(R.id.image);
        assertTrue("the photo beside its tick, a square", tile.isShown() && tile.getWidth() > 0 && tile.getHeight() == tile.getWidth());
        shownWithSize(decor, R.id.attachSend).performClick();
        waitFor("the photo on the other side", () -> received(other, mine, PhotoContent.class) != null);

        decor.findViewById(R.id.ib_attach).performClick();
        tab(decor, "Contact");
        waitFor("the phone book's contact", () -> {
            layout(decor);
            return shows(decor, "Rosa Book");
        });
        RecyclerView contacts = decor.findViewById(R.id.listView);
        contacts.findContainingItemView(text(decor, "Rosa Book")).performClick();
        waitFor("the contact on the other side", () -> received(other, mine, ContactContent.class) != null);
        assertEquals("Rosa Book", ((ContactContent) received(other, mine, ContactContent.class).getContent()).getName());

        // The document's file view shows the file row (icon, name, date and size), not the photo
        // block; a tap fetches the file, the next opens it in a viewer.
        View docFile = find(bubble(decor, "notes-2026.pdf"), v -> v instanceof FileView);
        View fileRow = docFile.findViewById(R.id.fileViewFileRootCL);
        assertTrue(fileRow.isShown() && fileRow.getHeight() > 0 && !docFile.findViewById(R.id.fileViewPhotoRootCL).isShown());
        for (int id : new int[]{R.id.fileImage, R.id.name, R.id.sizeAndDate}) {
            View v = docFile.findViewById(id);
            assertTrue("file row's " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        }
        View sign = docFile.findViewById(R.id.sign);
        see(decor, "the file view's state", docFile::hasOnClickListeners);
        if (sign.isShown()) {
            tap(docFile);
        }
        see(decor, "the document fetched", () -> !sign.isShown());
        tap(docFile);
        Intent view = shadowOf(chat).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // Bound to the photo, not fetched yet (as a recycled row is), its tap no longer opens the document.
        ((FileView) docFile).setDocument(Peer.user(palUid), received(me, Peer.user(palUid), PhotoContent.class).getRid(), true, false);
        see(decor, "the photo's download button", () -> docFile.findViewById(R.id.fileViewPhotoCenterActionFL).isShown());
        shadowOf(chat).clearNextStartedActivities();
        docFile.performClick();
        assertNull(shadowOf(chat).getNextStartedActivity());

        // The photo's bubble opens the full-screen viewer.
        FileView[] photo = {null};
        boolean[] downloading = {false};
        waitFor("the photo bubble", () -> {
            layout(decor);
            photo[0] = (FileView) find(decor.findViewById(R.id.collection), v -> v instanceof FileView && v.isShown()
                    && photoBubble(v));
            View download = photo[0] != null ? photo[0].findViewById(R.id.fileViewPhotoCenterActionFL) : null;
            if (download != null && download.isShown() && !photo[0].hasOnClickListeners() && !downloading[0]) {
                downloading[0] = true;
                tap(download);
            }
            return photo[0] != null && photo[0].hasOnClickListeners();
        });
        View image = photo[0].findViewById(R.id.fileViewPhotoImageDV);
        assertTrue(image.isShown() && image.getWidth() > 0 && image.getHeight() > 0
                && !photo[0].findViewById(R.id.fileViewFileRootCL).isShown());
        tap(photo[0]);
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals("im.actor.sdk.controllers.media.controller.MediaPlayerActivity", viewer.getComponent().getClassName());
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, viewer).setup().get();
        View playerDecor = player.getWindow().getDecorView();
        waitFor("the viewer's page", () -> {
            layout(playerDecor);
            return playerDecor.findViewById(R.id.mediaPlayerFragmentViewPagerVP) != null
                    && playerDecor.findViewById(R.id.mediaPlayerFragmentViewPagerVP).isShown();
        });
        // Closed right after its page is chosen, the viewer drops the page's late attach.
        org.robolectric.android.controller.ActivityController<MediaPlayerActivity> shut =
                Robolectric.buildActivity(MediaPlayerActivity.class, viewer).setup();
        layout(shut.get().getWindow().getDecorView());
        shut.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));

        // A text to Pal, who has blocked me, fails with its error icon. Unblocked, its menu's Resend
        // sends it: the chat shows it once, as sent (also opened again from the list), and Pal has it once.
        await(other.blockUser(myUid));
        type(chat, R.id.et_message, "Let me in");
        tap(chat, R.id.ib_send);
        see(decor, "the failed text's error icon", () -> bubbles(decor, "Let me in", m -> m.getMessageState() == MessageState.ERROR)
                .stream().anyMatch(b -> shadowOf(((ImageView) b.findViewById(R.id.stateIcon)).getDrawable())
                        .getCreatedFromResId() == R.drawable.ic_error_micro));
        await(other.unblockUser(myUid));
        bubbles(decor, "Let me in", m -> true).get(0).performClick();
        listItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.messages_action_resend));
        see(decor, "the text once, as sent", () -> bubbles(decor, "Let me in", m -> m.getMessageState() == MessageState.SENT).size() == 1
                && bubbles(decor, "Let me in", m -> true).size() == 1);
        View again = openFromList(me, "Pal").getWindow().getDecorView();
        see(again, "the text once, as sent, in the chat opened again", () -> bubbles(again, "Let me in",
                m -> m.getMessageState() == MessageState.SENT).size() == 1 && bubbles(again, "Let me in", m -> true).size() == 1);
        waitFor("the text once on Pal's side", () -> texts(other, mine, "Let me in") == 1);
        // Deleted for both (the dialog's box, checked), it goes here and on Pal's side.
        bubble(again, "Let me in").performClick();
        menuItem("DELETE");
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) delete.findViewById(R.id.revoke)).isChecked());
        delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        see(again, "the text gone", () -> bubbles(again, "Let me in", m -> true).isEmpty());
        waitFor("the text gone on Pal's side", () -> texts(other, mine, "Let me in") == 0);

        // A voice and a document whose captions hold a link, and a text with one, picked and unpicked, still open the link.
        other.getModuleContext().getMessagesModule().sendJson(mine, new VoiceContent(new ContentRemoteContainer(
                new ApiDocumentMessage(1, 1, 100, "note.ogg", "audio/ogg", null, new ApiDocumentExVoice(1, null),
                        new ApiTextMessage("see https://example.com", new ArrayList<>(), null)))), RandomUtils.nextRid(), null, null, null);
        other.getModuleContext().getMessagesModule().sendJson(mine, new DocumentContent(new ContentRemoteContainer(
                new ApiDocumentMessage(2, 2, 100, "plan.txt", "text/plain", null, null,
                        new ApiTextMessage("read https://example.org", new ArrayList<>(), null)))), RandomUtils.nextRid(), null, null, null);
        other.sendMessage(mine, "go https://example.net", null, null, null);
        for (String text : new String[]{"see https://example.com", "read https://example.org", "go https://example.net"}) {
            bubble(again, text).performLongClick();
            bubble(again, text).performClick();
            TextView caption = text(bubble(again, text), text);
            float x = caption.getTotalPaddingLeft() + caption.getLayout().getPrimaryHorizontal(text.length() - 3);
            float y = caption.getTotalPaddingTop() + caption.getLayout().getLineBottom(0) / 2f;
            shadowOf(chat).clearNextStartedActivities();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
                caption.dispatchTouchEvent(event);
                event.recycle();
            }
            Intent link = shadowOf(chat).getNextStartedActivity();
            assertTrue("the caption's link opened: " + text, link != null
                    && text.substring(text.indexOf("https")).equals(String.valueOf(link.getData())));
        }
    }

    /** How many text messages with this text that device's conversation holds. */
    private static long texts(Messenger m, Peer peer, String text) {
        return m.getConversationEngine(peer).getItems().stream().filter(message -> message.getContent() instanceof TextContent
                && text.equals(((TextContent) message.getContent()).getText())).count();
    }

    private static boolean photoBubble(View fileView) {
        for (View v = fileView; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof RecyclerView) {
                RecyclerView.ViewHolder h = ((RecyclerView) v.getParent()).getChildViewHolder(v);
                return h instanceof MessageHolder && ((MessageHolder) h).getCurrentMessage().getContent() instanceof PhotoContent;
            }
        }
        return false;
    }

    private static int aGroupMessageIsLikedPinnedAndForwarded(Messenger me) {
        Messenger other = otherDevice(server);
        int otherUid = signUp(other, 989127781003L, "Mate");
        await(other.findPeers("989127781001"));
        await(me.findPeers("989127781003"));
        other.sendMessage(Peer.user(myUid), "Private hi", null, null, null);
        int gid = await(me.createGroup("Team", null, new int[]{otherUid}, ApiGroupType.GROUP, null, null, null));
        waitFor("the group on the member's side", () -> other.getGroups().getOrNull(gid) != null);
        other.sendMessage(Peer.group(gid), "Welcome", null, null, null);

        // With "send by enter" set in the chat settings (drawer, settings, chat), enter in the input bar sends.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        drawerRow(root, "Settings");
        SettingsActivity settings = follow(root, SettingsActivity.class);
        tap(settings, R.id.chatSettings);
        SettingsActivity chatSettings = follow(settings, SettingsActivity.class);
        tap(chatSettings, R.id.sendByEnterCont);
        assertTrue(((CheckBox) chatSettings.findViewById(R.id.sendByEnter)).isChecked());
        ChatActivity chat = openFromList(me, "Team");
        View decor = chat.getWindow().getDecorView();
        EditText input = decor.findViewById(R.id.et_message);
        input.setText("Team news");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("", input.getText().toString());
        Peer group = Peer.group(gid);

        // Like: the other member's copy carries it, and the bubble shows it.
        bubble(decor, "Team news").performClick();
        menuItem("LIKE");
        waitFor("the like on the other side", () -> {
            for (Message m : other.getConversationEngine(group).getItems()) {
                if (m.getContent() instanceof TextContent && "Team news".equals(((TextContent) m.getContent()).getText())) {
                    for (ApiMessageReaction r : m.getReactions()) {
                        if ("\uD83D\uDC4D".equals(r.getCode()) && r.getUsers().contains(myUid)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        waitFor("the like in the bubble", () -> {
            layout(decor);
            return find(bubble(decor, "Team news"), v -> v instanceof TextView && v.isShown()
                    && ((TextView) v).getText().toString().startsWith("\uD83D\uDC4D1")) != null;
        });

        // Pin: the bar above the list shows the message, with its close, and the messages still
        // show below it; the other member's copy of the group has the pin too. The menu now offers
        // to remove the like, and then to unpin: the pin goes on both sides.
        bubble(decor, "Team news").performClick();
        assertEquals(chat.getString(R.string.messages_action_remove_like), item("LIKE").getTitle().toString());
        menuItem("PIN");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the pinned bar", () -> {
            layout(decor);
            View bar = find(decor, v -> v instanceof PinnedContainer && v.isShown());
            return bar != null && shows(bar, "Team news");
        });
        View bar = find(decor, v -> v instanceof PinnedContainer);
        layout(decor);
        View close = bar.findViewById(R.id.close);
        assertTrue(close.isShown() && close.getWidth() > 0);
        assertTrue(shownWithSize(decor, R.id.collection).getHeight() > 1920 / 2);
        Message news = ((MessageHolder) ((RecyclerView) decor.findViewById(R.id.collection))
                .getChildViewHolder(bubble(decor, "Team news"))).getCurrentMessage();
        bubble(decor, "Welcome");
        waitFor("the pin on the other side", () -> other.isPinned(group, news));
        bubble(decor, "Team news").performClick();
        menuItem("UNPIN");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the bar gone", () -> !bar.isShown());
        waitFor("the pin gone on the other side", () -> !other.isPinned(group, news));

        // Colour: the menu's colour picker; the bubble takes the colour picked, and so does the
        // other member's copy of the message. The text reads on it: dark on the light default, light on red.
        assertTrue("dark text on a light bubble", ColorUtils.calculateLuminance(((TextView) bubble(decor, "Team news")
                .findViewById(R.id.tv_text)).getCurrentTextColor()) < 0.5);
        bubble(decor, "Team news").performClick();
        menuItem("COLOR");
        View[] palette = {null};
        waitFor("the colour picker", () -> {
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            layout(picker);
            palette[0] = find(picker, v -> v instanceof ColorPalette && v.isShown() && v.getHeight() > 0);
            return palette[0] != null;
        });
        palette[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        palette[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        int red = chat.getResources().getIntArray(R.array.message_colors)[0];
        see(decor, "the bubble's colour", () -> ((GradientDrawable) bubble(decor, "Team news")
                .findViewById(R.id.fl_bubble).getBackground()).getColor().getDefaultColor() == red);
        assertTrue("light text on a dark bubble", ColorUtils.calculateLuminance(((TextView) bubble(decor, "Team news")
                .findViewById(R.id.tv_text)).getCurrentTextColor()) > 0.5);
        waitFor("the colour on the other side", () -> {
            Message copy = other.getConversationEngine(group).getValue(news.getRid());
            ApiRawValue bc = copy != null ? GlobalUtils.getExtValue(copy.getExt(), "bc") : null;
            return bc != null && LayoutUtil.parseColor(((ApiStringValue) bc).getText()) == red;
        });

        // Forward: the sheet lists the chats; the chosen one receives the message as forwarded.
        bubble(decor, "Team news").performClick();
        menuItem("FORWARD");
        waitFor("the forward sheet's chat", () -> {
            layout(decor);
            return row(decor.findViewById(R.id.rclForward), View.class, "Mate") != null;
        });
        View target = decor.findViewById(R.id.rclForward);
        ((RecyclerView) target).findContainingItemView(text(target, "Mate")).findViewById(R.id.itemRoot).performClick();
        // the picked chat shows its tick, the others none
        see(decor, "the picked chat's tick", () -> tick(target) != null);
        assertTrue(find(target, v -> v.getId() == R.id.check && v.isShown() && !((Checkable) v).isChecked()) == null);
        shownWithSize(decor, R.id.btnSend).performClick();
        waitFor("the forwarded message in the other's private chat", () -> forwarded(other, Peer.user(myUid), "Team news"));

        // Forward from multi-select: two messages long-pressed, the action bar's forward.
        bubble(decor, "Welcome").performLongClick();
        bubble(decor, "Team news").performLongClick();
        tap(shown(decor, R.id.forward));
        waitFor("the forward sheet's chat", () -> {
            layout(decor);
            return row(decor.findViewById(R.id.rclForward), View.class, "Mate") != null;
        });
        View sheet = decor.findViewById(R.id.rclForward);
        ((RecyclerView) sheet).findContainingItemView(text(sheet, "Mate")).findViewById(R.id.itemRoot).performClick();
        shownWithSize(decor, R.id.btnSend).performClick();
        waitFor("both forwarded to the other's private chat", () -> {
            int forwarded = 0;
            for (Message m : other.getConversationEngine(Peer.user(myUid)).getItems()) {
                if (m.getContent() instanceof TextContent && m.getQuote() != null && m.getQuote().isForward()) {
                    forwarded++;
                }
            }
            return forwarded == 3;
        });

        // Forward into a network's group: the network's row opens its groups on a card of their own; the
        // one picked shows its tick and, accepted (the network's row counts it) and sent, receives the message.
        int net = await(me.createGroup("Guild", null, new int[]{otherUid}, ApiGroupType.NETWORK, null, null, null));
        int crew = await(me.createGroup("Crew", null, new int[]{otherUid}, ApiGroupType.GROUP, net, null, null));
        bubble(decor, "Team news").performLongClick();
        tap(shown(decor, R.id.forward));
        see(decor, "the network's row", () -> text(decor.findViewById(R.id.rclForward), "Guild") != null);
        tap(text(decor.findViewById(R.id.rclForward), "Guild"));
        View groups = decor.findViewById(R.id.dialogFragmentContainer);
        see(decor, "the network's group on the dialog's card", () -> text(groups, "Crew") != null
                && groups.findViewById(R.id.forwardDialogChild).getBackground() != null);
        tap(text(groups, "Crew"));
        see(decor, "the picked group's tick", () -> tick(groups) != null);
        tap(groups.findViewById(R.id.btnSend));
        see(decor, "the network's count of picked groups", () -> !groups.isShown() && text(target, "+" + LayoutUtil.formatNumber(1)) != null);
        shownWithSize(decor, R.id.btnSend).performClick();
        waitFor("the forwarded message in the network's group", () -> forwarded(other, Peer.group(crew), "Team news"));

        // Block: the admin is offered it on another member's message; the member is blocked.
        bubble(decor, "Welcome").performClick();
        menuItem("BLOCK");
        waitFor("the member blocked", () -> !other.getGroups().get(gid).isMember().get());
        assertEquals(otherUid, await(me.loadBlockMembers(gid, null)).get(0).getUid());
        return otherUid;
    }

    /** Whether that device's conversation holds this text as a forwarded message. */
    private static boolean forwarded(Messenger m, Peer peer, String text) {
        for (Message message : m.getConversationEngine(peer).getItems()) {
            if (message.getContent() instanceof TextContent && text.equals(((TextContent) message.getContent()).getText())
                    && message.getQuote() != null && message.getQuote().isForward()) {
                return true;
            }
        }
        return false;
    }

    /** A contact's chat with no message yet, opened from the contacts tab, shows the placeholder until a message is sent. */
    private static void anEmptyChatOpenedFromTheContactsTabShowsItsPlaceholder(Messenger me) {
        Messenger quiet = otherDevice(server);
        signUp(quiet, 989127781004L, "Quiet");
        await(me.getModuleContext().getContactsModule().importPhones(Collections.singletonList(989127781004L)));
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        see(decor, "the tabs", () -> find(decor, v -> v instanceof TabLayout && ((TabLayout) v).getTabCount() > 1) != null);
        TabLayout tabs = (TabLayout) find(decor, v -> v instanceof TabLayout);
        tabs.getTabAt(tabs.getTabCount() - 1).view.performClick();
        tapText(decor, "Quiet");
        ChatActivity chat = follow(root, ChatActivity.class);
        View screen = chat.getWindow().getDecorView();
        see(screen, "the empty chat's placeholder", () -> {
            View placeholder = screen.findViewById(R.id.emptyPlaceholder);
            return placeholder.isShown() && shows(placeholder, chat.getString(R.string.empty));
        });
        type(chat, R.id.et_message, "First words");
        // "words" picked from its end back: an emoji tapped on the emoji keyboard takes its place.
        EditText input = screen.findViewById(R.id.et_message);
        input.setSelection(11, 6);
        tap(chat, R.id.ib_emoji);
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "\uD83D\uDE00");
        assertEquals("First \uD83D\uDE00", input.getText().toString());
        tap(chat, R.id.ib_emoji);
        tap(chat, R.id.ib_send);
        see(screen, "the placeholder gone", () -> !screen.findViewById(R.id.emptyPlaceholder).isShown());
        waitFor("the message on the other side", () -> received(quiet, Peer.user(myUid), TextContent.class) != null);
    }

    /**
     * A channel's post forwarded to a private chat: its "forwarded" label opens the channel
     * scrolled to the post, far above the newest posts.
     */
    private static void aForwardedChannelPostOpensTheChannelAtThePost(Messenger me, int mateUid) {
        int cid = await(me.createGroup("News", null, new int[]{mateUid}, ApiGroupType.CHANNEL, null, null, null));
        Peer channel = Peer.group(cid);
        me.sendMessage(channel, "Channel first", null, null, null);
        Message[] post = {null};
        waitFor("the post sent", () -> {
            post[0] = null;
            for (Message m : me.getConversationEngine(channel).getItems()) {
                if (m.getContent() instanceof TextContent && m.getMessageState() == MessageState.SENT) {
                    post[0] = m;
                }
            }
            return post[0] != null;
        });
        for (int i = 1; i <= 40; i++) {
            me.sendMessage(channel, "Later post " + i, null, null, null);
        }
        me.forwardContent(Peer.user(mateUid), post[0].getContent(),
                new MessageQuote(channel, post[0].getRid(), myUid, "News", null));

        ChatActivity chat = openFromList(me, "Mate");
        View decor = chat.getWindow().getDecorView();
        String label = chat.getString(R.string.message_forwarded, "News");
        see(decor, "the forwarded post's label", () -> text(decor.findViewById(R.id.collection), label) != null);
        View line = ((View) text(decor.findViewById(R.id.collection), label).getParent()).findViewById(R.id.forwardLine);
        assertTrue("the forward's line beside its label", line.isShown() && line.getWidth() > 0 && line.getHeight() > 0);
        tap(text(decor.findViewById(R.id.collection), label));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(post[0].getRid(), opened.getLongExtra("message_id_to_scroll", 0));
        ChatActivity news = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        View newsDecor = news.getWindow().getDecorView();
        see(newsDecor, "the channel at its first post", () -> shows(newsDecor.findViewById(R.id.collection), "Channel first"));
        assertTrue(!shows(newsDecor.findViewById(R.id.collection), "Later post 40"));
    }

    /**
     * The device's media store (a document and a picture) and phone book (one contact with a number),
     * which the attach panel's pages query.
     */
    public static class DeviceStore extends ContentProvider {
        static String doc;
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            String path = uri.getPath();
            if (path.endsWith("/images/media")) {
                c.addRow(new Object[]{photo, 1000L});
            } else if (path.endsWith("/file")) {
                c.addRow(new Object[]{1L, doc, "notes-2026.pdf", 1000L, 3000L, "application/pdf"});
            } else if (path.equals("/contacts")) {
                c.addRow(new Object[]{7L, "Rosa Book"});
            } else if (path.equals("/data/phones")) {
                c.addRow(new Object[]{1L, 7L, "+98 912 000 1234"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
