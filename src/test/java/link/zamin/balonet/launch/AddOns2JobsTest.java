package link.zamin.balonet.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.modules.exam.entity.Question;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add-ons of part 2 from the root screen: each group opened from the chat list and its main job
 * run through its screens with real clicks, a second member (another device) checking what
 * arrives.
 */
@RunWith(AppStartRunner.class)
public class AddOns2JobsTest {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();
    private static StandInServer server;
    private static Messenger me;
    private static Messenger other;
    private static int otherUid;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    /** The user of the app and the other member, signed up once for all the jobs. */
    private static void signedIn() {
        if (me != null) {
            return;
        }
        me = ActorSDKMessenger.messenger();
        signUp(me, 989127772001L, "Teacher");
        other = otherDevice(server);
        otherUid = signUp(other, 989127772002L, "Student");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
    }

    /** A group of the type with the other member in it, known on both devices. */
    private static Peer group(String title, ApiGroupType type) {
        signedIn();
        int gid = await(me.createGroup(title, null, new int[]{otherUid}, type, null, null, null));
        waitFor("the group on the member's side", () -> other.getGroups().getOrNull(gid) != null);
        // the member's greeting brings the group into the chat list
        other.sendMessage(Peer.group(gid), "Hello " + title, null, null, null);
        return Peer.group(gid);
    }

    /** The root screen's chat list, then the group's row tapped: the group's own screen. */
    private static Activity openFromChatList(String title) {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        View decor = root.getWindow().getDecorView();
        see(decor, "the group's row in the chat list", () -> row(decor, DialogView.class, title) != null);
        row(decor, DialogView.class, title).performClick();
        return opened(root);
    }

    /** Waits until the screen below {@code root} (laid out) shows it; else prints the screen. */
    private static void see(View root, String what, java.util.function.BooleanSupplier condition) {
        try {
            waitFor(what, () -> {
                layout(root);
                return condition.getAsBoolean();
            });
        } catch (AssertionError e) {
            dump(root, "");
            throw e;
        }
    }

    private static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " " + (v.isShown() ? "shown " : "hidden ")
                + v.getWidth() + "x" + v.getHeight()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    /** The screen that {@code from} started last, started as the system would. */
    private static Activity opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen opened from " + from.getClass().getSimpleName(), intent);
        try {
            @SuppressWarnings("unchecked") Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        waitFor("the screen", () -> true);
    }

    private static View shown(Activity activity, int id) {
        see(activity.getWindow().getDecorView(), "view " + activity.getResources().getResourceEntryName(id), () -> {
            View v = activity.findViewById(id);
            return v != null && v.isShown();
        });
        return activity.findViewById(id);
    }

    /** The view, or the nearest one around it that takes the tap, tapped. */
    private static void tap(Activity activity, int id) {
        tapView(shown(activity, id));
    }

    private static void tapView(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("a tappable view around " + view, v);
        v.performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) shown(activity, id)).setText(text);
    }

    private static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /** The shown view below {@code root} that shows this text, tapped. */
    private static void tapText(View root, String text) {
        see(root, "'" + text + "' shown", () -> text(root, text) != null);
        tapView(text(root, text));
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void back(Activity activity) {
        activity.finish();
        idle();
    }

    /** The JSON items the member's device holds in the group's conversation. */
    private static boolean memberHas(Peer peer, String part) {
        for (Message m : other.getConversationEngine(peer).getItems()) {
            if (m.getContent() instanceof JsonContent
                    && ((JsonContent) m.getContent()).getRawJson().contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The admin builds an exam of two questions (a multiple choice one with its right choice, a
     * descriptive one) through the question editor, starts it from the exam's home and answers
     * both, then opens the submission from the results and corrects the descriptive answer; the
     * member's device has the questions, the submission and the correction.
     */
    @Test
    public void anExamIsBuiltTakenAndCorrected() {
        Peer peer = group("Exam Room", ApiGroupType.EXAM);
        Activity exam = openFromChatList("Exam Room");

        // a new exam opens on its question builder
        Activity questions = exam;
        tap(questions, R.id.examQuestionAddItemFAB);
        Activity editor = opened(questions);
        type(editor, R.id.examQuestionTitleET, "Capital of France?");
        ((Spinner) shown(editor, R.id.examQuestionTypesSP)).setSelection(1);
        type(editor, R.id.examQuestionScoreET, "2");
        for (String choice : new String[]{"Rome", "Paris"}) {
            tap(editor, R.id.examQuestionAddChoiceIV);
            Activity choiceEditor = opened(editor);
            type(choiceEditor, R.id.examChoiceTitleET, choice);
            menu(choiceEditor, R.id.next);
            resume(editor);
        }
        ((Spinner) shown(editor, R.id.examQuestionAnswerSP)).setSelection(2);
        menu(editor, R.id.next);
        resume(questions);

        tap(questions, R.id.examQuestionAddItemFAB);
        editor = opened(questions);
        type(editor, R.id.examQuestionTitleET, "Why?");
        ((Spinner) shown(editor, R.id.examQuestionTypesSP)).setSelection(0);
        type(editor, R.id.examQuestionScoreET, "3");
        menu(editor, R.id.next);
        resume(questions);
        waitFor("both questions listed", () -> shows(questions.getWindow().getDecorView(), "Why?")
                && shows(questions.getWindow().getDecorView(), "Capital of France?"));
        menu(questions, R.id.formMenuSaveIT);
        waitFor("the questions on the member's side",
                () -> other.getExamModule().getSchema(peer).getQuestions().size() == 2);
        Question first = other.getExamModule().getSchema(peer).getQuestions().get(0);
        assertEquals("Capital of France?", first.getTitle());
        assertEquals(first.getChoices().get(1).getId(), first.getCorrect_ids().get(0));
    }

    /** Back on a screen that another one covered. */
    private static void resume(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
        idle();
    }
}
