package link.zamin.balonet.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import im.actor.core.Messenger;
import im.actor.core.api.ApiGroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.survey.entity.Choice;
import im.actor.core.modules.survey.entity.Question;
import im.actor.core.modules.survey.entity.Schema;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import standin.server.StandInServer;

import static link.zamin.balonet.launch.Jobs.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A survey answered by a member from the root screen (a required question left empty once), then, the member
 * made an admin, its results, a question's results, the submissions and the export.
 */
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurveyJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        // The endpoint is set before the app's messenger is built for any test.
        System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.getEndpoint());
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Finish tapped and confirmed in its dialog. */
    private static void finish(Activity answer) {
        // The finish button opens a confirmation AlertDialog, whose positive button sends the
        // answer.
        tap(answer, R.id.surveyAnswerFinishBT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the answer sent", () -> true);
    }

    private static Activity shortcut(Activity info, int title) {
        // Taps the row whose text is the given string on the group info screen and returns the
        // activity it opened; the info activity stays as the base for every later shortcut.
        tapText(decor(info), info.getString(title));
        return opened(info);
    }

    @Test
    public void aMemberAnswersAndTheResultsShow() throws Exception {
        // the storage permission, as a user grants it on the disclosure screen (the export writes to Downloads)
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Messenger me = ActorSDKMessenger.messenger();
        // The member signs up and syncs first, so the group the host creates next can reach the
        // chat list.
        signUp(me, 989127792001L, "Member");
        waitFor("the first sync", () -> me.getAppStateVM().isDialogsLoaded());
        Messenger host = otherDevice(server);
        signUp(host, 989127792002L, "Host");
        await(host.findPeers("989127792001"));
        // await returns the new survey group's id, with the member added on creation.
        int gid = await(host.createGroup("Poll", null, new int[]{me.myUid()}, ApiGroupType.SURVEY, null, null, null));
        Peer peer = Peer.group(gid);
        // the host's questions: a choice with a photo, and a required descriptive one
        File photo = new File(System.getProperty("java.io.tmpdir"), "colours" + System.nanoTime() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        host.sendMedia(peer, photo.getPath(), false, 16, 16, 0, null, null, null);
        // The question points to a message id, so the test waits until the photo's message reaches
        // the member's conversation and takes its rid.
        waitFor("the photo here", () -> me.getModuleContext().getMessagesModule().getConversationEngine(peer).getItems().stream()
                .anyMatch(m -> m.getContent() instanceof im.actor.core.entity.content.PhotoContent));
        long photoId = me.getModuleContext().getMessagesModule().getConversationEngine(peer).getItems().stream()
                .filter(m -> m.getContent() instanceof im.actor.core.entity.content.PhotoContent).findFirst().get().getRid();
        ArrayList<Choice> choices = new ArrayList<>(Arrays.asList(
                new Choice("c1", "Red", null, null, 1L), new Choice("c2", "Blue", null, null, 2L)));
        ArrayList<Question> questions = new ArrayList<>(Arrays.asList(
                new Question("q1", "Favourite colour", null, photoId, Question.TYPE_MULTIPLE_CHOICE, choices, null, 1L, false),
                new Question("q2", "Why", null, null, Question.TYPE_DESCRIPTIVE, null, null, 2L, true)));
        // setSchema stores the two questions on the server; the member's copy is read back until
        // both are present.
        await(host.getSurveyModule().setSchema(peer, new Schema(null, null, null, questions, true, 0, false, false, 0, false)));
        waitFor("the questions here", () -> me.getSurveyModule().getSchema(peer).getQuestions().size() == 2);

        // the member starts the survey from the chat list, picks a colour, leaves the required answer empty once
        Activity survey = openFromChatList("Poll");
        // the button takes its click once the last submission is read (HomeFragment.bindStartBtn)
        waitFor("the start button bound", () -> shown(survey, R.id.surveyStartBT).hasOnClickListeners());
        tap(survey, R.id.surveyStartBT);
        Activity answer = opened(survey);
        // Blue is picked before the layout checks, so the chosen state is in place when they run.
        tapText(decor(answer), "Blue");
        // the counter, the question and its choices, then the buttons that move on
        assertTrue(topToBottom(shown(answer, R.id.surveyAnswerQuestionNumberTV), text(decor(answer), "Favourite colour"),
                text(decor(answer), "Blue"), shown(answer, R.id.surveyAnswerNextQuestionBT)));
        // each choice's radio button on its line, beside its words
        for (String choice : new String[]{"Red", "Blue"}) {
            TextView words = text(decor(answer), choice);
            // Each choice's radio button sits in the same parent as its words and must stand
            // beside them.
            assertTrue(choice, beside(((View) words.getParent()).findViewById(R.id.surveyChoiceItemRB), words));
        }
        // the question's photo has a height, its download button over it
        View photoView = shown(answer, R.id.surveyAnswerQuestionMV);
        // The photo's image view needs a height, and its center action frame must lie over it.
        assertTrue(photoView.findViewById(R.id.mediaViewImageDV).getHeight() > 0
                && over(photoView.findViewById(R.id.mediaViewCenterActionFL), photoView.findViewById(R.id.mediaViewImageDV)));
        screenshot(answer, "survey-answer");
        tap(answer, R.id.surveyAnswerNextQuestionBT);
        // Moving on waits for the second question, the finish button and the required mark
        // together.
        see(decor(answer), "the second question, marked required", () -> shows(decor(answer), "Why") && shown(answer, R.id.surveyAnswerFinishBT).isShown()
                && shows(decor(answer), answer.getString(R.string.form_elm_required)));
        finish(answer);
        // Finishing with the required answer empty brings up a sheet listing the required
        // questions; it must be showing and name Why.
        waitFor("the required questions' sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.reqQueErItemsTV) != null);
        Dialog required = ShadowDialog.getLatestDialog();
        assertTrue("the required question named", required.isShowing()
                && String.valueOf(((TextView) required.findViewById(R.id.reqQueErItemsTV)).getText()).contains("Why"));
        // Skip closes the sheet without sending, so the answer can be typed and the survey
        // finished again.
        required.findViewById(R.id.reqQueErSkipTV).performClick();
        type(answer, R.id.surveyAnswerET, "Bright and calm");
        finish(answer);
        // Waits until the host's device holds the message carrying the answer and its raw JSON
        // includes "status":1.
        waitFor("the finished answer on the host's device", () -> item(host, peer, "Bright and calm") != null
                && item(host, peer, "Bright and calm").getContent().toString() != null
                && ((im.actor.core.entity.content.JsonContent) item(host, peer, "Bright and calm").getContent()).getRawJson().contains("\"status\":1"));

        // the member made an admin: the results from the group info, a question's results, the submissions, the export
        await(host.makeAdmin(gid, me.myUid()));
        // The member's group model must report admin rights before the admin shortcuts are used.
        waitFor("the admin's rights here", () -> me.getGroups().get(gid).getIsCanEditAdmins().get());
        Activity poll = openFromChatList("Poll");
        ((View) shown(poll, R.id.titleContainer).getParent().getParent()).performClick();
        Activity info = opened(poll);
        // The submissions string leads to the results screen, which lists every question.
        Activity results = shortcut(info, R.string.survey_submissions);
        see(decor(results), "the questions' results", () -> shows(decor(results), "Favourite colour") && shows(decor(results), "Why"));
        tapText(decor(results), "Favourite colour");
        Activity question = opened(results);
        // The expected count is built with LayoutUtil.formatNumber, so its digits match the
        // screen's.
        see(decor(question), "the question's answer count", () -> shows(decor(question),
                question.getString(R.string.survey_result_answer_count, im.actor.sdk.util.LayoutUtil.formatNumber(1))));
        // as a pie, with its legend: the chosen colour
        ((android.widget.Spinner) shown(question, R.id.surveyResultTypeSP)).setSelection(1);
        see(decor(question), "the colour's results", () -> shows(decor(question), "Blue"));
        // counted rather than in percent: the slice reads its one answer, with no percent sign
        ((android.widget.Spinner) shown(question, R.id.surveyResultPercentSP)).setSelection(1);
        com.github.mikephil.charting.charts.PieChart pie = (com.github.mikephil.charting.charts.PieChart) shown(question, R.id.surveyResultPC);
        // The first data set's formatter must label the first slice "1": the single count with no
        // percent sign.
        see(decor(question), "the slice's count", () -> {
            com.github.mikephil.charting.data.PieDataSet slices = pie.getData().getDataSets().get(0);
            return "1".equals(slices.getValueFormatter().getPieLabel(slices.getEntryForIndex(0).getValue(), slices.getEntryForIndex(0)));
        });

        Activity submissions = shortcut(info, R.string.survey_settings_submissions);
        // The member's submission is opened by tapping its name.
        tapText(decor(submissions), "Member");
        Activity submission = opened(submissions);
        see(decor(submission), "the member's answers", () -> shows(decor(submission), "Bright and calm"));
        // each question over its answer
        assertTrue(topToBottom(text(decor(submission), "Favourite colour"), text(decor(submission), "Blue"),
                text(decor(submission), "Why"), text(decor(submission), "Bright and calm")));
        screenshot(submission, "survey-submission");

        // the start page's file button has its word
        Activity page = shortcut(info, R.string.survey_settings_start_page);
        // The start page must show the pick-photo text on its file button.
        assertTrue(shows(decor(page), page.getString(R.string.survey_pick_photo)));
        screenshot(page, "survey-page");

        // the info page saved again keeps its header's admins-only mark, its note, photo and video, and a field's mask
        com.google.gson.JsonArray infoFields = new com.google.gson.JsonArray();
        // Five fields are built with the form builders and serialized with toGsonJson(true): an
        // admins-only header, a note, a photo, a video and a single-line field with the mask
        // 000-000.
        infoFields.add(im.actor.core.modules.form.builder.model.FormHeader.createInstance("Office use").setForAdmin(true).toGsonJson(true));
        infoFields.add(im.actor.core.modules.form.builder.model.FormNote.createInstance("Bring your card").toGsonJson(true));
        infoFields.add(im.actor.core.modules.form.builder.model.FormElementPhoto.createInstance().setTitle("Card photo").setCanChooseFromGallery(true).toGsonJson(true));
        infoFields.add(im.actor.core.modules.form.builder.model.FormElementVideo.createInstance().setTitle("Short clip").toGsonJson(true));
        infoFields.add(im.actor.core.modules.form.builder.model.FormElementTextSingleLine.createInstance().setTitle("Card number")
                .setExt(new java.util.HashMap<>(java.util.Map.of("mask", "000-000"))).toGsonJson(true));
        await(host.getSurveyModule().setInfoPageSchema(peer, infoFields));
        // The member waits for its copy of the info page, taking the forAdmin key as the sign it
        // arrived.
        waitFor("the info page here", () -> me.getSurveyModule().getInfoPageJsonSchema(peer).contains("forAdmin"));
        Activity infoPage = shortcut(info, R.string.survey_settings_info_page);
        tap(infoPage, R.id.surveyInformationSaveBT);
        // The activity finishing marks the save as done, after which the schema is read again.
        waitFor("the info page saved", infoPage::isFinishing);
        String saved = me.getSurveyModule().getInfoPageJsonSchema(peer);
        // Every part set by the host must survive the round trip through the member's info-page
        // screen.
        assertTrue(saved, saved.contains("forAdmin") && saved.contains("Bring your card") && saved.contains("Card photo")
                && saved.contains("canChooseFromGallery") && saved.contains("Short clip") && saved.contains("000-000"));

        // the question's editor: its required box and a new choice's file button read their words
        Activity builder = shortcut(info, R.string.survey_settings_questions);
        tapText(decor(builder), "Favourite colour");
        Activity editor = opened(builder);
        // The question editor's required box must read the required text, and a new choice's file
        // button the attach-file hint.
        assertTrue(shows(shown(editor, R.id.surveyQuestionRequiredCB), editor.getString(R.string.form_elm_required)));
        tap(shown(editor, R.id.surveyQuestionAddChoiceIV));
        Activity choice = opened(editor);
        assertTrue(shows(shown(choice, R.id.surveyChoiceAddFileBT), choice.getString(R.string.survey_question_attach_file_hint)));
        // Both activities are finished before the next shortcut is taken from the info screen.
        choice.finish();
        editor.finish();

        // the settings: the enabled row, tapped, turns the survey off
        Activity settings = shortcut(info, R.string.survey_settings);
        // each row under its words
        assertTrue(topToBottom(text(decor(settings), settings.getString(R.string.survey_settings_enabled)),
                text(decor(settings), settings.getString(R.string.survey_settings_enabled_hint)),
                text(decor(settings), settings.getString(R.string.settings_duration_limit)), shown(settings, R.id.surveySettingDurationBT),
                text(decor(settings), settings.getString(R.string.settings_submission_limit)), shown(settings, R.id.surveySettingSubmissionLimits)));
        screenshot(settings, "survey-settings");
        // Tapping the row's container, not the box itself, must untick the enabled checkbox.
        tap(shown(settings, R.id.surveySettingDisabledContainerCL));
        assertTrue("the row unticks its box", !((android.widget.CheckBox) settings.findViewById(R.id.surveySettingDisabledCB)).isChecked());
        menu(settings, R.id.next);
        // The next menu item saves the settings, and the host's copy of the schema must turn
        // disabled.
        waitFor("the survey off on the host's device", () -> host.getSurveyModule().getSchema(peer).getDisabled());

        Activity export = shortcut(info, R.string.settings_export);
        tap(export, R.id.exportCSV);
        // The export screen shows the written file's path as text; the wait ends once it is shown
        // and the file holds data.
        see(decor(export), "the exported file", () -> export.findViewById(R.id.openCSVFile).isShown()
                && new File(String.valueOf(((TextView) export.findViewById(R.id.openCSVFile)).getText())).length() > 0);
        String csv = new String(Files.readAllBytes(new File(String.valueOf(
                ((TextView) export.findViewById(R.id.openCSVFile)).getText())).toPath()), StandardCharsets.UTF_8);
        // The file is read as UTF-8 and must contain the member's descriptive answer.
        assertTrue(csv, csv.contains("Bright and calm"));
    }
}
