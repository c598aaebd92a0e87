package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.system.FormContent;
import im.actor.core.modules.form.builder.FormBuilder;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.compose.CreateGroupActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The form path from the root screen: a form built through the builder, entries (the owner's, the member's),
 * the same form filled as a plain member, the admin's entries, an entry forwarded to a chat, an entry's details,
 * discussion, edit and delete, the settings, export and clone.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The text box of the form's field of this title, once shown. */
    static EditText field(Activity form, String title) {
        see(decor(form), "the field " + title, () -> find(decor(form), v -> v instanceof TextInputLayout && v.isShown()
                && String.valueOf(((TextInputLayout) v).getHint()).contains(title)) != null);
        // the row's text box sits in its titled layout
        return ((TextInputLayout) find(decor(form), v -> v instanceof TextInputLayout && v.isShown()
                && String.valueOf(((TextInputLayout) v).getHint()).contains(title))).getEditText();
    }

    /** A field of the type at this place of the builder's grid, titled (with options, one a line) and saved in the field editor. */
    private static void addField(Activity form, int type, String title, boolean required, String options) {
        formField(form, type, title, field -> {
            if (options != null) type(field, R.id.formBuilderOptionsET, options);
            // the field's choices read their words: a text field's kind or a choice's, and its flags
            assertTrue(shows(decor(field), field.getString(R.string.form_elm_required)) && shows(decor(field), field.getString(R.string.form_elm_in_summary)));
            if (type == 0) assertTrue(shows(decor(field), field.getString(R.string.form_elm_text_single_line)));
            if (options != null) assertTrue(shows(decor(field), field.getString(R.string.form_single_pick)) && shows(decor(field), field.getString(R.string.form_multi_pick)));
            if (required) tap(field, R.id.formBuilderFlagsRequiredCB);
        });
        // a text box shows its title as its hint, a choice or a switch in a text of its own
        see(decor(form), "the field " + title + " on the page", () -> shows(decor(form), title) || find(decor(form), v ->
                v instanceof TextInputLayout && v.isShown() && String.valueOf(((TextInputLayout) v).getHint()).contains(title)) != null);
    }

    /** Finish tapped with the required field empty: the form's error names it, and goes. */
    private static void refusedWhileEmpty(Activity form) {
        tap(form, R.id.entryPagesEditorFinishBT);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing() && shows(error.getWindow().getDecorView(), form.getString(R.string.form_error_require_fields)));
        error.dismiss();
    }

    static Message entry(Messenger m, Peer peer, String part) {
        for (Message message : m.getModuleContext().getMessagesModule().getConversationEngine(peer).getItems()) {
            if (message.getContent() instanceof FormContent && ((FormContent) message.getContent()).getRawJson().contains(part)) {
                return message;
            }
        }
        return null;
    }

    /** The group info's shortcut of this title tapped: the screen it opens. */
    private static Activity shortcut(Activity info, int title) {
        tapText(decor(info), info.getString(title));
        return opened(info);
    }

    @Test
    public void theFormPathFromTheBuilder() throws Exception {
        // an exception no thread catches is printed: Crashlytics' handler would end the JVM (Fresco, reading
        // the photo from its file, throws on its own thread: this host lacks its native library)
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        // the storage permission, as a user grants it on the disclosure screen (the export writes to Downloads)
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127791001L, "Owner");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        Messenger member = otherDevice(server);
        int memberUid = signUp(member, 989127791002L, "Member");
        await(me.findPeers("989127791002"));
        int gid = await(me.createGroup("Visitors", null, new int[]{memberUid}, ApiGroupType.FORM, null, null, null));
        Peer peer = Peer.group(gid);

        Activity form = openFromChatList("Visitors");

        // the builder: empty, then a page, a required text field, a numeric one, a choice and a yes/no, saved
        // with Back: the builder asks to save them and stays until Yes
        see(decor(form), "the empty builder's words", () -> shows(decor(form), form.getString(R.string.form_is_empty)));
        tap(form, R.id.formBuilderAddPageTV);
        addField(form, 0, "Name", true, null);
        addField(form, 1, "Age", false, null);
        addField(form, 2, "Colour", false, "Red\nBlue");
        addField(form, 3, "Returning", false, null);
        addField(form, 4, "Place", false, null);
        addField(form, 6, "Picture", false, null);
        see(decor(form), "a field's drag handle", () -> find(decor(form), v -> v.getId() == R.id.formEditRowHandle && v.isShown()
                && v instanceof android.widget.ImageView && v.getWidth() > 0 && v.getHeight() > 0) != null);
        tapText(backAsksToSave(form, form::onBackPressed), form.getString(R.string.dialog_yes));
        waitFor("the schema on the member's device", () -> member.getFormModule().hasSchema(peer));
        String schema = member.getFormModule().getSchema(peer);
        assertTrue(schema.contains("Colour") && schema.contains("Blue") && schema.contains("Returning"));

        // the owner's entry in the editor the form opens with: the required name left empty once
        refusedWhileEmpty(form);
        field(form, "Name").setText("Sam Lee");
        // the place: the location field's button, the map picker, the device's own place sent from it
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.7);
        here.setLongitude(51.4);
        shadowOf(form.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        tap(form, R.id.addBtn);
        Intent pick = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity map = opened(form);
        tap(map, R.id.sendCurrentLocation);
        // the row's map preview as already fetched (it would be fetched from the map service, off loopback)
        new File(form.getCacheDir(), "357514_map").createNewFile();
        shadowOf(form).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        see(decor(form), "the place in the entry", () -> shown(form, R.id.formLocationContainerCV) != null);
        // a photo from the camera: the picture stands in its field at its size, then is removed again
        tap(((View) text(decor(form), "Picture").getParent()).findViewById(R.id.formElementAdd));
        Intent capture = shadowOf(form).peekNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        see(decor(form), "the photo in its field, faded in", () -> find(decor(form), v -> v.getId() == R.id.formFileViewPhotoImageDV && v.isShown()) != null
                && find(decor(form), v -> v.isShown() && v.getAlpha() < 1f) == null);
        View picture = shown(form, R.id.formFileViewPhotoImageDV);
        assertTrue("the photo square, whole in its item", picture.getWidth() > 0 && picture.getWidth() == picture.getHeight()
                && over(picture, shown(form, R.id.formDetailFileFV)));
        tap(form, R.id.formDetailFileRemoveIV);
        see(decor(form), "the photo removed", () -> find(decor(form), v -> v.getId() == R.id.formFileViewPhotoImageDV && v.isShown()) == null);
        tap(form, R.id.entryPagesEditorFinishBT);
        waitFor("the owner's entry on the member's device", () -> entry(member, peer, "Sam Lee") != null);
        assertTrue(((FormContent) entry(member, peer, "Sam Lee").getContent()).getRawJson().contains("35.7,51.4"));

        // the same form as a plain member: the member's own form, its schema and pages as the builder saved
        // them, with the owner (this device) in it as a member who is no admin
        await(member.findPeers("989127791001"));
        // the member's word: a private chat with the member, where an entry is forwarded below
        member.sendMessage(Peer.user(me.myUid()), "Hello owner", null, null, null);
        int guests = await(member.createGroup("Guests", null, new int[]{me.myUid()}, ApiGroupType.FORM, null, null, null));
        Peer guestsPeer = Peer.group(guests);
        await(member.getFormModule().setSchema(guestsPeer, me.getFormModule().getSchema(peer)));
        await(member.getFormModule().setPages(guestsPeer, me.getFormModule().getPages(peer)));
        waitFor("the schema here", () -> me.getFormModule().hasSchema(guestsPeer) && me.getFormModule().hasPages(guestsPeer));
        Activity guestForm = openFromChatList("Guests");
        field(guestForm, "Name");
        assertFalse("the open form says it is disabled", shows(decor(guestForm), guestForm.getString(R.string.form_is_disabled)));
        refusedWhileEmpty(guestForm);
        field(guestForm, "Name").setText("Ann Guest");
        field(guestForm, "Age").setText("40");
        // as a user pauses before the tap: the unsent entry is kept as a draft
        waitFor("the draft", () -> me.getFormModule().getTempBaseFormElementList().getDraftId() != -1);
        tap(guestForm, R.id.entryPagesEditorFinishBT);
        waitFor("the member's entry on the form owner's device", () -> entry(member, guestsPeer, "Ann Guest") != null);
        waitFor("the member's entry sent, in the member's conversation", () -> entry(me, guestsPeer, "Ann Guest").isOnServer());
        // the form again: the member's own entries, the sent one in place of the draft
        Activity again = openFromChatList("Guests");
        RecyclerView own = (RecyclerView) shown(again, R.id.formEntryCollectionRV);
        see(decor(again), "the member's own entry", () -> own.getAdapter().getItemCount() == 1 && own.getChildCount() == 1);
        assertFalse(own.getChildAt(0).findViewById(R.id.formEntryItemDraftTV).isShown());
        // a second entry typed and sent at once, with no pause: it leaves no draft behind
        tap(again, R.id.newFAB);
        Activity quick = opened(again);
        field(quick, "Name").setText("Bo Quick");
        tap(quick, R.id.entryPagesEditorFinishBT);
        waitFor("the quick entry sent", () -> entry(me, guestsPeer, "Bo Quick") != null && entry(me, guestsPeer, "Bo Quick").isOnServer());
        see(decor(again), "the two entries and no draft", () -> own.getAdapter().getItemCount() == 2
                && find(own, v -> v.getId() == R.id.formEntryItemDraftTV && v.isShown()) == null);

        // the member's entry in the owner's form, as the entry editor exports it
        List<BaseFormElement<?>> fields = (List) FormBuilder.Companion.extractElementFromJson(member.getFormModule().getSchema(peer), null);
        ((BaseFormElement) fields.get(0)).setValue("Rose Day");
        ((BaseFormElement) fields.get(1)).setValue("31");
        member.getFormModule().submit(peer, 7001L, FormContent.create(FormBuilder.Companion.exportToJson((List) fields, false)));
        waitFor("the member's entry here", () -> entry(me, peer, "Rose Day") != null);

        // the admin's entries: the form from the chat list, its group info from the toolbar, the submissions shortcut
        Activity visitors = openFromChatList("Visitors");
        ((View) shown(visitors, R.id.titleContainer).getParent().getParent()).performClick();
        Activity info = opened(visitors);
        Activity entries = shortcut(info, R.string.form_submissions);
        see(decor(entries), "the member's and the owner's entries", () ->
                row(decor(entries), im.actor.core.modules.form.view.EntryItem.class, "Member") != null
                        && row(decor(entries), im.actor.core.modules.form.view.EntryItem.class, "Owner") != null);

        // the owner's entry forwarded, with its sender, from its long-press menu to the member's chat: its
        // bubble there reads the form's title and the time
        row(decor(entries), im.actor.core.modules.form.view.EntryItem.class, "Owner").performLongClick();
        sheetRow(entries.getString(R.string.form_forward_with_sender_info));
        View chats = shown(decor(entries), R.id.rclForward);
        see(decor(entries), "the member's chat in the forward sheet", () -> text(chats, "Member") != null);
        ((RecyclerView) chats).findContainingItemView(text(chats, "Member")).findViewById(R.id.itemRoot).performClick();
        tap(shown(decor(entries), R.id.btnSend));
        Activity chat = openFromChatList("Member");
        View forwarded = ShownContentJobsTest.bubble(chat, chat.getString(R.string.form_forwarded_form_from, "Visitors"));
        screenshot(chat, "form-forwarded");
        for (int id : new int[]{R.id.formEntryFormName, R.id.time}) {
            android.widget.TextView t = forwarded.findViewById(id);
            assertTrue("the forwarded form's " + t.getText() + " shown with a width", t.isShown() && t.getWidth() > 0 && t.length() > 0);
        }
        // a form forwarded by the member, two user fields of its summary naming a user this device has not met: a line each
        Messenger third = otherDevice(server);
        int thirdUid = signUp(third, 989127791003L, "Tara Third");
        member.sendForwardedForm(Peer.user(me.myUid()), "Team", "[{\"tag\":\"lead\",\"value\":\"[" + thirdUid + "]\"},{\"tag\":\"aide\",\"value\":\"[" + thirdUid + "]\"}]",
                "[{\"type\":18,\"tag\":\"lead\",\"title\":\"Lead\",\"inSummary\":true},{\"type\":18,\"tag\":\"aide\",\"title\":\"Aide\",\"inSummary\":true}]",
                null, null, null, null, null, null, null, null);
        android.widget.TextView team = ShownContentJobsTest.bubble(chat, chat.getString(R.string.form_forwarded_form_from, "Team")).findViewById(R.id.description);
        see(decor(chat), "both user fields' lines", () -> team.getText().toString().contains("Lead: Tara Third") && team.getText().toString().contains("Aide: Tara Third"));

        // the owner's entry: a tap on its place opens the map screen on it
        tap(row(decor(entries), im.actor.core.modules.form.view.EntryItem.class, "Owner"));
        tapText(decor(opened(entries)), "Place");
        LocationJobsTest.placeOpened(entries, 35.7, 51.4);

        // an entry's details: its fields and values
        tap(row(decor(entries), im.actor.core.modules.form.view.EntryItem.class, "Member"));
        Activity details = opened(entries);
        see(decor(details), "the entry's fields and values", () -> shows(decor(details), "Rose Day") && shows(decor(details), "Age"));

        // its discussion: a word to the member, in the entry's thread on the member's device
        long rid = entry(me, peer, "Rose Day").getRid();
        tapText(decor(details), details.getString(R.string.discussion));
        type(details, R.id.et_message, "Welcome back");
        tap(details, R.id.ib_send);
        waitFor("the word in the entry's thread on the member's device", () -> {
            for (Message m : member.getModuleContext().getMessagesModule().getConversationChildEngine(peer, rid).getItems()) {
                if (m.getContent() instanceof TextContent && ((TextContent) m.getContent()).getText().contains("Welcome back")) {
                    return true;
                }
            }
            return false;
        });

        // edit: the entry's editor from the details' menu, the age changed, the member sees the new value
        tapText(decor(details), details.getString(R.string.form_entry_details));
        menu(details, R.id.edit);
        Activity editor = opened(details);
        field(editor, "Age").setText("32");
        tap(editor, R.id.entryPagesEditorFinishBT);
        waitFor("the edited entry on the member's device", () -> {
            Message m = entry(member, peer, "Rose Day");
            return m != null && ((FormContent) m.getContent()).getRawJson().contains("32");
        });

        // delete: confirmed in the details' dialog, gone from the member's conversation
        menu(details, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the entry gone from the member's device", () -> entry(member, peer, "Rose Day") == null);

        // export: a CSV of the entries into Downloads, its file shown to open
        Activity export = shortcut(info, R.string.settings_export);
        tap(export, R.id.exportCSV);
        see(decor(export), "the exported file", () -> export.findViewById(R.id.openCSVFile).isShown());
        String csv = new String(Files.readAllBytes(new File(String.valueOf(
                ((android.widget.TextView) export.findViewById(R.id.openCSVFile)).getText())).toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("Sam Lee") && csv.contains("Name"));

        // settings: the form disabled, as the member's device learns
        Activity settings = shortcut(info, R.string.form_settings);
        tap(settings, R.id.formDisabledContainerCL);
        menu(settings, R.id.next);
        waitFor("the form disabled on the member's device", () -> member.getFormModule().getSettings(peer).getDisabled());

        // clone: a new form under another name with the same fields
        tapText(decor(info), info.getString(R.string.form_settings_clone));
        Activity clone = follow(info, CreateGroupActivity.class);
        type(clone, R.id.groupTitle, "Visitors two");
        menu(clone, R.id.next);
        RootActivity root = (RootActivity) org.robolectric.Robolectric.buildActivity(RootActivity.class).setup().get();
        see(decor(root), "the clone in the chat list", () -> row(decor(root), DialogView.class, "Visitors two") != null);
        Peer copy = null;
        for (im.actor.core.entity.Dialog d : me.getModuleContext().getMessagesModule().getDialogsEngine().getItems()) {
            if ("Visitors two".equals(d.getDialogTitle())) copy = d.getPeer();
        }
        assertEquals(me.getFormModule().getSchema(peer), me.getFormModule().getSchema(copy));
    }
}
