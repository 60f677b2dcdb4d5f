/*
 * Robolectric tests run the error-question training flow against an in-process stub server. setUp
 * stores one error question for user 7, fetchPractice asks the manager for its practice set, and
 * startTraining opens the training screen with that set. Helpers turn pages, pick options and
 * submit; each test then checks the rows the server stored, or the screens and intents that
 * follow. The stub server and its store are shared state, started per test and stopped after it.
 * Idling the main looper after each step runs posted work before anything is asserted.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorQuestionManager;
import unnamed.JsonConverter;
import unnamed.RequestCallback;

/** The conquer training of an error question, its result and the pushed questions. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTrainTest {

    /**
     * The server must be started before the app is pointed at its URL. The stored row's user_id 7
     * matches the user set on LosApp here.
     */
    @Before
    public void setUp() throws Exception {
        // start returns the base URL that the app is then pointed at.
        String url = StubServer.start();
        TestBackend.pointAppAt(url);
        LosApp.getInstance().setUser(JsonConverter.fromJson(User.class, "{\"user_id\":7,\"status\":2}"));
        // error question 5 holds the system question 50, the id the details screen hands the training
        StubServer.store().insert("error_questions", Json.obj("wrong_id", 5L, "user_id", 7L, "subject_id", 3,
                "themeVO", Json.obj("theme_id", 50L, "title", "3 + 4 = ?"),
                "create_time", System.currentTimeMillis(), "correct_time", 0, "review_status", 0));
    }

    /**
     * Pairs with setUp, so each test runs against a server it started itself.
     */
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The practice set of error question 5, as SubmitThread asks for it. */
    private static ArrayList<ExaminationQuestion> fetchPractice() {
        // Collects the result from whichever callback runs; got.get(0) throws if neither ran
        // before the looper went idle.
        final List<Object> got = new ArrayList<Object>();
        // 5L and 3 match the stored wrong_id and subject_id of the error question that setUp
        // inserted.
        ErrorQuestionManager.getInstance().submitErrorAnswer(5L, 3, 1, 1, "", 0, 0, new RequestCallback(null) {
            @Override public void onSuccess(Object result) { got.add(result); }
            @Override public void onFailure(Object result) { got.add(result); }
        });
        // Runs the callback posted to the main thread, so got is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A failure result that is not a list fails here with a ClassCastException. Copying into a
        // fresh ArrayList lets callers insert into it, as the composite-question test does at
        // index 1.
        return new ArrayList<ExaminationQuestion>((List<ExaminationQuestion>) got.get(0));
    }

    /**
     * Opens the training screen through create, start and resume, so its pages are built on
     * return.
     */
    private static ErrorQuestionConquerTrainAct startTraining(ArrayList<ExaminationQuestion> questions) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorQuestionConquerTrainAct.class);
        intent.putExtra("KEY_SUBJECT_ID", 3);
        intent.putExtra("examination_question_list", (Serializable) questions);
        // 50 is the theme_id of the stored question's themeVO, not its wrong_id 5.
        intent.putExtra("error_question_id", 50L);
        return Robolectric.buildActivity(ErrorQuestionConquerTrainAct.class, intent).setup().get();
    }

    /** Turns to the page and returns its answer bar: the bar that holds a view of that kind. */
    private static LinearLayout answerBar(ErrorQuestionConquerTrainAct act, int page, Class<?> kind) {
        // The pager keeps neighbouring pages as children, so more than one answer bar can be
        // attached at a time.
        ViewPager pager = (ViewPager) act.findViewById(R.id.practice_question_viewpager);
        // No smooth scroll, and the idle that follows lets the pager lay out the target page
        // before it is searched.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Each page's bar is told apart by the input it holds: RadioButton on the single-choice
        // page 0, CheckBox on page 1, EditText on the written page 2.
        for (int i = 0; i < pager.getChildCount(); i++) {
            LinearLayout bar = (LinearLayout) pager.getChildAt(i)
                    .findViewById(R.id.question_view_pager_adapter_question_bottom_layer);
            if (bar != null && holds(bar, kind)) {
                return bar;
            }
        }
        // Reached when no attached page has a bar holding that kind of view, for example after the
        // order of the practice set changes.
        throw new AssertionError("no answer bar on page " + page);
    }

    /**
     * Depth-first search over the view tree that stops at the first view of the given class.
     */
    private static boolean holds(View view, Class<?> kind) {
        if (kind.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), kind)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the option label ("A ", "B ", ...) of a choice question. */
    private static void choose(LinearLayout bar, int option) {
        ((ViewGroup) bar.getChildAt(option)).getChildAt(1).performClick();
    }

    /**
     * Turns back to the first (choice) page, where the submit button acts, and submits with the box
     * that adds the wrongly answered questions to the mistake book ticked.
     */
    private static void submitAndConfirm(ErrorQuestionConquerTrainAct act) {
        // Turns to page 0 first and discards the returned bar; only the page change matters.
        answerBar(act, 0, RadioButton.class);
        // The title's right text acts as the submit button and raises a confirmation dialog.
        act.findViewById(R.id.title_right_textview).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0).performClick();
        // The box is ticked before confirming, so the submission carries that choice. The idle
        // then runs the posted work, which includes starting the result screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The result screen is the activity the training screen started after confirmation.
     */
    private static TrainResultActivity openResult(ErrorQuestionConquerTrainAct act) throws Exception {
        Intent next = shadowOf(act).getNextStartedActivity();
        TrainResultActivity result = Robolectric.buildActivity(TrainResultActivity.class, next).setup().get();
        // Answers reach the stub store off the main thread, so this polls for all three rows of
        // the practice set, at most 50 sleeps of 100 ms (about 5 s). The idle afterwards delivers
        // the posted responses to the result screen.
        for (int i = 0; i < 50 && StubServer.store().table("practice_answers").size() < 3; i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** Choice and written answers are submitted, marked by the server, and the result shows. */
    @Test
    public void practiceIsAnsweredSubmittedAndMarked() throws Exception {
        // Option index 1 is the label "B".
        ErrorQuestionConquerTrainAct act = startTraining(fetchPractice());
        choose(answerBar(act, 0, RadioButton.class), 1);                       // 2 + 3 = ?  B (right)
        // Ticks only B on the multi-choice page, which the server marks wrong.
        choose(answerBar(act, 1, CheckBox.class), 1);                       // even numbers: B only (wrong)
        LinearLayout bar = answerBar(act, 2, EditText.class);
        ((EditText) bar.findViewById(R.id.child_question_edit_et)).setText("2*2*3");
        submitAndConfirm(act);
        TrainResultActivity result = openResult(act);

        // Theme ids 101, 102 and 103 are the single-choice, multi-choice and written questions of
        // the practice set, in page order.
        JSONObject single = StubServer.store().find("practice_answers", "theme_id", 101L);
        JSONObject multi = StubServer.store().find("practice_answers", "theme_id", 102L);
        JSONObject written = StubServer.store().find("practice_answers", "theme_id", 103L);
        // The stored answer is tied back to error question 5 through wrong_id.
        assertEquals(5L, single.getLong("wrong_id"));
        assertEquals(1, single.getInt("isright"));
        assertEquals(0, multi.getInt("isright"));
        assertEquals("2*2*3", written.getString("stu_answer"));
        assertEquals(1, written.getInt("isright"));
        // the result screen counts 2 right and 1 wrong
        assertEquals(result.getString(R.string.answer_question_answer_number_text, 2),
                ((TextView) result.findViewById(R.id.search_pratice_answer_right_number)).getText().toString());
        // Two right (single and written) and one wrong (multi) give the numbers 2 and 1 on the
        // result screen.
        assertEquals(result.getString(R.string.answer_question_answer_number_text, 1),
                ((TextView) result.findViewById(R.id.search_pratice_answer_wrong_number)).getText().toString());
        // the wrongly answered question is in the book now and opens with the answer given
        TestBackend.waitFor(() -> StubServer.store().table("error_questions").size() == 2);
        // Row 1 is the newly added error question, since row 0 is the one from setUp. Its stored
        // JSON is turned into the record the details screen expects.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), ErrorQuestionDetailsAct.class).putExtra("subject_id", 3)
                .putExtra("error_question_record", (android.os.Parcelable) JsonConverter.fromJson(ErrorQuestionEnhancementRecord.class,
                        StubServer.store().table("error_questions").get(1).toString()));
        // bindService hands the screen the service's own binder, as the system does
        SoundRecordAndPlayService sound = Robolectric.setupService(SoundRecordAndPlayService.class);
        // Without a registered binder, the details screen's bindService would get no service
        // connection in the test host.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RuntimeEnvironment.getApplication(), SoundRecordAndPlayService.class),
                new ComponentName(RuntimeEnvironment.getApplication(), SoundRecordAndPlayService.class), sound.onBind(new Intent()));
        ErrorQuestionDetailsAct opened = Robolectric.buildActivity(ErrorQuestionDetailsAct.class, details).setup().get();
        // A non-null adapter shows that the details screen built its pages from the record.
        assertTrue(((ViewPager) opened.findViewById(R.id.question_detail_viewpager)).getAdapter() != null);
    }

    /** An error question practised right twice is conquered. */
    @Test
    public void rightTwiceConquers() throws Exception {
        // Each round answers everything right: B, then A and C on the multi-choice page, then
        // 2*2*3.
        for (int round = 0; round < 2; round++) {
            // Still unconquered before the first round and after the first right round; only the
            // second right round changes it.
            assertEquals(0, StubServer.store().find("error_questions", "wrong_id", 5L).getInt("review_status"));
            // Clearing the answers makes openResult's wait for three rows wait for this round's
            // rows, not the last round's.
            StubServer.store().table("practice_answers").clear();
            ErrorQuestionConquerTrainAct act = startTraining(fetchPractice());
            choose(answerBar(act, 0, RadioButton.class), 1);
            choose(answerBar(act, 1, CheckBox.class), 0);
            choose(answerBar(act, 1, CheckBox.class), 2);
            ((EditText) answerBar(act, 2, EditText.class).findViewById(R.id.child_question_edit_et)).setText("2*2*3");
            submitAndConfirm(act);
            openResult(act);
        }
        // Two right rounds set review_status from 0 to 1.
        assertEquals(1, StubServer.store().find("error_questions", "wrong_id", 5L).getInt("review_status"));
    }

    /** Submitting with unanswered questions asks about them first. */
    @Test
    public void unansweredQuestionsAreAskedAbout() {
        ErrorQuestionConquerTrainAct act = startTraining(fetchPractice());
        // Only page 0 is answered, so the prompt counts 2 unanswered questions.
        choose(answerBar(act, 0, RadioButton.class), 1);
        act.findViewById(R.id.title_right_textview).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(act.getString(R.string.uncomplete_question_prompt_text, 2), dialog.getMessage().toString());
        // Nothing starts until the prompt is confirmed.
        assertTrue(shadowOf(act).getNextStartedActivity() == null);
    }

    /** The pushed questions of an error question list, and one opens with the answer sent for it. */
    @Test
    public void pushedQuestionOpens() throws Exception {
        // Stores an earlier answer "B" for question 101 under error question 5, which the pushed
        // list should carry along.
        StubServer.store().insert("practice_answers", Json.obj("theme_id", 101L, "user_id", 7L, "wrong_id", 5L,
                "stu_answer", "B", "isright", 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushQuestionListActivity.class);
        intent.putExtra("error_question_record_id", 5L);
        intent.putExtra("subject_id", 3);
        // Requests the pushed questions of error question 5 in subject 3 when the screen opens.
        ActivityController<PushQuestionListActivity> c = Robolectric.buildActivity(PushQuestionListActivity.class, intent).setup();
        android.widget.ListView list = (android.widget.ListView) c.get().findViewById(R.id.push_question_list_listview);
        // Polls up to 50 times at 100 ms, idling each time so the posted response can set the
        // adapter.
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The three questions of the practice set are listed as pushed questions.
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // The item click starts the pushed-question details with a work object carrying the user's
        // answers.
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        // the answer sent in the practice comes with the pushed question
        assertEquals("B", ((com.daltevan.android.threeminuteclassroom.model.PushErrorQuestionWork) next
                .getSerializableExtra("push_error_question_work")).getUserAnswerMap().get(101L).getTextContent());
        // The first item opens at position 1 of 3.
        PushQuestionDetailsActivity details = Robolectric.buildActivity(PushQuestionDetailsActivity.class, next).setup().get();
        assertEquals("1/3", ((TextView) details.findViewById(R.id.question_sequence)).getText().toString());
    }

    /** A photo taken for a written answer is kept as the answer's picture. */
    @Test
    public void photoAnswerIsKept() {
        // Mounted external storage lets the screen pick a place for the camera output.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // below target 30 the platform hands a file:// camera output to the media scanner, which
        // this test host lacks
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 30;
        ErrorQuestionConquerTrainAct act = startTraining(fetchPractice());
        LinearLayout bar = answerBar(act, 2, EditText.class);
        // The camera icon sits in the written page's answer bar.
        bar.findViewById(R.id.child_question_camera_iv).performClick();
        // The first result request must be an image capture.
        Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Returns OK with no data, after which the screen starts a second request, the crop.
        shadowOf(act).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        Intent crop = shadowOf(act).getNextStartedActivityForResult().intent;
        // Finishing the crop with OK makes the screen record the photo, and the idle lets it
        // finish.
        shadowOf(act).receiveResult(crop, android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // 103 is the written question, so its answer now holds exactly one picture path ending in
        // .jpg.
        assertEquals(1, act.userAnswers.get(103L).getImagePaths().size());
        assertTrue(act.userAnswers.get(103L).getImagePaths().get(0).endsWith(".jpg"));
    }

    /** A photo taken for a later part of a composite question leaves that part on screen. */
    @Test
    public void photoForALaterPartKeepsThatPartShown() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 30;
        // The composite question 60 is inserted at index 1, making page 1 a question with three
        // written parts (61, 62, 63). The written question 103 moves to page 3.
        ArrayList<ExaminationQuestion> questions = fetchPractice();
        questions.add(1, JsonConverter.fromJson(ExaminationQuestion.class, "{\"theme_id\":60,\"title\":\"Read the text.\","
                + "\"type\":7,\"theme_system\":1,\"objective\":0,\"childThemeVOS\":["
                + "{\"theme_id\":61,\"parentid\":60,\"childid\":1,\"title\":\"Who?\",\"type\":5,\"objective\":0},"
                + "{\"theme_id\":62,\"parentid\":60,\"childid\":2,\"title\":\"Where?\",\"type\":5,\"objective\":0},"
                + "{\"theme_id\":63,\"parentid\":60,\"childid\":3,\"title\":\"Why?\",\"type\":5,\"objective\":0}]}"));
        ErrorQuestionConquerTrainAct act = startTraining(questions);
        // Page 1 is found by its EditText, since the single-choice page 0 holds RadioButtons
        // instead.
        View footer = answerBar(act, 1, EditText.class);
        ((View) footer.getParent()).findViewById(R.id.next_image_button_iv).performClick();
        // Tapping next moves to part 2, so the photo taken here belongs to part 62.
        footer.findViewById(R.id.child_question_camera_iv).performClick();
        Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        Intent crop = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(crop, android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the second part, 62, gets the picture.
        assertEquals(1, act.userAnswers.get(62L).getImagePaths().size());
        // the page is built again with the photo, still on part 2
        assertEquals(act.getString(R.string.question_child_indecator_text, 2, 3), ((TextView) ((View) footer.getParent())
                .findViewById(R.id.question_view_pager_adapter_question_bottom_tv)).getText().toString());
    }

    /** A similar question is practised on its own page, submitted and marked. */
    @Test
    public void similarQuestionIsPractisedAndMarked() throws Exception {
        // The first practice question, theme 101, practised on its own.
        ExaminationQuestion question = fetchPractice().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeAnswerAct.class);
        intent.putExtra("is_example", true);
        intent.putExtra("classroommessage", (android.os.Parcelable) question);
        intent.putExtra("view_all", true);
        // Builds the answer screen for that single question, so page 0 is the only page.
        PracticeAnswerAct act = Robolectric.buildActivity(PracticeAnswerAct.class, intent).setup().get();
        ViewPager pager = (ViewPager) act.findViewById(R.id.practice_question_viewpager);
        LinearLayout bar = (LinearLayout) pager.getChildAt(0)
                .findViewById(R.id.question_view_pager_adapter_question_bottom_layer);
        // Picks B, the right answer to question 101.
        choose(bar, 1);
        act.findViewById(R.id.title_right_textview).performClick();
        // Only one confirmation is given here, with no box ticked first as submitAndConfirm does.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the store for the answer row, idling each time, up to 50 times at 100 ms.
        for (int i = 0; i < 50 && StubServer.store().find("practice_answers", "theme_id", 101L) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server marks B right for 101, and the screen keeps "B" as the text of its answer.
        assertEquals(1, StubServer.store().find("practice_answers", "theme_id", 101L).getInt("isright"));
        assertEquals("B", act.userAnswers.get(101L).getTextContent());
    }
}
