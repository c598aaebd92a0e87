package link.zamin.balonet.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.FormContent;
import im.actor.core.modules.form.builder.FormBuilder;
import im.actor.core.modules.form.builder.model.BaseFormElement;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A form built through the builder from the root screen, an entry sent by the member, seen in the admin's entries. */
@RunWith(AppStartRunner.class)
public class FormJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    static Activity next(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("a screen started from " + from.getClass().getSimpleName(), intent);
        shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked") Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity res = Robolectric.buildActivity(type, intent).setup().get();
            layout(res.getWindow().getDecorView());
            return res;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static View shown(Activity activity, int id) {
        waitFor("a view shown", () -> {
            layout(activity.getWindow().getDecorView());
            View v = activity.findViewById(id);
            return v != null && v.isShown();
        });
        return activity.findViewById(id);
    }

    static boolean showsNow(Activity activity, String text) {
        layout(activity.getWindow().getDecorView());
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** A field of the type at this place of the builder's grid, titled and saved in the field editor. */
    private static void addField(Activity form, int type, String title, boolean required) {
        shown(form, R.id.formAddNewRowIB).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.bottomSheetFormGV);
        grid.performItemClick(grid.getAdapter().getView(type, null, grid), type, grid.getAdapter().getItemId(type));
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity field = next(form);
        ((EditText) shown(field, R.id.formBuilderTitleET)).setText(title);
        if (required) shown(field, R.id.formBuilderFlagsRequiredCB).performClick();
        shadowOf(field).clickMenuItem(R.id.next);
        shadowOf(form).receiveResult(request, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
        waitFor("the field on the page", () -> {
            layout(form.getWindow().getDecorView());
            return find(form.getWindow().getDecorView(), v -> v instanceof TextInputLayout && v.isShown()
                    && String.valueOf(((TextInputLayout) v).getHint()).contains(title)) != null;
        });
    }

    @Test
    public void aFormBuiltInTheBuilderGetsTheMembersEntry() throws Exception {
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127791001L, "Owner");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        Messenger member = otherDevice(server);
        int memberUid = signUp(member, 989127791002L, "Member");
        await(me.findPeers("989127791002"));
        int gid = await(me.createGroup("Visitors", null, new int[]{memberUid}, ApiGroupType.FORM, null, null, null));
        Peer peer = Peer.group(gid);

        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        waitFor("the form in the chat list", () -> {
            layout(decor);
            return row(decor, DialogView.class, "Visitors") != null;
        });
        row(decor, DialogView.class, "Visitors").performClick();
        Activity form = next(root);

        // the builder: a page, a required text field and a numeric field, saved
        shown(form, R.id.formBuilderAddPageTV).performClick();
        addField(form, 0, "Name", true);
        addField(form, 1, "Age", false);
        shadowOf(form).clickMenuItem(R.id.formMenuSaveIT);
        waitFor("the schema on the member's device", () -> member.getFormModule().hasSchema(peer));

        // the owner's entry in the editor the form opens with: the required name left empty once
        shown(form, R.id.entryPagesEditorFinishBT).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing() && shows(error.getWindow().getDecorView(), form.getString(R.string.form_error_require_fields)));
        error.dismiss();
        ((EditText) find(form.getWindow().getDecorView(), v -> v instanceof EditText && v.isShown())).setText("Sam Lee");
        shown(form, R.id.entryPagesEditorFinishBT).performClick();
        waitFor("the owner's entry on the member's device", () -> {
            for (Message m : member.getModuleContext().getMessagesModule().getConversationEngine(peer).getItems()) {
                if (m.getContent() instanceof FormContent && ((FormContent) m.getContent()).getRawJson().contains("Sam Lee")) return true;
            }
            return false;
        });

        // the member's entry, as the entry editor exports it
        List<BaseFormElement<?>> fields = (List) FormBuilder.Companion.extractElementFromJson(member.getFormModule().getSchema(peer), null);
        ((BaseFormElement) fields.get(0)).setValue("Rose Day");
        ((BaseFormElement) fields.get(1)).setValue("31");
        member.getFormModule().submit(peer, 7001L, FormContent.create(FormBuilder.Companion.exportToJson((List) fields, false)));

        // the admin's entries: group info from the toolbar, its submissions shortcut
        // the owner's submit closed the form: opened again from the chat list, its group info from the toolbar
        while (shadowOf(root).getNextStartedActivity() != null) ;
        row(decor, DialogView.class, "Visitors").performClick();
        Activity again = next(root);
        ((View) shown(again, R.id.titleContainer).getParent().getParent()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Activity info = next(again);
        waitFor("the submissions shortcut", () -> showsNow(info, info.getString(R.string.form_submissions)));
        View shortcut = text(info.getWindow().getDecorView(), info.getString(R.string.form_submissions));
        while (!shortcut.hasOnClickListeners()) shortcut = (View) shortcut.getParent();
        shortcut.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Activity entries = next(info);
        waitFor("the member's and the owner's entries", () -> showsNow(entries, "Member") && showsNow(entries, "Owner"));
    }
}
