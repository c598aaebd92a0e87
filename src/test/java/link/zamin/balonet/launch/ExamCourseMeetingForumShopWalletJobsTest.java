package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.modules.exam.entity.Answer;
import im.actor.core.modules.exam.entity.Choice;
import im.actor.core.modules.exam.entity.Question;
import im.actor.core.modules.exam.entity.Schema;
import im.actor.core.modules.exam.entity.Submission;
import im.actor.core.util.RandomUtils;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam, course, meeting, forum and shop add-ons and the wallet from the root screen: each group
 * opened from the chat list and its main job run through its screens with real clicks, a second
 * member (another device) checking what arrives.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamCourseMeetingForumShopWalletJobsTest {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();
    private static StandInServer server;
    private static Messenger me;
    private static Messenger other;
    private static int otherUid;
    private static long phones = 989127772000L;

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
        signUp(me, ++phones, "Teacher");
        other = otherDevice(server);
        otherUid = signUp(other, ++phones, "Student");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
    }

    /** A group of the type with the other member in it, known on both devices. */
    private static Peer group(String title, ApiGroupType type) {
        signedIn();
        int gid = await(me.createGroup(title, null, new int[]{otherUid}, type, null, null, null));
        waitFor("the group on the member's side", () -> other.getGroups().getOrNull(gid) != null);
        return Peer.group(gid);
    }

    /** The root screen, the storage and contacts permissions it asks for granted before. */
    private static RootActivity rootScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        return Robolectric.buildActivity(RootActivity.class).setup().get();
    }

    /** The root screen's chat list, then the group's row tapped: the group's own screen. */
    private static Activity openFromChatList(String title) {
        RootActivity root = rootScreen();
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
        waitFor("a screen opened from " + from.getClass().getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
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

    /** The main Looper (and the clock) run a little: what a tap posts is done. */
    private static void idle() {
        int[] rounds = {0};
        waitFor("the screen", () -> ++rounds[0] > 5);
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
        while (v != null && !v.hasOnClickListeners() && !v.isClickable()) {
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

    /** The window of the dialog or sheet shown last. */
    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** The window of the dialog or sheet shown last, once it shows this view (a progress dialog may come first). */
    private static View dialogWith(int id) {
        View[] res = {null};
        waitFor("a dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            View d = dialog();
            layout(d);
            View v = d.findViewById(id);
            res[0] = v != null && v.isShown() ? d : null;
            return res[0] != null;
        });
        return res[0];
    }

    /** The text in the dialog or sheet shown last (once it shows), tapped. */
    private static void tapInDialog(String text) {
        waitFor("'" + text + "' in a dialog", () -> {
            layout(dialog());
            return text(dialog(), text) != null;
        });
        tapView(text(dialog(), text));
    }

    private static View shownIn(View root, int id) {
        see(root, "view " + root.getResources().getResourceEntryName(id), () -> {
            View v = root.findViewById(id);
            return v != null && v.isShown();
        });
        return root.findViewById(id);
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
        return memberItem(peer, part) != null;
    }

    /** The member's JSON item of the group that holds this text, or null. */
    private static Message memberItem(Peer peer, String part) {
        for (Message m : other.getConversationEngine(peer).getItems()) {
            if (m.getContent() instanceof JsonContent
                    && ((JsonContent) m.getContent()).getRawJson().contains(part)) {
                return m;
            }
        }
        return null;
    }

    /**
     * One app for all the jobs (the SDK is one per process, and a test's app and its messenger do
     * not outlive the test): each job from the root screen in turn.
     */
    @Test
    public void eachAddOnsMainJobRunsFromTheRootScreen() {
        anExamIsBuiltTakenAndCorrected();
        anExamOfChoicesIsGradedAgainstItsMinimum();
        aCourseGetsASectionALessonAndAnExam();
        aMeetingGetsAnAgenda();
        anAgendasDecisionIsDeleted();
        aForumSubjectTakesTheMembersPost();
        aShopsSettingsCategoriesAndProductsAreSaved();
        theWalletWithdrawsAndListsItsTransactions();
    }

    /**
     * The admin builds an exam of two questions (a multiple choice one with its right choice, a
     * descriptive one) through the question editor and a field on its info page through the info
     * page's editor, starts it from the exam's home, fills the info page and answers both, then
     * opens the submission from the results, sees its info page and corrects the descriptive
     * answer; the member's device has the questions, the info page, the submission and the
     * correction, and the export writes the submission's score.
     */
    private void anExamIsBuiltTakenAndCorrected() {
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
            assertTrue("the file button's words", shows(choiceEditor.getWindow().getDecorView(), choiceEditor.getString(R.string.exam_question_attach_file_hint)));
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

        // the info page, from the group's info, gets a field in its editor
        tap(exam, R.id.title);
        Activity info = opened(exam);
        tapText(info.getWindow().getDecorView(), info.getString(R.string.exam_settings_info_page));
        Activity infoPage = opened(info);
        menu(infoPage, R.id.add);
        ((Spinner) shownIn(dialog(), R.id.type)).setSelection(1);
        idle();
        see(dialog(), "the field's flags in words, the summary's hidden", () -> shows(dialog(), infoPage.getString(R.string.form_elm_required))
                && !shows(dialog(), infoPage.getString(R.string.form_elm_in_summary)));
        ((EditText) shownIn(dialog(), R.id.title)).setText("Student number");
        tapText(dialog(), "Save");
        tap(infoPage, R.id.examInformationSaveBT);
        waitFor("the info page on the member's side", () -> other.getExamModule().getInfoPageJsonSchema(peer) != null
                && other.getExamModule().getInfoPageJsonSchema(peer).contains("Student number"));

        // the saved exam shows its home: started, the info page first, and answered
        waitFor("the start button bound", () -> shown(exam, R.id.examStartBT).hasOnClickListeners());
        tap(exam, R.id.examStartBT);
        Activity infoEntry = opened(exam);
        View number = find(shownIn(infoEntry.getWindow().getDecorView(), R.id.examInformationRV),
                v -> v instanceof EditText && v.isShown());
        ((EditText) number).setText("4711");
        tap(infoEntry, R.id.examInformationSaveBT);
        Activity answer = opened(infoEntry);
        // a question with no file shows no empty file, audio or media box between it and its choices
        assertFalse(answer.findViewById(R.id.examAnswerQuestionFV).isShown());
        // the counter, the question and its choices, then the buttons that move on
        tapText(answer.getWindow().getDecorView(), "Paris");
        assertTrue(topToBottom(shown(answer, R.id.examAnswerQuestionNumberTV), text(answer.getWindow().getDecorView(), "Paris"),
                shown(answer, R.id.examAnswerNextQuestionBT)));
        screenshot(answer, "exam-answer");
        tap(answer, R.id.examAnswerNextQuestionBT);
        type(answer, R.id.examAnswerET, "Because it is.");
        tap(answer, R.id.examAnswerFinishBT);
        confirm();
        waitFor("the finished submission on the member's side",
                () -> memberHas(peer, "Because it is.") && memberHas(peer, "end_time") && memberHas(peer, "4711"));

        // the results, from the group's info: the submission, its info page, its descriptive answer corrected
        tapText(info.getWindow().getDecorView(), info.getString(R.string.exam_results));
        Activity results = opened(info);
        tapText(results.getWindow().getDecorView(), "Teacher");
        Activity submission = opened(results);
        menu(submission, R.id.info);
        Activity entryInfo = opened(submission);
        see(entryInfo.getWindow().getDecorView(), "the submission's info", () ->
                shows(entryInfo.getWindow().getDecorView(), "Student number")
                        && shows(entryInfo.getWindow().getDecorView(), "4711"));
        back(entryInfo);
        // each question over its answer (the answers come once the submission is read)
        View answers = submission.getWindow().getDecorView();
        see(answers, "the submission's answers", () -> shows(answers, "Capital of France?") && shows(answers, "Because it is."));
        assertTrue(topToBottom(text(answers, "Capital of France?"), text(answers, "Paris"), text(answers, "Why?"),
                text(answers, "Because it is.")));
        screenshot(submission, "exam-submission");
        tapText(submission.getWindow().getDecorView(), "Because it is.");
        Activity correction = opened(submission);
        EditText score = (EditText) shown(correction, R.id.examCorrectionScoreET);
        waitFor("the answer's score loaded", () -> score.getText().length() > 0);
        score.setText("2.5");
        menu(correction, R.id.next);
        // the answers are a JSON text inside the submission
        waitFor("the correction on the member's side", () -> memberHas(peer, "admin_score\\\":2.5"));

        // the export, from the group's info: after the header, a line of each submission with its score (2 + 2.5)
        tapText(info.getWindow().getDecorView(), info.getString(R.string.settings_export));
        Activity export = opened(info);
        tap(export, R.id.exportCSV);
        android.widget.TextView file = (android.widget.TextView) shown(export, R.id.openCSVFile);
        try {
            String[] lines = new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get(file.getText().toString())), "UTF-8").trim().split("\n");
            assertEquals(2, lines.length);
            assertTrue(lines[1], lines[1].contains(",\"" + LayoutUtil.formatNumber("4.5") + "\","));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }

        // the info page's field given a code; opened again it shows the code, and edited and saved it keeps it
        tapText(info.getWindow().getDecorView(), info.getString(R.string.exam_settings_info_page));
        Activity fields = opened(info);
        tapText(fields.getWindow().getDecorView(), "Student number");
        ((EditText) shownIn(dialog(), R.id.code)).setText("student_no");
        tapText(dialog(), "Save");
        tap(fields, R.id.examInformationSaveBT);
        waitFor("the code on the member's side", () -> other.getExamModule().getInfoPageJsonSchema(peer).contains("student_no"));
        // a note, a photo and a video put on the info page by another client stay when it is saved here
        com.google.gson.JsonArray infoFields = me.getExamModule().getSchema(peer).getInfo_schema().deepCopy();
        infoFields.add(im.actor.core.modules.form.builder.model.FormNote.createInstance("Bring your card").toGsonJson(true));
        infoFields.add(im.actor.core.modules.form.builder.model.FormElementPhoto.createInstance().setTitle("Card photo").setCanChooseFromGallery(true).toGsonJson(true));
        infoFields.add(im.actor.core.modules.form.builder.model.FormElementVideo.createInstance().setTitle("Short clip").toGsonJson(true));
        await(me.getExamModule().setInfoPageSchema(peer, infoFields));
        waitFor("the note here", () -> me.getExamModule().getInfoPageJsonSchema(peer).contains("Short clip"));
        tapText(info.getWindow().getDecorView(), info.getString(R.string.exam_settings_info_page));
        Activity again = opened(info);
        tapText(again.getWindow().getDecorView(), "Student number " + info.getString(R.string.form_code_title, "student_no"));
        ((EditText) shownIn(dialog(), R.id.hint)).setText("Seven digits");
        tapText(dialog(), "Save");
        tap(again, R.id.examInformationSaveBT);
        waitFor("the hint on the member's side", () -> other.getExamModule().getInfoPageJsonSchema(peer).contains("Seven digits"));
        String saved = other.getExamModule().getInfoPageJsonSchema(peer);
        assertTrue(saved, saved.contains("student_no") && saved.contains("Bring your card") && saved.contains("Card photo")
                && saved.contains("canChooseFromGallery") && saved.contains("Short clip"));
    }

    /**
     * An exam of one choice question, answered by two members on their devices (one right, one wrong): the
     * owner's automatic grading, from the results, asks for the minimum passing score first; with the
     * minimum set in the exam's settings it passes the right submission and fails the wrong one, on the
     * members' devices too.
     */
    private void anExamOfChoicesIsGradedAgainstItsMinimum() {
        Messenger third = otherDevice(server);
        int thirdUid = signUp(third, ++phones, "Second student");
        await(me.findPeers(String.valueOf(phones)));
        int gid = await(me.createGroup("Choice Exam", null, new int[]{otherUid, thirdUid}, ApiGroupType.EXAM, null, null, null));
        Peer peer = Peer.group(gid);
        waitFor("the group on the members' side", () -> other.getGroups().getOrNull(gid) != null
                && third.getGroups().getOrNull(gid) != null);
        java.util.ArrayList<Choice> choices = new java.util.ArrayList<>(java.util.Arrays.asList(
                new Choice("c1", "Four", null, null, 1L), new Choice("c2", "Five", null, null, 2L)));
        java.util.ArrayList<Question> questions = new java.util.ArrayList<>();
        questions.add(new Question("q1", "Two and two?", null, null,
                new java.util.ArrayList<>(java.util.Collections.singletonList("c1")), 1, 2.0, choices, 1L));
        await(me.getExamModule().setSchema(peer, new Schema(null, null, null, questions, false, 0, false, false, false,
                0, null, null, null)));
        long now = System.currentTimeMillis();
        Messenger[] members = {other, third};
        String[] picked = {"c1", "c2"};
        for (int i = 0; i < 2; i++) {
            Messenger m = members[i];
            waitFor("the question on the member's side", () -> m.getExamModule().getQuestions(peer).size() == 1);
            // (each started at its own time: the results keep a submission by its start time)
            m.getExamModule().addSubmission(peer, new Submission(1, now - 60000 - i, now, new com.google.gson.Gson().toJson(
                    java.util.Collections.singletonList(new Answer("q1", null, picked[i], null, null, null))), null, null),
                    im.actor.core.util.RandomUtils.nextRid());
        }
        waitFor("both submissions on my device", () -> item(me, peer, "c1") != null && item(me, peer, "c2") != null);

        Activity exam = openFromChatList("Choice Exam");
        tap(exam, R.id.title);
        Activity info = opened(exam);
        tapText(info.getWindow().getDecorView(), info.getString(R.string.exam_results));
        Activity results = opened(info);
        see(results.getWindow().getDecorView(), "both submissions listed", () ->
                shows(results.getWindow().getDecorView(), "Student") && shows(results.getWindow().getDecorView(), "Second student"));
        // a row: the member's name beside the avatar first, then each title with its value beside it (the start time, the duration)
        android.widget.TextView name = text(results.getWindow().getDecorView(), "Student");
        View row = (View) name.getParent();
        View start = row.findViewById(R.id.examSubmissionItemStartTitleTV), duration = row.findViewById(R.id.examSubmissionItemDurationTitleTV);
        assertTrue(shows(row, results.getString(R.string.exam_start_time)) && shows(row, results.getString(R.string.exam_duration)));
        assertTrue(topToBottom(name, start, duration) && beside(row.findViewById(R.id.examSubmissionItemAV), name));
        assertTrue(beside(start, row.findViewById(R.id.examSubmissionItemStartTV))
                && beside(duration, row.findViewById(R.id.examSubmissionItemDurationTV)));
        // no minimum yet: the grading asks for it and grades nothing
        tap(results, R.id.examAutoCorrectBT);
        assertEquals(results.getString(R.string.exam_auto_correct_min_pass_not_set_error), ShadowToast.getTextOfLatestToast());
        screenshot(results, "exam-auto-correct-results");

        // the minimum, in the exam's settings: each field under its words
        tapText(info.getWindow().getDecorView(), info.getString(R.string.exam_settings));
        Activity settings = opened(info);
        View page = settings.getWindow().getDecorView();
        see(page, "the settings' words", () -> shows(page, settings.getString(R.string.exam_start_time))
                && shows(page, settings.getString(R.string.exam_settings_start_time_hint))
                && shows(page, settings.getString(R.string.exam_end_time))
                && shows(page, settings.getString(R.string.exam_settings_end_time_hint)));
        assertTrue(topToBottom(text(page, settings.getString(R.string.settings_duration_limit)), shown(settings, R.id.examSettingDurationBT),
                text(page, settings.getString(R.string.settings_submission_limit)), shown(settings, R.id.examSettingSubmissionLimits),
                text(page, settings.getString(R.string.exam_settings_min_pass_score)), shown(settings, R.id.examSettingAutoCorrectMinPassScore)));
        type(settings, R.id.examSettingAutoCorrectMinPassScore, "2");
        // where the info page stands: two choices, each with its words
        tap(settings, R.id.examSettingIsInfoFirstLL);
        View where = dialogWith(R.id.examDialogInfoFirstRG);
        assertTrue(shows(where, settings.getString(R.string.exam_settings_show_info_location_first))
                && shows(where, settings.getString(R.string.exam_settings_show_info_location_last)));
        ShadowDialog.getLatestDialog().dismiss();
        screenshot(settings, "exam-settings");
        menu(settings, R.id.next);
        waitFor("the settings saved", settings::isFinishing);

        tap(results, R.id.examAutoCorrectBT);
        View verdict = dialogWith(R.id.examAutoCorrectDialogPassedTV);
        assertTrue(shows(verdict, results.getString(R.string.exam_auto_correct_result_pass, LayoutUtil.formatNumber("1")))
                && shows(verdict, results.getString(R.string.exam_auto_correct_result_failed, LayoutUtil.formatNumber("1"))));
        waitFor("the right one passed and the wrong one failed on the members' devices", () ->
                ((JsonContent) item(other, peer, "c1").getContent()).getRawJson().contains("\"admin_passed\":true")
                        && ((JsonContent) item(third, peer, "c2").getContent()).getRawJson().contains("\"admin_passed\":false"));
        // tapped again, the grading finds nothing left: no second verdict
        ShadowDialog.getLatestDialog().dismiss();
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(results, R.id.examAutoCorrectBT);
        waitFor("nothing left to grade", () -> results.getString(R.string.exam_auto_correct_not_found_error)
                .equals(ShadowToast.getTextOfLatestToast()));
        long settled = System.currentTimeMillis() + 2000;
        waitFor("a verdict, were one to come", () -> System.currentTimeMillis() > settled);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * The course's admin opens the lessons' editor from the course home's menu and adds a section,
     * a lesson in it and an exam through the add button's sheet; from the exam's management, its
     * question list takes a question. The lesson's thread, opened from the course home, takes the
     * admin's post and shows it again when opened anew. The member's device has each of them. The
     * exam's empty submissions, a new choice's file button and the course's empty members read their words;
     * the new course's empty picture goes once it has items.
     */
    private void aCourseGetsASectionALessonAndAnExam() {
        Peer peer = group("Course One", ApiGroupType.EDUCATION);
        Activity course = openFromChatList("Course One");
        see(course.getWindow().getDecorView(), "the empty course's picture", () -> course.findViewById(R.id.empty_image).isShown());
        menu(course, R.id.educationEditLessons);
        Activity lessons = opened(course);
        // the editor's one-time hint about its add button comes up a moment after it opens (over the sheet, were it open)
        tapInDialog(lessons.getString(R.string.dialog_ok));

        String[][] items = {{lessons.getString(R.string.education_section), "Week one"},
                {lessons.getString(R.string.education_lesson), "First lesson"},
                {lessons.getString(R.string.education_exam), "Quiz one"}};
        for (String[] item : items) {
            tap(lessons, R.id.educationAddFB);
            tapInDialog(item[0]);
            View sheet = sheet(R.id.educationEditItemTitleET);
            ((EditText) shownIn(sheet, R.id.educationEditItemTitleET)).setText(item[1]);
            if (item[0].equals(lessons.getString(R.string.education_lesson))) {
                see(sheet, "the section to pick", () ->
                        ((Spinner) sheet.findViewById(R.id.educationEditItemSectionSP)).getCount() == 2);
                ((Spinner) sheet.findViewById(R.id.educationEditItemSectionSP)).setSelection(1);
            }
            tapView(shownIn(sheet, R.id.educationEditItemDoneIV));
            waitFor(item[1] + " on the member's side", () -> memberHas(peer, item[1]));
        }

        tapText(lessons.getWindow().getDecorView(), "Quiz one");
        Activity examHome = opened(lessons);
        menu(examHome, R.id.edu_exam_management);
        Activity management = opened(examHome);
        tapText(management.getWindow().getDecorView(), "Submissions");
        Activity none = opened(management);
        see(none.getWindow().getDecorView(), "the empty submissions' words", () -> shows(none.findViewById(R.id.eduExamEmptySubmissionsTV),
                none.getString(R.string.form_empty_list_text)));
        back(none);
        tapText(management.getWindow().getDecorView(), "Questions");
        Activity questions = opened(management);
        tap(questions, R.id.eduExamQuestionAddItemFAB);
        Activity editor = opened(questions);
        type(editor, R.id.eduExamQuestionTitleET, "Name a prime");
        // a new choice's file button reads its words
        ((Spinner) shown(editor, R.id.eduExamQuestionTypesSP)).setSelection(1, false);
        tap(editor, R.id.eduExamQuestionAddChoiceIV);
        Activity choice = opened(editor);
        assertTrue("the file button's words", shows(choice.findViewById(R.id.eduExamChoiceAddFileBT),
                choice.getString(R.string.exam_question_attach_file_hint)));
        back(choice);
        // as a tap on the list would: the selection reaches the screen with its row, once laid out
        ((Spinner) shown(editor, R.id.eduExamQuestionTypesSP)).setSelection(2, false);
        type(editor, R.id.eduExamQuestionScoreET, "1");
        menu(editor, R.id.next);
        see(questions.getWindow().getDecorView(), "the question listed",
                () -> text(questions.getWindow().getDecorView(), "Name a prime") != null);
        // a question is a message in its exam's thread
        long examId = memberItem(peer, "Quiz one").getRid();
        waitFor("the question on the member's side", () -> holds(other.getModuleContext().getMessagesModule()
                .getConversationChildEngine(peer, examId), "Name a prime"));

        // a time limit set in the exam's settings: the answer screen, started from the exam's home, shows its timer
        back(questions);
        tapText(management.getWindow().getDecorView(), "Settings");
        Activity examSettings = opened(management);
        // the random order's box reads its words before any tap
        see(examSettings.getWindow().getDecorView(), "the random order's words", () -> shows(examSettings.getWindow().getDecorView(),
                examSettings.getString(R.string.exam_settings_not_show_questions_randomly)));
        tap(examSettings, R.id.examSettingDurationBT);
        View duration = sheet(R.id.durationMinuteNP);
        ((android.widget.NumberPicker) duration.findViewById(R.id.durationMinuteNP)).setValue(30);
        tapInDialog(examSettings.getString(R.string.dialog_accept));
        menu(examSettings, R.id.next);
        waitFor("the settings saved", examSettings::isFinishing);
        back(management);
        tap(examHome, R.id.eduExamStartBT);
        Activity answering = opened(examHome);
        see(answering.getWindow().getDecorView(), "the exam's timer", () -> {
            android.widget.TextView timer = answering.findViewById(R.id.eduExamAnswerTimerTV);
            return timer != null && timer.isShown() && timer.getText().length() > 0;
        });
        assertTrue(topToBottom(answering.findViewById(R.id.eduExamAnswerQuestionNumberTV), answering.findViewById(R.id.eduExamAnswerTimerTV),
                text(answering.getWindow().getDecorView(), "Name a prime"), answering.findViewById(R.id.eduExamAnswerFinishBT)));
        screenshot(answering, "edu-exam-answer");
        back(answering);

        // the lesson, from the course home's section: its thread
        long lessonId = memberItem(peer, "First lesson").getRid();
        assertEquals(R.id.educationItemTitleDescLL,
                ((View) text(course.getWindow().getDecorView(), "Week one").getParent()).getId());
        // the course home's counters and its items' icons stand off the screen's edges
        View home = course.getWindow().getDecorView();
        see(home, "the counters", () -> course.findViewById(R.id.lessonsItemsInfoLL).isShown());
        assertFalse("the empty picture over the items", course.findViewById(R.id.empty_image).isShown());
        int edge = (int) (8 * course.getResources().getDisplayMetrics().density);
        for (int id : new int[]{R.id.lessonsItemsInfoLessonsTV, R.id.lessonsItemsInfoSectionsTV, R.id.lessonsItemsInfoExamsTV}) {
            int[] ends = textEnds(course.findViewById(id));
            assertTrue(ends[0] >= edge && ends[1] <= home.getWidth() - edge);
        }
        View icon = ((View) text(home, "Week one").getParent().getParent()).findViewById(R.id.educationItemSectionEmptyAvatarIV);
        assertTrue(icon.isShown() && at(icon)[0] >= edge && at(icon)[0] + icon.getWidth() <= home.getWidth() - edge);
        screenshot(course, "addons2-course-home");
        tapText(course.getWindow().getDecorView(), "Week one");
        Activity section = opened(course);
        for (int i = 0; i < 2; i++) {
            tapText(section.getWindow().getDecorView(), "First lesson");
            Activity lesson = opened(section);
            if (i == 0) {
                type(lesson, R.id.et_message, "Read chapter one");
                tap(lesson, R.id.ib_send);
                waitFor("the post in the lesson on the member's side", () -> other.getModuleContext().getMessagesModule()
                        .getConversationChildEngine(peer, lessonId).getCount() > 0);
            }
            see(lesson.getWindow().getDecorView(), "the post in the lesson's thread",
                    () -> shows(lesson.getWindow().getDecorView(), "Read chapter one"));
            back(lesson);
        }
        // no member has a profile yet
        menu(course, R.id.educationMembers);
        see(home, "the empty members' words", () -> shows(course.findViewById(R.id.profilesEmptyTV), course.getString(R.string.empty)));
    }

    /** Whether the list holds a JSON item with this text. */
    private static boolean holds(im.actor.runtime.storage.ListEngine<Message> list, String part) {
        for (Message m : list.getItems()) {
            if (m.getContent() instanceof JsonContent && ((JsonContent) m.getContent()).getRawJson().contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The dialog or sheet shown last, once it holds the view of this id. */
    private static View sheet(int id) {
        waitFor("a sheet with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id),
                () -> dialog().findViewById(id) != null);
        return dialog();
    }

    /**
     * A meeting is made from the meetings' add button, opened from its row, and its agenda tab
     * takes an agenda; the member's device has both, the agenda in that meeting. The empty agenda
     * tab and the new agenda's empty decisions tab read their words. A second agenda, deleted from
     * its edit tab's menu, leaves only the first in the agenda tab, also once the meeting is opened
     * again, and on the member's device.
     */
    private void aMeetingGetsAnAgenda() {
        Peer peer = group("Board", ApiGroupType.MEETING);
        Activity meetings = openFromChatList("Board");
        see(meetings.getWindow().getDecorView(), "the empty list's words", () ->
                shows(meetings.getWindow().getDecorView(), meetings.getString(R.string.empty)));
        tap(meetings, R.id.meetingAdd);
        Activity edit = opened(meetings);
        type(edit, R.id.meetingTitleET, "Budget review");
        menu(edit, R.id.next);
        waitFor("the meeting on the member's side", () -> memberHas(peer, "Budget review"));

        // the meeting's row takes the tap over its whole size
        Jobs.tapText(meetings.getWindow().getDecorView(), "Budget review");
        Activity meeting = opened(meetings);
        tapText(meeting.getWindow().getDecorView(), meeting.getString(R.string.meeting_agendas));
        see(meeting.getWindow().getDecorView(), "the empty agenda's words", () ->
                shows(meeting.findViewById(R.id.meetingAgendaEmptyTV), meeting.getString(R.string.empty)));
        tap(meeting, R.id.meetingAddAgendaFAB);
        Activity agenda = opened(meeting);
        type(agenda, R.id.agendaTitleET, "Costs");
        // the stand-in answers each request under its own lock: held here, the agenda stays unacknowledged
        // and its row shows the pending icon
        synchronized (server) {
            waitFor("the agenda's meeting loaded", () -> {
                menu(agenda, R.id.next);
                return agenda.isFinishing();
            });
            View decor = meeting.getWindow().getDecorView();
            see(decor, "the agenda's row pending, its icon of some size", () -> find(decor, v -> v.getId() == R.id.meetingAgendaPendingIV
                    && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0) != null);
        }
        waitFor("the agenda on the member's side", () -> memberHas(peer, "Costs"));
        // the agenda, opened from its row, has no decisions yet
        tapText(meeting.getWindow().getDecorView(), "Costs");
        Activity costs = opened(meeting);
        tapText(costs.getWindow().getDecorView(), costs.getString(R.string.meeting_agendas_decisions));
        see(costs.getWindow().getDecorView(), "the empty decisions' words", () ->
                shows(costs.findViewById(R.id.meetingDecisionEmptyTV), costs.getString(R.string.empty)));
        long meetingId = memberItem(peer, "Budget review").getRid();
        String agendaJson = ((JsonContent) memberItem(peer, "Costs").getContent()).getRawJson();
        assertTrue(agendaJson, agendaJson.contains("\"meeting_id\":" + meetingId));
        back(costs);

        // a second agenda, deleted from its edit tab's menu: only Costs stays listed, on the member's device too
        tap(meeting, R.id.meetingAddAgendaFAB);
        Activity second = opened(meeting);
        type(second, R.id.agendaTitleET, "Travel");
        waitFor("the second agenda's meeting loaded", () -> {
            menu(second, R.id.next);
            return second.isFinishing();
        });
        waitFor("the second agenda on the member's side", () -> memberHas(peer, "Travel"));
        tapText(meeting.getWindow().getDecorView(), "Travel");
        Activity travel = opened(meeting);
        assertTrue(shadowOf(travel).getOptionsMenu().findItem(R.id.delete).isVisible());
        menu(travel, R.id.delete);
        confirm();
        see(meeting.getWindow().getDecorView(), "only Costs listed", () -> shows(meeting.getWindow().getDecorView(), "Costs")
                && !shows(meeting.getWindow().getDecorView(), "Travel"));
        waitFor("the agenda gone on the member's side, Costs kept", () -> !memberHas(peer, "Travel") && memberHas(peer, "Costs"));
        back(meeting);
        Jobs.tapText(meetings.getWindow().getDecorView(), "Budget review");
        Activity again = opened(meetings);
        tapText(again.getWindow().getDecorView(), again.getString(R.string.meeting_agendas));
        see(again.getWindow().getDecorView(), "only Costs listed after reopening", () -> shows(again.getWindow().getDecorView(), "Costs")
                && !shows(again.getWindow().getDecorView(), "Travel"));
    }

    /**
     * The forum's admin makes a section and a subject in it through the add button's sheet; the
     * member's post in the subject reaches this device in the subject's thread, and the admin's
     * answer from the subject's screen reaches the member in that subject.
     */
    private void aForumSubjectTakesTheMembersPost() {
        Peer peer = group("Town Forum", ApiGroupType.FORUM);
        Activity forum = openFromChatList("Town Forum");
        String[][] items = {{forum.getString(R.string.forum_section), "Sports"},
                {forum.getString(R.string.forum_subject), "Football"}};
        for (String[] item : items) {
            tap(forum, R.id.forumAddFB);
            tapInDialog(item[0]);
            Activity create = opened(forum);
            type(create, R.id.forumItemTitleET, item[1]);
            if (item[0].equals(forum.getString(R.string.forum_subject))) {
                see(create.getWindow().getDecorView(), "the section to pick", () ->
                        ((Spinner) create.findViewById(R.id.forumItemSectionSP)).getCount() == 2);
                ((Spinner) create.findViewById(R.id.forumItemSectionSP)).setSelection(1);
            }
            menu(create, R.id.next);
            waitFor(item[1] + " on the member's side", () -> memberHas(peer, item[1]));
        }
        see(forum.getWindow().getDecorView(), "the section's expand arrow", () -> find(forum.getWindow().getDecorView(),
                v -> v.getId() == R.id.headerExpandIV && v.isShown() && v.getWidth() > 0) != null);
        long subjectId = memberItem(peer, "Football").getRid();
        other.sendMessage(peer, "Goal!", null, subjectId, null);

        waitFor("the post on this device", () -> me.getModuleContext().getMessagesModule()
                .getConversationChildEngine(peer, subjectId).getCount() > 0);
        tapText(forum.getWindow().getDecorView(), "Football");
        Activity subject = opened(forum);
        see(subject.getWindow().getDecorView(), "the member's post in the subject's thread",
                () -> shows(subject.getWindow().getDecorView(), "Goal!"));
        type(subject, R.id.et_message, "Well played");
        tap(subject, R.id.ib_send);
        waitFor("the answer in the subject on the member's side", () -> {
            for (Message m : other.getModuleContext().getMessagesModule()
                    .getConversationChildEngine(peer, subjectId).getItems()) {
                if (m.getContent() instanceof TextContent && "Well played".equals(((TextContent) m.getContent()).getText())) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * The agenda Costs of the meeting Budget review takes two decisions from its Decisions tab's add
     * button, one with a description (its row reads the title above it) and one without (its row
     * shows the title alone); one, opened from its row, is deleted from its editor's menu. The tab
     * lists only the other, also once the meeting is opened again from the chat list, and the
     * member's device holds only the other.
     */
    private void anAgendasDecisionIsDeleted() {
        for (int pass = 0; pass < 2; pass++) {
            Activity meetings = openFromChatList("Board");
            Peer peer = Peer.fromUniqueId(meetings.getIntent().getLongExtra("chat_peer", 0));
            tapText(meetings.getWindow().getDecorView(), "Budget review");
            Activity meeting = opened(meetings);
            tapText(meeting.getWindow().getDecorView(), meeting.getString(R.string.meeting_agendas));
            tapText(meeting.getWindow().getDecorView(), "Costs");
            Activity costs = opened(meeting);
            View decisions = costs.getWindow().getDecorView();
            tapText(decisions, costs.getString(R.string.meeting_agendas_decisions));
            if (pass == 0) {
                for (String[] d : new String[][]{{"Hire two", "Two engineers"}, {"Cut travel", ""}}) {
                    tap(costs, R.id.meetingAddDecisionFAB);
                    Activity add = opened(costs);
                    type(add, R.id.decisionTitleET, d[0]);
                    type(add, R.id.decisionDescriptionET, d[1]);
                    waitFor("the decision's agenda loaded", () -> {
                        menu(add, R.id.next);
                        return add.isFinishing();
                    });
                    waitFor(d[0] + " on the member's side", () -> memberHas(peer, d[0]));
                }
                see(decisions, "a title above its description, and a title alone", () -> shows(decisions, "Cut travel")
                        && shows(decisions, "Two engineers") && topToBottom(text(decisions, "Hire two"), text(decisions, "Two engineers"))
                        && ((View) text(decisions, "Cut travel").getParent()).findViewById(R.id.decisionDescriptionTV).getVisibility() == View.GONE);
                tapText(decisions, "Cut travel");
                Activity decision = opened(costs);
                menu(decision, R.id.delete);
                confirm();
            }
            see(decisions, "only the other decision", () -> shows(decisions, "Hire two") && !shows(decisions, "Cut travel"));
            waitFor("only the other decision on the member's side", () -> memberHas(peer, "Hire two") && !memberHas(peer, "Cut travel"));
            back(costs);
            back(meeting);
            back(meetings);
        }
    }

    /**
     * The shop's admin accepts the terms and turns on courier delivery with its price in the
     * delivery settings, then post delivery with a price by weight from the post prices' sheet;
     * adds two categories in the categories editor and deletes one with its bin; creates a
     * product in that category with a new tag (category sheet, tag sheet, tag editor), all from
     * the group's info; the member's device has the settings, the category and the tagged product.
     * A slider banner dropped in a save that fails is kept.
     */
    private void aShopsSettingsCategoriesAndProductsAreSaved() {
        Peer peer = group("Corner Shop", ApiGroupType.SHOP);
        Activity shop = openFromChatList("Corner Shop");
        tap(shop, R.id.title);
        Activity info = opened(shop);
        tapText(info.getWindow().getDecorView(), info.getString(R.string.shop_settings_terms));
        Activity terms = opened(info);
        tap(terms, R.id.shopAcceptTermsCV);
        waitFor("the terms accepted on the member's side", () -> memberHas(peer, "\"is_term_accepted\":true"));

        tapText(info.getWindow().getDecorView(), info.getString(R.string.shop_settings_delivery));
        waitFor("the delivery settings opened", () -> shadowOf(shop).peekNextStartedActivity() != null);
        Activity delivery = opened(shop);
        // the province's and the city's pickers, each below its word
        View deliveryDecor = delivery.getWindow().getDecorView();
        int[][] pickers = {{R.string.form_elm_province, R.id.shopProvinceSP}, {R.string.form_city_or_district, R.id.shopCitySP}};
        for (int[] p : pickers) {
            see(deliveryDecor, delivery.getString(p[0]), () -> text(deliveryDecor, delivery.getString(p[0])) != null);
            View word = text(deliveryDecor, delivery.getString(p[0]));
            View picker = shown(delivery, p[1]);
            assertTrue(delivery.getString(p[0]), word.getParent() == picker.getParent() && word.getBottom() <= picker.getTop()
                    && ((android.view.ViewGroup) picker.getParent()).indexOfChild(word) + 1 == ((android.view.ViewGroup) picker.getParent()).indexOfChild(picker));
        }
        screenshot(delivery, "addons2-shop-delivery");
        tap(delivery, R.id.shopCourierDeliveryCB);
        waitFor("courier delivery on the member's side", () -> memberHas(peer, "\"is_courier_enabled\":true"));
        EditText price = (EditText) shown(delivery, R.id.shopCourierShippingCostDET);
        price.requestFocus();
        price.setText("5000");
        price.clearFocus();
        waitFor("the courier's price on the member's side", () -> memberHas(peer, "\"courier_price\":5000"));

        // post delivery, and a price by weight from the post prices' sheet
        tap(delivery, R.id.shopPostDeliveryCB);
        waitFor("post delivery on the member's side", () -> memberHas(peer, "\"is_post_enabled\":true"));
        Jobs.tapText(shown(delivery, R.id.shopPostShippingCostContainerLL), delivery.getString(R.string.shop_delivery_post_costs));
        View sheet = dialogWith(R.id.shopEditPostPriceTitleET);
        ((EditText) shownIn(sheet, R.id.shopEditPostPriceTitleET)).setText("Light parcels");
        ((EditText) shownIn(sheet, R.id.shopEditPostPriceFromDET)).setText("1");
        ((EditText) shownIn(sheet, R.id.shopEditPostPriceToDET)).setText("1000");
        ((EditText) shownIn(sheet, R.id.shopEditPostPriceDET)).setText("3000");
        Jobs.tap(shownIn(sheet, R.id.shopEditPostPriceAddIV));
        see(sheet, "the price listed in the sheet",
                () -> ((RecyclerView) sheet.findViewById(R.id.shopEditPostPriceRV)).getChildCount() == 1);
        // a range whose start is above its end is not added
        ((EditText) shownIn(sheet, R.id.shopEditPostPriceTitleET)).setText("Heavy parcels");
        ((EditText) shownIn(sheet, R.id.shopEditPostPriceFromDET)).setText("5000");
        ((EditText) shownIn(sheet, R.id.shopEditPostPriceToDET)).setText("2000");
        ((EditText) shownIn(sheet, R.id.shopEditPostPriceDET)).setText("8000");
        Jobs.tap(shownIn(sheet, R.id.shopEditPostPriceAddIV));
        assertEquals(1, ((RecyclerView) sheet.findViewById(R.id.shopEditPostPriceRV)).getAdapter().getItemCount());
        Jobs.tap(shownIn(sheet, R.id.shopEditPostPriceDoneIV));
        waitFor("the post's price on the member's side", () -> memberHas(peer, "\"to_weight\":1000"));
        see(delivery.getWindow().getDecorView(), "the post's price listed",
                () -> ((RecyclerView) delivery.findViewById(R.id.shopShippingCostRV)).getChildCount() == 1);
        back(delivery);

        // the categories editor: two added, one deleted with its bin
        tapText(info.getWindow().getDecorView(), info.getString(R.string.shop_settings_categories));
        waitFor("the categories opened", () -> shadowOf(shop).peekNextStartedActivity() != null);
        Activity categories = opened(shop);
        for (String title : new String[]{"Fruit", "Old stock"}) {
            tap(categories, R.id.shopAddCategoryFAB);
            ((EditText) dialogWith(R.id.dialogTitle).findViewById(R.id.dialogTitle)).setText(title);
            confirm();
            waitFor(title + " on the member's side", () -> memberHas(peer, title));
        }
        RecyclerView list = (RecyclerView) shown(categories, R.id.shopCategoriesRV);
        see(list, "both categories listed", () -> list.getChildCount() == 2 && shows(list, "Old stock"));
        Jobs.tap(row(list, android.widget.LinearLayout.class, "Old stock").findViewById(R.id.shopCategoryDeleteIV));
        confirm();
        waitFor("the category deleted on the member's side", () -> !memberHas(peer, "Old stock"));
        see(list, "one category left", () -> list.getChildCount() == 1 && shows(list, "Fruit"));
        back(categories);

        // a product in that category, with a new tag
        tapText(info.getWindow().getDecorView(), info.getString(R.string.shop_settings_manage_products));
        waitFor("the products opened", () -> shadowOf(shop).peekNextStartedActivity() != null);
        Activity products = opened(shop);
        Jobs.tapText(products.getWindow().getDecorView(), products.getString(R.string.shop_product_create));
        Activity product = opened(products);
        Jobs.tap(shown(product, R.id.shopCatTV));
        tapInDialog("Fruit");
        Jobs.tap(dialogWith(R.id.shopTagDoneBT).findViewById(R.id.shopTagDoneBT));
        see(product.getWindow().getDecorView(), "the category picked", () -> shows(product.getWindow().getDecorView(), "Fruit"));
        Jobs.tapText(product.getWindow().getDecorView(), product.getString(R.string.shop_product_add_tags));
        View tags = dialogWith(R.id.shopTagRV);
        Jobs.tap(shownIn(tags, R.id.shopTagAddBT));
        View tagEditor = dialogWith(R.id.projectTagNameET);
        ((EditText) shownIn(tagEditor, R.id.projectTagNameET)).setText("Fresh");
        Jobs.tap(shownIn(tagEditor, R.id.projectTagDoneBT));
        see(tags, "the new tag to pick", () -> text(tags, "Fresh") != null);
        Jobs.tapText(tags, "Fresh");
        Jobs.tap(shownIn(tags, R.id.shopTagDoneBT));
        type(product, R.id.shopPrdNameET, "Apples");
        type(product, R.id.shopPrdPriceET, "12000");
        // a weight typed and then cleared is left out, not saved as 0
        type(product, R.id.shopPrdWeightET, "250");
        type(product, R.id.shopPrdWeightET, "");
        menu(product, R.id.next);
        confirm();
        waitFor("the product on the member's side", () -> memberHas(peer, "Apples"));
        // the product is in the category and has the picked tag (a tag is sent in a thread of its own)
        String json = ((JsonContent) memberItem(peer, "Apples").getContent()).getRawJson();
        assertTrue(json, json.contains(String.valueOf(memberItem(peer, "Fruit").getRid()))
                && json.matches("(?s).*tags\\\\?\":\\[-?[0-9]+\\].*"));
        assertFalse(json, json.matches("(?s).*weight\\\\?\":0[^0-9].*"));

        // the slider: a banner dropped when the save then fails (the shop info's message deleted
        // on the member's device meanwhile) stays, also once the screen is left
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banner.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        long banner = RandomUtils.nextRid();
        me.sendDocument(peer, picture.getAbsolutePath(), banner, null, null, null, null);
        waitFor("the banner on the member's side", () -> other.getConversationEngine(peer).getValue(banner) != null);
        Message shopInfo = memberItem(peer, "is_term_accepted");
        await(me.getModuleContext().getMessagesModule().updateJson(peer, ((JsonContent) shopInfo.getContent()).getRawJson()
                .replace("\"banner_images\":[]", "\"banner_images\":[{\"image_id\":" + banner + ",\"sort_key\":1}]"), shopInfo.getRid(), null));
        waitFor("the banner in the shop info", () -> memberHas(peer, "\"image_id\":" + banner));
        tapText(info.getWindow().getDecorView(), info.getString(R.string.shop_settings_general_setting));
        waitFor("the general settings opened", () -> shadowOf(shop).peekNextStartedActivity() != null);
        Activity general = opened(shop);
        waitFor("the slider row bound", () -> shown(general, R.id.generalSettingFragSliderTV).hasOnClickListeners());
        tap(general, R.id.generalSettingFragSliderTV);
        Activity slider = opened(general);
        View bin = shown(slider, R.id.shopDeleteRowIB);
        await(other.deleteMessages(peer, new long[]{shopInfo.getRid()}));
        tapView(bin);
        Dialog before = ShadowDialog.getLatestDialog();
        menu(slider, R.id.next);
        waitFor("the save failed", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        CONTROLLERS.get(slider).pause().stop().destroy();
        me.sendMessage(peer, "Slider left", null, null, null);
        waitFor("the note on the member's side", () -> other.getConversationEngine(peer).getItems().stream().anyMatch(m ->
                m.getContent() instanceof TextContent && "Slider left".equals(((TextContent) m.getContent()).getText())));
        assertNotNull("the dropped banner kept", other.getConversationEngine(peer).getValue(banner));
    }

    /**
     * With money in the wallet (a paid charge), the user opens the wallet from the root screen's
     * drawer, gives the identity and bank account that the withdraw asks for, and the withdraw
     * screen opens on the wallet's account; the transactions tab lists the charge.
     */
    private void theWalletWithdrawsAndListsItsTransactions() {
        signedIn();
        server.setChargesPaid(true);
        await(me.getModuleContext().getWalletModule().newWalletCharge("W", "Teacher", 50000, "back"));
        server.setChargesPaid(false);

        RootActivity root = rootScreen();
        View decor = root.getWindow().getDecorView();
        NavigationView drawer = (NavigationView) find(decor, v -> v instanceof NavigationView);
        see(decor, "the wallet in the drawer", () -> drawer.getMenu().findItem(R.id.nav_wallet).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        Activity wallet = opened(root);
        // not verified yet: the withdraw asks for the identity and bank account first (the operations
        // take their taps once the wallet's account is read)
        waitFor("the withdraw row bound", () -> shown(wallet, R.id.walletOperationWithdrawLL).hasOnClickListeners());
        tap(wallet, R.id.walletOperationWithdrawLL);
        Intent register = shadowOf(wallet).peekNextStartedActivityForResult().intent;
        Activity account = opened(wallet);
        type(account, R.id.walletAuthenticationNameET, "Sara");
        type(account, R.id.walletAuthenticationLastNameET, "Teacher");
        type(account, R.id.walletAuthenticationNationalCodeET, "0012345678");
        type(account, R.id.walletAuthenticationShebaCodeET, "IR120000000000000000000001");
        type(account, R.id.walletAuthenticationCardNumberET, "6037990000000001");
        menu(account, R.id.next);
        waitFor("the account saved", account::isFinishing);
        shadowOf(wallet).receiveResult(register, Activity.RESULT_OK, null);
        Activity withdraw = opened(wallet);
        shown(withdraw, R.id.walletOprWithdrawAccountContainerLL);

        // the withdraw screen opens on the wallet's account
        shown(withdraw, R.id.walletOprWithdrawAmountDET);
        back(withdraw);

        tapText(wallet.getWindow().getDecorView(), wallet.getString(R.string.wallet_transactions));
        RecyclerView transactions = (RecyclerView) wallet.findViewById(R.id.walletTransactionsRV);
        see(wallet.getWindow().getDecorView(), "the charge listed",
                () -> transactions.getAdapter().getItemCount() == 1 && transactions.getChildCount() == 1);
    }

    /** Back on a screen that another one covered. */
    private static void resume(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
        idle();
    }
}
