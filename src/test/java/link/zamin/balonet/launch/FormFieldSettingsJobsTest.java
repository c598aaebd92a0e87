package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Layout;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.FormContent;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.compose.CreateGroupActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.FormJobsTest.entry;
import static link.zamin.balonet.launch.FormJobsTest.field;
import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The field editor's settings of a field's type: a form made from the compose button, its
 * fields given a length, a file count and a mask in the builder, which a member's entry follows; in the
 * right-to-left "fa" start, the masked value reads left to right.
 */
@RunWith(AppStartRunner.class)
@Config(qualifiers = "fa-ldrtl")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormFieldSettingsJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The setting's box tapped by its words, its value typed. */
    private static void set(Activity field, int words, int box, String value) {
        tapText(decor(field), field.getString(words));
        type(field, box, value);
    }

    /** Finish tapped: the form's error says the field is not valid. */
    private static void refused(Activity form, String title) {
        tap(form, R.id.entryPagesEditorFinishBT);
        View error = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        see(error, "the field named not valid", () -> shows(error, form.getString(R.string.form_error_not_valid_fields))
                && find(error, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().endsWith(title)) != null);
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void aFieldsSettingsFromTheEditorAreFollowedInTheEntry() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127793001L, "Owner");
        Messenger member = otherDevice(server);
        signUp(member, 989127793002L, "Member");
        await(me.getModuleContext().getContactsModule().importPhones(java.util.Collections.singletonList(989127793002L)));
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());

        // a form made from the compose button, with the member in it
        RootActivity root = org.robolectric.Robolectric.buildActivity(RootActivity.class).setup().get();
        tapText(decor(root), "Chats");
        see(decor(root), "the compose button", () -> find(decor(root), v -> v.getId() == R.id.fabButton && v.isShown() && v.hasOnClickListeners()) != null);
        tap(find(decor(root), v -> v.getId() == R.id.fabButton && v.isShown()));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        see(sheet, "the form in the sheet", () -> shows(sheet, root.getString(R.string.form)));
        tap(text(sheet, root.getString(R.string.form)));
        CreateGroupActivity creating = follow(root, CreateGroupActivity.class);
        type(creating, R.id.groupTitle, "Sign-ups");
        menu(creating, R.id.next);
        tap(creating, R.id.groupTypePickerNextBtnIV);
        see(decor(creating), "the member to add", () -> find(decor(creating), v -> v.getId() == R.id.collection && shows(v, "Member")) != null);
        RecyclerView people = (RecyclerView) find(decor(creating), v -> v.getId() == R.id.collection && shows(v, "Member"));
        tap(find(people, v -> v.getParent() == people && shows(v, "Member")));
        menu(creating, R.id.done);
        waitFor("the new form", () -> formPeer(me, "Sign-ups") != null);
        Peer peer = formPeer(me, "Sign-ups");

        // its builder from the form's home: a nickname of 3 to 8 characters, a photo of one file, a document, a code in a mask
        Activity form = openFromChatList("Sign-ups");
        tap(form, R.id.formBuilderAddPageTV);
        formField(form, 0, "Nickname", f -> tap(f, R.id.formBuilderTextTypeMultiRB));
        // made several lines first, then one line again in its editor (its row's edit button): its lengths still to be set
        tap(form, R.id.formElementEditFAB);
        Activity nickname = editor(form);
        tap(nickname, R.id.formBuilderTextTypeSingleRB);
        set(nickname, R.string.form_elm_validation_min, R.id.formBuilderValidationMinET, "3");
        set(nickname, R.string.form_elm_validation_max, R.id.formBuilderValidationMaxET, "8");
        done(form, nickname, R.id.next);
        formField(form, 6, "Portrait", f -> set(f, R.string.form_elm_max_file_count, R.id.formBuilderMaxFileCountET, "1"));
        formField(form, 5, "Plan", f -> { });
        formField(form, 0, "Code", f -> set(f, R.string.form_elm_mask, R.id.formBuilderMaskET, "(###) ###-####"));
        // a PIN of digits, its characters hidden, with an address for suggestions
        formField(form, 1, "PIN", f -> {
            tap(f, R.id.formBuilderFlagsHideCharCB);
            type(f, R.id.formBuilderAutoCompleteET, "http://127.0.0.1:9/pins");
        });
        // a cascade whose choices come from an address with a query, their version in a header
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery());
            exchange.getResponseHeaders().add("Version", "1");
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : 2);
            if (!head) exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        http.start();
        formField(form, 13, "City", f -> {
            type(f, R.id.formBuilderCascadeUrlET, "http://127.0.0.1:" + http.getAddress().getPort() + "/cities?country=ir&level=2");
            type(f, R.id.formBuilderCascadeHeaderKeyET, "Version");
        });
        menu(form, R.id.formMenuSaveIT);
        waitFor("the schema on the member's device", () -> member.getFormModule().hasSchema(peer));
        assertTrue(member.getFormModule().getSchema(peer).contains("\"maxFileCount\":\"1\""));

        // the same form as the member fills it: the member's own, with its schema and pages, this user in it
        int guests = await(member.createGroup("Guests", null, new int[]{me.myUid()}, ApiGroupType.FORM, null, null, null));
        Peer guestsPeer = Peer.group(guests);
        await(member.getFormModule().setSchema(guestsPeer, me.getFormModule().getSchema(peer)));
        await(member.getFormModule().setPages(guestsPeer, me.getFormModule().getPages(peer)));
        waitFor("the schema here", () -> me.getFormModule().hasSchema(guestsPeer) && me.getFormModule().hasPages(guestsPeer));
        Activity entry = openFromChatList("Guests");
        // the cascade's choices asked for at their address as typed, its query whole
        waitFor("the cascade's choices fetched", () -> entry.getString(R.string.form_fetch_data_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(asked.toString(), asked.contains("HEAD country=ir&level=2") && asked.contains("GET country=ir&level=2"));
        field(entry, "Nickname").setText("Al");
        refused(entry, "Nickname");
        field(entry, "Nickname").setText("Alexander the Great");
        refused(entry, "Nickname");
        field(entry, "Nickname").setText("Sandy");
        // one photo taken; a second is refused
        tap(((View) text(decor(entry), "Portrait").getParent()).findViewById(R.id.formElementAdd));
        Intent capture = shadowOf(entry).peekNextStartedActivityForResult().intent;
        shadowOf(entry).receiveResult(capture, Activity.RESULT_OK, null);
        see(decor(entry), "the photo in its field", () -> find(decor(entry), v -> v.getId() == R.id.formFileViewPhotoImageDV && v.isShown()) != null);
        tap(((View) text(decor(entry), "Portrait").getParent()).findViewById(R.id.formElementAdd));
        assertEquals(entry.getString(R.string.picker_file_error_max_count, im.actor.sdk.util.LayoutUtil.formatNumber(1)), ShadowToast.getTextOfLatestToast());
        tap(entry, R.id.formDetailFileRemoveIV);
        // a document whose name has a space, as the file picker returns it, taken into its field
        File plan = new File(entry.getExternalFilesDir(null), "Trip plan.pdf");
        Files.write(plan.toPath(), "%PDF-1.4".getBytes());
        tap(((View) text(decor(entry), "Plan").getParent()).findViewById(R.id.formElementAdd));
        Intent picker = shadowOf(entry).peekNextStartedActivityForResult().intent;
        shadowOf(entry).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picked",
                new ArrayList<>(Collections.singletonList(plan.getPath()))));
        see(decor(entry), "the document in its field", () -> shows(decor(entry), "Trip plan.pdf"));
        tap(entry, R.id.formDetailFileRemoveIV);
        // the code typed follows the mask, and reads left to right
        field(entry, "Code").setText("9121234567");
        assertEquals("(912) 123-4567", field(entry, "Code").getText().toString());
        see(decor(entry), "the code laid out", () -> field(entry, "Code").getLayout() != null);
        assertEquals(Layout.DIR_LEFT_TO_RIGHT, field(entry, "Code").getLayout().getParagraphDirection(0));
        screenshot(entry, "form-entry-mask-fa");
        // the PIN typed stays hidden in the box that offers the suggestions
        field(entry, "PIN").setText("4321");
        assertTrue(field(entry, "PIN") instanceof AutoCompleteTextView
                && field(entry, "PIN").getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(entry, R.id.entryPagesEditorFinishBT);
        waitFor("the entry on the form owner's device", () -> entry(member, guestsPeer, "Sandy") != null);
        assertTrue(((FormContent) entry(member, guestsPeer, "Sandy").getContent()).getRawJson().contains("(912) 123-4567"));
    }

    private static Peer formPeer(Messenger m, String title) {
        for (im.actor.core.entity.Dialog d : m.getModuleContext().getMessagesModule().getDialogsEngine().getItems()) {
            if (title.equals(d.getDialogTitle())) return d.getPeer();
        }
        return null;
    }
}
