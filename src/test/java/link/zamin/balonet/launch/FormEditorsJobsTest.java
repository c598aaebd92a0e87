package link.zamin.balonet.launch;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.FormContent;
import im.actor.core.modules.form.controller.FormActivity;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.compose.CreateGroupActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The field editor's table, formula and condition editors: a form built with them in the builder, then
 * filled on the form as a plain member sees it (a table's record, a sum computed, a field shown by an answer).
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormEditorsJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** A new field of this place of the builder's (or the table's) grid, titled in its editor. */
    private static Activity newField(Activity host, int place, String title) {
        tap(host, R.id.formAddNewRowIB);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetFormGV);
        grid.performItemClick(grid.getAdapter().getView(place, null, grid), place, grid.getAdapter().getItemId(place));
        Activity field = editor(host);
        type(field, R.id.formBuilderTitleET, title);
        return field;
    }

    /** The shown text box of this title, or null. */
    private static TextInputLayout titled(Activity screen, String title) {
        return (TextInputLayout) find(decor(screen), v -> v instanceof TextInputLayout && v.isShown()
                && String.valueOf(((TextInputLayout) v).getHint()).contains(title));
    }

    private static EditText box(Activity screen, String title) {
        see(decor(screen), "the field " + title, () -> titled(screen, title) != null);
        return titled(screen, title).getEditText();
    }

    /** The shown text of {@code shown} tapped, and {@code option} picked in the list it opens. */
    private static void pick(View root, String shown, String option) {
        tapText(root, shown);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
    }

    /** The first entry of a spinner in the dialog shown last that starts with these words, selected. */
    private static void choose(int spinner, String words) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Spinner s = (Spinner) shown(dialog, spinner);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (String.valueOf(s.getAdapter().getItem(i)).startsWith(words)) s.setSelection(i);
        }
        layout(dialog);
    }

    /** A part of the formula (a numeric field's title, or "+") added from the formula editor's add row. */
    private static void part(Activity formula, String part) {
        tap(shown(formula, R.id.formComputationFormulaNewRowRoot));
        View parts = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (part.equals("+")) {
            tapText(parts, formula.getString(R.string.form_elm_computational_operation));
            tap(shown(parts, R.id.computationFormulaBtmSheetOperationPLusIV));
        } else {
            tapText(parts, formula.getString(R.string.form_type_numeric));
            choose(R.id.computationFormulaBtmSheetNumericFieldsSP, part);
        }
    }

    /** Whether the button is shown, of some size, with this word beside it. */
    private static boolean worded(View button, View around, String word) {
        return button.isShown() && button.getWidth() > 0 && button.getHeight() > 0 && shows(around, word)
                && beside(button, text(around, word));
    }

    @Test
    public void aFormsTableFormulaAndConditionFromTheFieldEditor() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        Messenger me = ActorSDKMessenger.messenger();
        signUp(me, 989127792001L, "Owner");
        Messenger member = otherDevice(server);
        signUp(member, 989127792002L, "Member");
        await(me.getModuleContext().getContactsModule().importPhones(Collections.singletonList(989127792002L)));
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());

        // the form made from the compose button with the member in it: its home opens on the builder
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        tapText(decor(root), root.getString(R.string.settings_default_tab_home));
        see(decor(root), "the compose button", () -> find(decor(root), v -> v.getId() == R.id.fabButton && v.isShown() && v.hasOnClickListeners()) != null);
        tap(find(decor(root), v -> v.getId() == R.id.fabButton && v.isShown()));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        see(sheet, "the form in the sheet", () -> shows(sheet, root.getString(R.string.form)));
        tap((View) text(sheet, root.getString(R.string.form)).getParent());
        Activity create = follow(root, CreateGroupActivity.class);
        type(create, R.id.groupTitle, "Orders");
        menu(create, R.id.next);
        tap(create, R.id.groupTypePickerNextBtnIV);
        see(decor(create), "the contact in the members step", () -> text(decor(create), "Member") != null);
        tapText(decor(create), "Member");
        menu(create, R.id.done);
        Activity form = follow(create, FormActivity.class);
        Peer peer = Peer.group(form.getIntent().getIntExtra("group_id", 0));
        tap(form, R.id.formBuilderAddPageTV);

        // a table: its columns in the table editor that the field editor's columns button opens
        Activity table = newField(form, 8, "Items");
        assertTrue(shows(decor(table), table.getString(R.string.form_table_edit_cols)));
        tap(table, R.id.formBuilderEditTableIV);
        Activity columns = editor(table);
        done(columns, newField(columns, 1, "Product"), R.id.next);
        done(columns, newField(columns, 2, "Count"), R.id.next);
        done(table, columns, R.id.formMenuSaveIT);
        see(decor(table), "the columns in the field editor", () -> shows(decor(table), "Product, Count"));
        done(form, table, R.id.next);

        // a computation: Price + Tax, put together in the formula editor
        done(form, newField(form, 1, "Price"), R.id.next);
        done(form, newField(form, 1, "Tax"), R.id.next);
        Activity total = newField(form, 15, "Total");
        tap(total, R.id.formBuilderEditComputationalIV);
        Activity formula = editor(total);
        for (String p : new String[]{"Price", "+", "Tax"}) part(formula, p);
        // each part one under another, a row each: its field's title or operator, its edit and (the last) remove button
        RecyclerView list = formula.findViewById(R.id.formFormulaRV);
        see(decor(formula), "the parts in place", () -> !list.isAnimating());
        screenshot(formula, "formula-editor");
        assertEquals(4, list.getAdapter().getItemCount());
        View[] parts = new View[4];
        for (int i = 0; i < 4; i++) parts[i] = list.getLayoutManager().findViewByPosition(i);
        assertTrue(topToBottom(parts) && at(parts[3])[1] + parts[3].getHeight() < decor(formula).getHeight());
        assertTrue(shows(parts[0], "Price") && shows(parts[2], "Tax"));
        View plus = parts[1].findViewById(R.id.formComputationFormulaOperationIV);
        assertTrue(plus.isShown() && plus.getWidth() > 0 && plus.getHeight() > 0);
        for (int i = 0; i < 3; i++) {
            assertTrue(worded(parts[i].findViewById(R.id.formComputationFormulaEditFAB), parts[i], formula.getString(R.string.messages_action_edit)));
        }
        assertTrue(worded(parts[2].findViewById(R.id.formComputationFormulaRemoveFAB), parts[2], formula.getString(R.string.messages_action_delete)));
        tap(parts[2].findViewById(R.id.formComputationFormulaRemoveFAB));
        see(decor(formula), "Tax taken away", () -> !shows(decor(formula), "Tax"));
        part(formula, "Tax");
        done(total, formula, R.id.next);
        see(decor(total), "the formula in the field editor", () -> shows(decor(total), "Price + Tax"));
        done(form, total, R.id.next);

        // a code in a mask: chosen a while in the condition editor below, it keeps its mask
        Activity code = newField(form, 0, "Code");
        tapText(decor(code), code.getString(R.string.form_elm_mask));
        type(code, R.id.formBuilderMaskET, "(###) ###-####");
        done(form, code, R.id.next);

        // a note shown only when the size's answer is Large
        Activity size = newField(form, 2, "Size");
        type(size, R.id.formBuilderOptionsET, "Small\nLarge");
        done(form, size, R.id.next);
        Activity note = newField(form, 0, "Gift note");
        tap(note, R.id.formBuilderEditDisplayConditionsIV);
        Activity condition = editor(note);
        assertNull("a shown text of the condition editor without words", wordless(decor(condition)));
        tap(condition, R.id.formConditionAddFieldBTN);
        choose(R.id.formConditionChooseFieldSP, "Code");
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        see(chooser, "the operators for the code", () -> chooser.findViewById(R.id.formConditionChooseOperatorSP).isShown());
        choose(R.id.formConditionChooseFieldSP, "Size");
        choose(R.id.formConditionChooseOperatorSP, condition.getString(R.string.form_display_condition_operator_equal));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pick(dialog, condition.getString(R.string.form_single_pick), "Large");
        assertNull("a shown text of the condition without words", wordless(dialog));
        tap(shown(dialog, R.id.formConditionAcceptBTN));
        done(note, condition, R.id.next);
        // the condition's two buttons read which edits and which deletes
        View block = shown(note, R.id.formBuilderDisplayConditionContainerLL);
        layout(decor(note));
        assertTrue(worded(note.findViewById(R.id.formBuilderEditDisplayConditionsIV), block, note.getString(R.string.messages_action_edit))
                && worded(note.findViewById(R.id.formBuilderDeleteDisplayConditionsIV), block, note.getString(R.string.messages_action_delete)));
        screenshot(note, "field-editor-condition");
        done(form, note, R.id.next);
        menu(form, R.id.formMenuSaveIT);
        waitFor("the schema on the member's device", () -> member.getFormModule().hasSchema(peer));
        assertTrue(member.getFormModule().getSchema(peer).contains("(###) ###-####"));

        // the member's form of the same fields, this device in it as a plain member
        await(member.findPeers("989127792001"));
        Peer guests = Peer.group(await(member.createGroup("Shop", null, new int[]{me.myUid()}, ApiGroupType.FORM, null, null, null)));
        await(member.getFormModule().setSchema(guests, member.getFormModule().getSchema(peer)));
        await(member.getFormModule().setPages(guests, me.getFormModule().getPages(peer)));
        waitFor("the schema here", () -> me.getFormModule().hasSchema(guests) && me.getFormModule().hasPages(guests));
        Activity entry = openFromChatList("Shop");

        // a record of the table, from its add button
        tap(shown(entry, R.id.add_record));
        Activity record = editor(entry);
        box(record, "Product").setText("Green tea");
        box(record, "Count").setText("2");
        done(entry, record, R.id.next);
        see(decor(entry), "the record in the table", () -> shows(decor(entry), "Green tea"));

        // the sum as the prices are entered
        box(entry, "Price").setText("10");
        box(entry, "Tax").setText("5");
        // (in the digits and form the app writes numbers in)
        see(decor(entry), "the total computed", () -> shows(decor(entry), LayoutUtil.formatNumber(15.0)));

        // the note follows the size's answer
        assertNull(titled(entry, "Gift note"));
        // a search typed in the size's list, left with Back: opened again, its empty box shows every answer
        tapText(decor(entry), entry.getString(R.string.form_single_pick));
        Dialog sizes = ShadowDialog.getLatestDialog();
        ((EditText) shown(sizes.getWindow().getDecorView(), R.id.spinnerDialogSearchBoxET)).setText("Lar");
        sizes.onBackPressed();
        tapText(decor(entry), entry.getString(R.string.form_single_pick));
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        see(again, "Small in the list again", () -> shows(again, "Small"));
        ShadowDialog.getLatestDialog().onBackPressed();
        pick(decor(entry), entry.getString(R.string.form_single_pick), "Large");
        box(entry, "Gift note");
        pick(decor(entry), "Large", "Small");
        see(decor(entry), "the note hidden again", () -> titled(entry, "Gift note") == null);

        // the entry sent: its record on the member's device
        tap(entry, R.id.entryPagesEditorFinishBT);
        waitFor("the entry on the member's device", () -> member.getConversationEngine(guests).getItems().stream().anyMatch(m ->
                m.getContent() instanceof FormContent && ((FormContent) m.getContent()).getRawJson().contains("Green tea")));
    }
}
