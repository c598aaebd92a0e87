package link.zamin.balonet.launch;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.util.RandomUtils;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.FileView;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertTrue;

/**
 * Chat bubbles and screens that hid, overlapped or shrank what their code fills, driven
 * from the root screen: a document's bubble and a reply's quote in a private chat, a long post
 * written, seen in its bubble and opened, and a workgroup's transaction and time track bubbles.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShownContentJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /** The row (the list's child) of the chat that shows this text. */
    static View bubble(Activity chat, String text) {
        View list = chat.findViewById(R.id.collection);
        // Waits, through see, until some view under the message list shows the text, because a
        // freshly sent or synced message may not be bound to a row yet.
        see(chat.getWindow().getDecorView(), "the bubble of " + text, () -> text(list, text) != null);
        // Climbs from the matching text view through its parents until the parent is the
        // RecyclerView, so the caller gets the whole row (bubble, quote, time, state icon) rather
        // than the text alone.
        View v = text(list, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The view's frame in the window. */
    private static Rect frame(View v) {
        int[] at = new int[2];
        // getLocationInWindow fills [x, y] of the view's top-left corner; adding width and height
        // gives the frame, e.g. a 100x20 view at (40, 300) becomes Rect(40, 300, 140, 320),
        // comparable with views under other parents.
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Each shown text below {@code root} stands on one line, whole. */
    private static void textsWhole(View root) {
        // The callback asserts on each visited view and answers false, so no view is taken as a
        // match and the walk only serves the checks.
        find(root, v -> {
            if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) {
                TextView t = (TextView) v;
                // A text passes with a single laid-out line whose measured width fits the inner
                // width: a 300 px view with 20 px padding on each side allows up to 261 px, the
                // extra pixel absorbing measureText rounding.
                assertTrue("'" + t.getText() + "' whole", t.getLayout().getLineCount() == 1
                        && t.getPaint().measureText(t.getText().toString()) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight() + 1);
            }
            return false;
        });
    }

    private static int bubbleColor(View bubble) {
        // Works only on a GradientDrawable background, as the cast throws otherwise; the fill is
        // the default colour of its ColorStateList.
        return ((GradientDrawable) bubble.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void bubblesAndPostsShowWhatTheyHold() throws Exception {
        Messenger me = ActorSDKMessenger.messenger();
        // signUp returns the new account's uid; the pal's uid is later passed to workgroup as the
        // group's member.
        int myUid = signUp(me, 989127796001L, "Writer");
        Messenger pal = otherDevice(server);
        int palUid = signUp(pal, 989127796002L, "Pal");
        // Each side looks the other up by phone number before any message goes out.
        await(pal.findPeers("989127796001"));
        await(me.findPeers("989127796002"));
        pal.sendMessage(Peer.user(myUid), "Hello pal", null, null, null);
        // The file's 2000 zero bytes do not matter; its name, plan.pdf, is the text bubble() later
        // searches for.
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(new byte[2000]);
        }
        pal.sendDocument(Peer.user(myUid), doc.getAbsolutePath(), RandomUtils.nextRid(), null, null, null, null);
        // The chat list must be loaded before openFromChatList can find the pal's chat.
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());

        // Order matters: longPost reopens the same private chat, and workgroup creates a further
        // chat on the same account.
        chat();
        longPost();
        workgroup(me, palUid);
    }

    /** The private chat: the document's bubble fits its file row; a reply's quote reads on the bubble; the state icon stands beside the time. */
    private void chat() {
        Activity chat = openFromChatList("Pal");
        // The document's row is located by its file name; the FileView's root layout inside it
        // gives the file row height.
        View docRow = bubble(chat, "plan.pdf");
        View file = find(docRow, v -> v instanceof FileView).findViewById(R.id.fileViewFileRootCL);
        screenshot(chat, "shown-doc");
        // The bubble must stay under twice the file row plus 60 px: a 120 px file row allows a
        // bubble up to 299 px.
        assertTrue("the document's bubble " + docRow.findViewById(R.id.bubbleContainer).getHeight() + " for its file row " + file.getHeight(),
                docRow.findViewById(R.id.bubbleContainer).getHeight() < file.getHeight() * 2 + 60);

        // Clicking the greeting's row opens the message action sheet, where the reply row is
        // chosen.
        bubble(chat, "Hello pal").performClick();
        sheetRow(chat.getString(R.string.messages_action_reply));
        type(chat, R.id.et_message, "Hi back");
        tap(chat, R.id.ib_send);
        View reply = bubble(chat, "Hi back");
        QuoteView quote = reply.findViewById(R.id.quote);
        // Waits until the quote shows the original text and the state icon is shown, so the colour
        // and overlap checks read a finished row.
        see(chat.getWindow().getDecorView(), "the quote", () -> shows(quote, "Hello pal") && reply.findViewById(R.id.stateIcon).isShown());
        screenshot(chat, "shown-reply");
        // Both the quoted author and the quoted text must reach a contrast ratio above 3 against
        // the reply bubble's fill.
        int color = bubbleColor(reply.findViewById(R.id.fl_bubble));
        for (String text : new String[]{"Pal", "Hello pal"}) {
            TextView t = text(quote, text);
            assertTrue("the quote's " + text + " reads on the bubble", ColorUtils.calculateContrast(t.getCurrentTextColor(), color) > 3);
        }
        // Rect.intersects is false when the two frames share no area, so icon and time may touch
        // but not overlap.
        assertTrue("the state icon beside the time", !Rect.intersects(frame(reply.findViewById(R.id.stateIcon)), frame(reply.findViewById(R.id.time))));
    }

    /** A long post written in the editor, its bubble's See more read and tapped, the post's title above its body. */
    private void longPost() {
        Activity chat = openFromChatList("Pal");
        // In the private chat the plus button opens the long-post editor directly, with no sheet
        // in between.
        tap(chat, R.id.plusIV);
        Activity editor = opened(chat);
        screenshot(editor, "shown-longpost-editor");
        // Each of the editor's four fields must carry a non-empty hint.
        for (int id : new int[]{R.id.longpostTitleET, R.id.longpostEditorET, R.id.longpostSourceTitleET, R.id.longpostSourceLinkET}) {
            TextView field = (TextView) shown(editor, id);
            assertTrue("a hint on " + field, field.getHint() != null && field.getHint().length() > 0);
        }
        type(editor, R.id.longpostTitleET, "Lake trip");
        type(editor, R.id.longpostEditorET, "We walked to the lake and back before noon.");
        // The editor's next menu item sends the post, which then appears in the chat under its
        // title.
        menu(editor, R.id.next);

        View post = bubble(chat, "Lake trip");
        TextView more = post.findViewById(R.id.longpostShowFullBT);
        screenshot(chat, "shown-longpost");
        // The See more view is drawn onto a bitmap first filled with the bubble's colour, so its
        // background shows as the bubble would.
        Bitmap b = Bitmap.createBitmap(more.getWidth(), more.getHeight(), Bitmap.Config.ARGB_8888);
        b.eraseColor(bubbleColor(post.findViewById(R.id.fl_bubble)));
        more.draw(new Canvas(b));
        int ink = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                // Both colours are forced opaque, because calculateContrast rejects a translucent
                // background; a pixel counts as ink when its contrast with the text colour is
                // under 1.5.
                if (ColorUtils.calculateContrast(b.getPixel(x, y) | 0xFF000000, more.getCurrentTextColor() | 0xFF000000) < 1.5) ink++;
            }
        }
        // Ink must exist and cover under a third of the area: a 200x40 view has 8000 pixels, so
        // from 1 to 2666 pass; a background in the text colour would count nearly all.
        assertTrue("the word of See more stands apart: " + ink, ink > 0 && ink < b.getWidth() * b.getHeight() / 3);
        tap(more);
        // Tapping See more opens the full post in a viewer activity.
        Activity viewer = opened(chat);
        TextView title = (TextView) shown(viewer, R.id.longpostTitleTV);
        View body = shown(viewer, R.id.longpostBodyTV);
        screenshot(viewer, "shown-longpost-viewer");
        // The title's bottom may not pass the body's top, and its text size must exceed the
        // body's.
        assertTrue("the title above the body, larger", frame(title).bottom <= frame(body).top
                && title.getTextSize() > ((TextView) body).getTextSize());
    }

    /** A workgroup's transaction and time track, added from the chat's plus button: their bubbles show their texts whole. */
    private void workgroup(Messenger me, int palUid) {
        // await returns once the server has created the workgroup with the pal as member.
        await(me.createGroup("Crew", null, new int[]{palUid}, ApiGroupType.WORKGROUP, null, null, null));
        Activity chat = openFromChatList("Crew");
        tap(chat, R.id.plusIV);
        // In a workgroup the plus button opens a sheet, where the new-transaction row is picked.
        sheetRow(chat.getString(R.string.finance_trans_new));
        Activity trans = opened(chat);
        type(trans, R.id.amount, "40");
        type(trans, R.id.description, "Hinges");
        menu(trans, R.id.next);
        // The transaction's row is located by its description.
        View transRow = bubble(chat, "Hinges");

        tap(chat, R.id.plusIV);
        sheetRow(chat.getString(R.string.wg_new_time_track));
        Activity track = opened(chat);
        // Each entry holds a container id, an hour and a minute: 9:00 for entrance, 17:30 for
        // exit, set in that order.
        for (int[] time : new int[][]{{R.id.entranceTimeContainer, 9, 0}, {R.id.exitTimeContainer, 17, 30}}) {
            tap(track, time[0]);
            // Tapping a container opens a TimePickerDialog, taken as the latest dialog, set with
            // updateTime and confirmed with its positive button.
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(time[1], time[2]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        type(track, R.id.descriptionEditText, "Door work");
        menu(track, R.id.next);
        // The track's bubble shows its description through the wg_description_value format, so the
        // search text is built from the same string.
        View trackRow = bubble(chat, chat.getString(R.string.wg_description_value, "Door work"));
        screenshot(chat, "shown-workgroup");
        // the group's first service line: its time and parent rows go with its activities' bubble
        View service = (View) find(chat.findViewById(R.id.collection), v -> v.getId() == R.id.default_lyt && v.isShown()).getParent();
        // The service line's time and parent layout must both be hidden.
        assertTrue("the service line alone", !service.findViewById(R.id.time).isShown() && !service.findViewById(R.id.parentLayout).isShown());
        for (View row : new View[]{transRow, trackRow}) {
            View bubble = row.findViewById(R.id.fl_bubble);
            // Each bubble must be wider than 200 px and shorter than 960 px, and every shown text
            // in it must fit whole on one line.
            assertTrue("a bubble of some size: " + bubble.getWidth() + "x" + bubble.getHeight(),
                    bubble.getWidth() > 200 && bubble.getHeight() < 1920 / 2);
            textsWhole(bubble);
        }
    }
}
