/*
 * Drives the error-question book screens against a fresh stub server: tab lists and filters, a
 * question's details, type changes, the teacher's answer with complaints and ratings, messaging,
 * the answer history with uploads and deletions, deleting, putting back and correction counts.
 * setUp registers the sound service's binder for bindService and logs in user 7. question() seeds
 * a row and returns it, so a test can add fields and pass it as a parcelled record. Screens are
 * built with open() and background results are awaited with waitFor. Started activities' results
 * and queued services are fed back by hand.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltevan.android.common.activity.ImagePagerActivity;
import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.service.UploadService;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import unnamed.JsonConverter;

/**
 * The error-question book: its lists and filters, a question's details, the teacher's answer and
 * the talk, deleting and putting back, corrections.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorBookJobsTest {
    /**
     * One day in milliseconds is 86,400,000. Because DAY is a long, 40 * DAY (3,456,000,000) is
     * computed in long arithmetic; as an int it would pass the int maximum of 2,147,483,647.
     */
    private static final long DAY = 24L * 3600L * 1000L;

    @Before
    public void setUp() throws Exception {
        String url = StubServer.start();
        TestBackend.pointAppAt(url);
        // bindService hands the screens the service's own binder, as the system does
        SoundRecordAndPlayService sound = Robolectric.setupService(SoundRecordAndPlayService.class);
        // Registers that binder for this exact intent and component, so a screen's bindService for
        // SoundRecordAndPlayService connects with the binder of the service created just above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RuntimeEnvironment.getApplication(), SoundRecordAndPlayService.class),
                new ComponentName(RuntimeEnvironment.getApplication(), SoundRecordAndPlayService.class), sound.onBind(new Intent()));
        // User 7 matches the user_id that question() writes into every seeded row.
        LosApp.getInstance().setUser(JsonConverter.fromJson(User.class, "{\"user_id\":7,\"status\":2,\"real_name\":\"Lily\"}"));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * wrongId also names the picture, so 14 gives ewebeditor/upload/q14.jpg. review is 0 for
     * unconquered and 1 for conquered, as the list test expects, and kenIds fills allken_ids.
     * corrected 0 marks a question no teacher has corrected, which the counts test relies on.
     */
    private static JSONObject question(long wrongId, int review, String kenIds, long created, long corrected) throws Exception {
        JSONObject row = Json.obj("wrong_id", wrongId, "user_id", 7L, "subject_id", 2, "titletype", 1,
                "pic_path", "ewebeditor/upload/q" + wrongId + ".jpg", "allken_ids", kenIds, "create_time", created,
                "correct_time", corrected, "review_status", review);
        StubServer.store().insert("error_questions", row);
        return row;
    }

    /** Idles the main looper until the condition holds (background threads answer meanwhile). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The loop runs up to 100 rounds of 50 ms, about 5 seconds, idling the main looper each
        // time so posted results land. The closing assertion checks the condition once more and
        // fails with "timed out" only if it still does not hold.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass gives the intent its component, so this helper turns any intent that carries
        // only extras into a launch of the given screen.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup() runs create, start, post-create and resume, then makes the activity visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The actions menu of the details screen (a popup window). */
    private static View menu() {
        // The menu is a PopupWindow, not a dialog, so it is found through the application shadow's
        // latest popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static ErrorQuestionEnhancementRecord record(JSONObject row) {
        // Parses the row JSON into the record class that the screens take as the
        // error_question_record extra. Fields added to the row after the insert reach the screen
        // through this record.
        return JsonConverter.fromJson(ErrorQuestionEnhancementRecord.class, row.toString());
    }

    @Test
    public void subjectListsUnconqueredAndConqueredAndFiltersThem() throws Exception {
        long now = System.currentTimeMillis();
        // Question 1 is unconquered, on knowledge 302 and from now; question 2 is unconquered, on
        // 303 and 40 days old; question 3 is conquered, on 302. So the unconquered tab expects 2
        // rows and the conquered tab only question 3.
        question(1, 0, "302", now, 0);
        question(2, 0, "303", now - 40 * DAY, 0);
        question(3, 1, "302", now, 0);
        final ConqueredOrUnconqueredErrorRecordListActivity act = open(ConqueredOrUnconqueredErrorRecordListActivity.class,
                new Intent().putExtra("KEY_SUBJECT_ID", 2));
        waitFor(() -> act.unconqueredRecords.size() == 2);
        // Waiting for the request to finish, not only for the data, keeps the adapter check and
        // the next tab click from overlapping a request.
        waitFor(() -> !ConqueredOrUnconqueredErrorRecordListActivity.isRequesting(act));
        assertEquals(2, ConqueredOrUnconqueredErrorRecordListActivity.getUnconqueredAdapter(act).getCount());

        ((RadioButton) act.findViewById(R.id.error_records_list_conquered_radiobutton)).performClick();
        // Clicking the conquered tab loads that list; only question 3 should appear.
        waitFor(() -> act.conqueredRecords.size() == 1);
        assertEquals(3L, act.conqueredRecords.get(0).getErrorRecordId());
        waitFor(() -> !ConqueredOrUnconqueredErrorRecordListActivity.isRequesting(act));

        // back on the unconquered tab, the filter screen answers "this month, knowledge 303"
        ((RadioButton) act.findViewById(R.id.error_records_list_unconquered_radiobutton)).performClick();
        act.findViewById(R.id.title_right_first_image_button).performClick();
        // The filter screen is launched for a result. Only its intent is taken here, and its
        // answer is supplied below with receiveResult.
        Intent filter = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(ErrorQuestionSelectLatitude.class.getName(), filter.getComponent().getClassName());
        // The condition map goes from a knowledge name to its id, here only 303.
        HashMap<String, Long> knowledge = new HashMap<String, Long>();
        knowledge.put("Decimals", 303L);
        // With this month plus knowledge 303, question 1 fails on knowledge (302) and question 2
        // on age, so the list empties.
        shadowOf(act).receiveResult(filter, Activity.RESULT_OK,
                new Intent().putExtra("time_dimension", "month").putExtra("flag", 1).putExtra("condition_map", knowledge));
        waitFor(() -> act.unconqueredRecords.isEmpty());   // question 2 has 303 but is 40 days old
        waitFor(() -> !ConqueredOrUnconqueredErrorRecordListActivity.isRequesting(act));
        assertEquals(View.VISIBLE, act.findViewById(R.id.error_record_list_unconquered_no_data_view).getVisibility());

        // An empty time dimension with the same map leaves only the knowledge filter, which
        // matches question 2 alone.
        shadowOf(act).receiveResult(filter, Activity.RESULT_OK,
                new Intent().putExtra("time_dimension", "").putExtra("flag", 1).putExtra("condition_map", knowledge));
        waitFor(() -> act.unconqueredRecords.size() == 1);
        assertEquals(2L, act.unconqueredRecords.get(0).getErrorRecordId());
        // With a result again, the list view is shown in place of the no-data view.
        assertEquals(View.VISIBLE, act.findViewById(R.id.error_record_list_unconquered_listview).getVisibility());
    }

    @Test
    public void questionOpensWithPictureVoiceNoteAndAnswers() throws Exception {
        // A voice resource (resource_type 3) with length 3000 is added to the record; its
        // play-time label is expected to start with 3.
        JSONObject row = question(5, 0, "302", System.currentTimeMillis(), 0);
        row.put("student_questions", new JSONArray().put(Json.obj("resource_type", 3,
                "file_path", "ewebeditor/upload/v5.amr", "resource_lenght", 3000L)));
        // One answer of the user's own is announced here and stored below as a text answer
        // (record_type 1).
        row.put("my_answer_count", 1);
        StubServer.store().insert("error_answers", Json.obj("wrong_id", 5L, "subject_id", 2,
                "upload_content_text", "x = 3", "record_type", 1, "create_time", 1L));
        final ErrorQuestionDetailsAct act = open(ErrorQuestionDetailsAct.class, new Intent()
                .putExtra("subject_id", 2).putExtra("error_question_record", (Parcelable) record(row)));
        // The voice row appearing marks the details as loaded; the text answer may arrive later,
        // hence the separate wait.
        waitFor(() -> act.findViewById(R.id.student_sound_play_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, act.findViewById(R.id.question_detail_imageview).getVisibility());
        assertTrue(((TextView) act.findViewById(R.id.student_sound_play_time_tv)).getText().toString().startsWith("3"));
        waitFor(() -> ((TextView) act.findViewById(R.id.question_detail_own_answer_text_tv)).getText().toString().contains("x = 3"));
    }

    @Test
    public void questionTypeIsChangedAndAFailedChangeClosesItsDialog() throws Exception {
        JSONObject row = question(14, 0, "302", System.currentTimeMillis(), 0);
        final ErrorQuestionDetailsAct act = open(ErrorQuestionDetailsAct.class, new Intent()
                .putExtra("subject_id", 2).putExtra("error_question_record", (Parcelable) record(row)));
        // Tapping the type label opens a list dialog of types; item 1's text is kept to compare
        // with the label afterwards.
        TextView type = act.findViewById(R.id.question_view_pager_adapter_question_detail_question_type_tv);
        type.performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        String chosen = types.getListView().getAdapter().getItem(1).toString();
        shadowOf(types).clickOnItem(1);
        // The record starts as titletype 1, so any other value shows the change was applied.
        waitFor(() -> ErrorQuestionDetailsAct.getRecord(act).getTitleType() != 1);
        // the stand-in keeps the new type and the picture; the dialog is gone
        JSONObject stored = StubServer.store().table("error_questions").get(0);
        assertEquals(ErrorQuestionDetailsAct.getRecord(act).getTitleType(), stored.getInt("titletype"));
        // Changing the type must leave the stored picture path untouched.
        assertEquals("ewebeditor/upload/q14.jpg", stored.getString("pic_path"));
        assertEquals(chosen, type.getText().toString());
        // No progress dialog fragment remains once the request completes.
        assertEquals(null, act.getSupportFragmentManager().findFragmentByTag("progressDialog"));

        // offline, nothing is sent: the app tells so and closes its dialog too
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The no-network toast shows the attempt ended without a request.
        waitFor(() -> act.getString(R.string.no_net_work_text).equals(TestBackend.toastText()));
        TestBackend.idle();
        // Even on the offline path, the progress dialog must not be left behind.
        assertEquals(null, act.getSupportFragmentManager().findFragmentByTag("progressDialog"));
    }

    @Test
    public void systemQuestionOpensWithTheAnswerGiven() throws Exception {
        JSONObject row = question(13, 0, "302", System.currentTimeMillis(), 0);
        // This is a system question (theme_system 1) with two options whose correct result is A.
        row.put("themeVO", Json.obj("theme_id", 130L, "title", "1/2 + 1/4 = ?", "select1", "3/4", "select2", "2/6",
                "option_num", 2, "result", "A", "objective", 1, "type", 1, "theme_system", 1));
        // sudent_answers holds the user's marked choice, B, for theme 130. The same row is stored
        // and attached as error_his_Arr, the history the screen reads.
        JSONObject answered = Json.obj("wrong_id", 13L, "subject_id", 2, "record_type", 3, "create_time", 1L,
                "sudent_answers", new JSONArray().put(Json.obj("theme_id", 130L, "stu_answer", "B")));
        StubServer.store().insert("error_answers", answered);   // the marked answer the user gave
        row.put("error_his_Arr", new JSONArray().put(answered));
        ErrorQuestionDetailsAct act = open(ErrorQuestionDetailsAct.class, new Intent()
                .putExtra("subject_id", 2).putExtra("error_question_record", (Parcelable) record(row)));
        View pager = act.findViewById(R.id.question_detail_viewpager);
        // The pager must be laid out with a real height, not merely present.
        assertTrue(pager.isShown() && pager.getHeight() > 0);
        // Both the question title and the user's choice B must be found in the pager and shown.
        for (String text : new String[] {"1/2 + 1/4 = ?", "B"}) {
            ArrayList<View> found = new ArrayList<View>();
            pager.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(text, !found.isEmpty() && found.get(0).isShown());
        }
    }

    @Test
    public void systemQuestionNotYetAnsweredOpens() throws Exception {
        // This is the same kind of question with no history attached, so there is no answer to
        // show.
        JSONObject row = question(14, 0, "302", System.currentTimeMillis(), 0);
        row.put("themeVO", Json.obj("theme_id", 140L, "title", "1/3 + 1/3 = ?", "select1", "2/3", "select2", "2/6",
                "option_num", 2, "result", "A", "objective", 1, "type", 1, "theme_system", 1));
        ErrorQuestionDetailsAct act = open(ErrorQuestionDetailsAct.class, new Intent()
                .putExtra("subject_id", 2).putExtra("error_question_record", (Parcelable) record(row)));
        ArrayList<View> found = new ArrayList<View>();
        act.findViewById(R.id.question_detail_viewpager).findViewsWithText(found, "1/3 + 1/3 = ?", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!found.isEmpty() && found.get(0).isShown());
    }

    @Test
    public void partsOfAComposedQuestionShowTheirOwnAnswers() throws Exception {
        JSONObject row = question(15, 0, "302", System.currentTimeMillis(), 0);
        // A composed question (type 7) with two parts of type 5, linked by parentid 150 and
        // numbered by childid 1 and 2.
        row.put("themeVO", Json.obj("theme_id", 150L, "title", "Read the text.", "type", 7, "theme_system", 1,
                "childThemeVOS", new JSONArray()
                        .put(Json.obj("theme_id", 151L, "parentid", 150L, "childid", 1, "title", "Who?", "type", 5))
                        .put(Json.obj("theme_id", 152L, "parentid", 150L, "childid", 2, "title", "Where?", "type", 5))));
        // One stored answer carries a separate answer for each part, keyed by that part's theme_id
        // and childid.
        JSONObject answered = Json.obj("wrong_id", 15L, "subject_id", 2, "record_type", 3, "create_time", 1L,
                "sudent_answers", new JSONArray().put(Json.obj("theme_id", 151L, "childid", 1, "stu_answer", "Tom"))
                        .put(Json.obj("theme_id", 152L, "childid", 2, "stu_answer", "At home")));
        StubServer.store().insert("error_answers", answered);
        row.put("error_his_Arr", new JSONArray().put(answered));
        ErrorQuestionDetailsAct act = open(ErrorQuestionDetailsAct.class, new Intent()
                .putExtra("subject_id", 2).putExtra("error_question_record", (Parcelable) record(row)));
        View pager = act.findViewById(R.id.question_detail_viewpager);
        // Each part must show its own answer, not the first one repeated for both.
        for (String text : new String[] {"Tom", "At home"}) {
            ArrayList<View> found = new ArrayList<View>();
            pager.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(text, !found.isEmpty() && found.get(0).isShown());
        }
    }

    @Test
    public void teacherAnswerShowsAndIsComplainedAbout() throws Exception {
        // A correct_time makes this a corrected question for the teacher's answer screen.
        JSONObject row = question(4, 0, "302", System.currentTimeMillis(), System.currentTimeMillis());
        final ErrorQuestionTeacherAnswerAct act = open(ErrorQuestionTeacherAnswerAct.class,
                new Intent().putExtra("error_question_record", (Parcelable) record(row)));
        final TextView teacher = act.findViewById(R.id.teacher_answer_teacher_tv);
        // The teacher label filling in marks the answer as loaded from the server.
        waitFor(() -> teacher.getText().toString().contains("Teacher Wang"));
        act.findViewById(R.id.teacher_answer_complain_btn).performClick();
        // Confirming with the positive button sends the complaint.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> StubServer.store().table("complaints").size() == 1);
        // The stored reason equals the complain_one string.
        assertEquals(act.getString(R.string.complain_one),
                StubServer.store().table("complaints").get(0).getString("complain_reason"));
    }

    @Test
    public void teacherAnswerIsRatedAndItsPictureOpens() throws Exception {
        JSONObject row = question(4, 0, "302", System.currentTimeMillis(), System.currentTimeMillis());
        final ErrorQuestionTeacherAnswerAct act = open(ErrorQuestionTeacherAnswerAct.class,
                new Intent().putExtra("error_question_record", (Parcelable) record(row)));
        final TextView teacher = act.findViewById(R.id.teacher_answer_teacher_tv);
        waitFor(() -> teacher.getText().toString().contains("Teacher Wang"));
        // Rating opens a popup menu, and choosing praise there sends the rating.
        final View rate = act.findViewById(R.id.teacher_answer_favourite_btn);
        rate.performClick();
        menu().findViewById(R.id.famous_teacher_class_play_popwindow_praise_tv).performClick();
        // The rate button is disabled once the rating is accepted, so a disabled button marks the
        // end of the request.
        waitFor(() -> !rate.isEnabled());
        // The stored evaluation for user 7 has status 4, the value praise is sent as.
        assertEquals(4, StubServer.store().find("class_evaluations", "user_id", 7L).getInt("status"));
        assertEquals(act.getString(R.string.add_favourable_success_text), TestBackend.toastText());

        ViewGroup messages = act.findViewById(R.id.teacher_answer_messages_ll);
        // The last child of the message layout is the teacher's picture, and tapping it opens the
        // image pager.
        messages.getChildAt(messages.getChildCount() - 1).performClick();
        Intent pager = shadowOf(act).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The first URL passed is the picture's stored path.
        assertEquals("ewebeditor/upload/teacher_working.png", pager.getStringArrayExtra("pic_urls")[0]);
    }

    @Test
    public void filterTimeTabChoosesThisMonthAtTheFirstTap() throws Exception {
        long now = System.currentTimeMillis();
        // Both questions are on knowledge 302, one from now and one 40 days old, so only the time
        // filter tells them apart.
        question(1, 0, "302", now, 0);
        question(2, 0, "302", now - 40 * DAY, 0);
        final ConqueredOrUnconqueredErrorRecordListActivity list = open(ConqueredOrUnconqueredErrorRecordListActivity.class,
                new Intent().putExtra("KEY_SUBJECT_ID", 2));
        waitFor(() -> list.unconqueredRecords.size() == 2);
        waitFor(() -> !ConqueredOrUnconqueredErrorRecordListActivity.isRequesting(list));
        list.findViewById(R.id.title_right_first_image_button).performClick();
        Intent filterIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        // This time the filter screen is really built, from the intent the list started, so its
        // own UI produces the result.
        ErrorQuestionSelectLatitude filter = Robolectric.buildActivity(ErrorQuestionSelectLatitude.class, filterIntent).setup().get();
        ViewGroup tabs = filter.findViewById(R.id.error_records_list_latitude_radiogroup);
        // The Time tab is found by its label rather than its position.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("Time".equals(((RadioButton) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // pageViews is indexed by the pager's current item, which gives the page the tab switched
        // to.
        View page = filter.pageViews.get(((ViewPager) filter.findViewById(R.id.error_records_list_latitude_viewpager)).getCurrentItem());
        assertTrue("the Time tab shows the time page", page.findViewById(R.id.select_month_ll) != null);
        // Before any choice is made, the today check mark is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.select_today_iv).getVisibility());
        page.findViewById(R.id.select_month_ll).performClick();
        // Once chosen, the month row shows its check mark.
        assertEquals(View.VISIBLE, page.findViewById(R.id.select_month_iv).getVisibility());
        View done = filter.findViewById(R.id.title_right_textview);
        assertTrue("Done is shown", done.isShown());
        done.performClick();
        // The filter's own result code and intent are passed back to the list, as the system does
        // when an activity finishes.
        shadowOf(list).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor(() -> list.unconqueredRecords.size() == 1);
        // Only question 1, created now, falls in this month.
        assertEquals(1L, list.unconqueredRecords.get(0).getErrorRecordId());
    }

    @Test
    public void messageToTheTeacherIsSentAndShowsInTheTalk() throws Exception {
        JSONObject row = question(6, 0, "302", System.currentTimeMillis(), System.currentTimeMillis());
        // The talk starts with one text message from the teacher with id 9001.
        row.put("teacher_solve_messages", new JSONArray().put(Json.obj("resource_type", 1,
                "upload_content_text", "Use the common denominator 12.", "sender_name", "Teacher Wang", "sender_id", 9001L)));
        final ChatingMoreAskAct act = open(ChatingMoreAskAct.class, new Intent()
                .putExtra("subject_id", 2).putExtra("error_question_record", (Parcelable) record(row)));
        ((EditText) act.findViewById(R.id.et_sendmessage)).setText("Why 12?");
        // Sending should store exactly one interaction message holding the typed text.
        act.findViewById(R.id.btn_send).performClick();
        waitFor(() -> StubServer.store().table("interaction_messages").size() == 1);
        assertEquals("Why 12?", StubServer.store().table("interaction_messages").get(0).getString("upload_content_text"));
        final ListView talk = act.findViewById(R.id.listview);
        waitFor(() -> talk.getAdapter().getCount() == 2);   // the header and the message
    }

    @Test
    public void answerTypedInTheHistoryIsSentShownAndDeleted() throws Exception {
        question(8, 0, "302", System.currentTimeMillis(), 0);
        // The history screen for question 8 takes subject_id, wrong_id and a question with
        // theme_id 80.
        final ErrorAnswerHistoriesActivity act = open(ErrorAnswerHistoriesActivity.class, new Intent()
                .putExtra("subject_id", 2).putExtra("wrong_id", 8L)
                .putExtra("question", (Parcelable) JsonConverter.fromJson(com.daltevan.android.common.model.ExaminationQuestion.class, "{\"theme_id\":80}")));
        act.findViewById(R.id.append_text_answer_tv).performClick();
        // The typing screen is launched for a result and answered next with first_text_content.
        Intent typing = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(typing, Activity.RESULT_OK, new Intent().putExtra("first_text_content", "first try"));
        // The typed answer is handed off as a service start, and the test takes that intent.
        Intent upload = TestBackend.waitFor(() -> shadowOf(act).getNextStartedService());
        // buildIntentService with handleIntent runs the upload on this thread, since Robolectric
        // does not run started services itself.
        Robolectric.buildIntentService(UploadService.class, upload).create().handleIntent();
        final ListView list = act.findViewById(R.id.error_answer_hostories_listview);
        // sent, the answer leaves the waiting state and the stand-in keeps its text
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getAdapter().getView(0, null, list)
                .findViewById(R.id.upload_list_item_tv).getVisibility() == View.GONE);
        // The stored text is the typed one.
        assertEquals("first try", StubServer.store().find("error_answers", "wrong_id", 8L).getString("upload_content_text"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("first try", ((TextView) row.findViewById(R.id.user_upload_text_tv)).getText().toString());
        // A long press on the text offers deletion, and the positive button confirms it.
        row.findViewById(R.id.user_upload_text_tv).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The table being empty again shows the stored answer was deleted.
        waitFor(() -> StubServer.store().table("error_answers").isEmpty());

        // a photographed answer is kept with its picture, unpacked from the uploaded zip
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 30; // no media scanner here
        // Adding a picture answer opens a choice dialog; item 0 is chosen and leads to the camera
        // intent read below.
        act.findViewById(R.id.append_pic_answer_tv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
        // Writes a 30x20 JPEG to the file EXTRA_OUTPUT names, as the camera app would.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "jpg", new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // RESULT_OK comes with no data because the photo is already in the output file.
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null); // cropped
        // The upload service is run by hand again, this time for the picture.
        Robolectric.buildIntentService(UploadService.class, TestBackend.waitFor(() -> shadowOf(act).getNextStartedService())).create().handleIntent();
        // record_type 2 marks the picture answer's row.
        waitFor(() -> StubServer.store().find("error_answers", "record_type", 2) != null);
        String picture = StubServer.store().find("error_answers", "record_type", 2).getString("pic_path");
        // The stored file's bytes must decode as an image.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(StubServer.store().file(picture))));
    }

    @Test
    public void pictureOfAPractiseAnswerOpensAtItself() throws Exception {
        question(15, 0, "302", System.currentTimeMillis(), 0);
        // One practice answer whose answer_imgs lists three picture paths separated by semicolons.
        StubServer.store().insert("error_answers", Json.obj("wrong_id", 15L, "subject_id", 2, "record_type", 3, "create_time", 1L,
                "sudent_answers", new JSONArray().put(Json.obj("answer_imgs",
                        "ewebeditor/upload/a1.jpg;ewebeditor/upload/a2.jpg;ewebeditor/upload/a3.jpg"))));
        final ErrorAnswerHistoriesActivity act = open(ErrorAnswerHistoriesActivity.class, new Intent()
                .putExtra("subject_id", 2).putExtra("wrong_id", 15L).putExtra("question", (Parcelable) new ExaminationQuestion()));
        final ListView list = act.findViewById(R.id.error_answer_hostories_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        ViewGroup pictures = list.getAdapter().getView(0, null, list).findViewById(R.id.subjective_answer_images_layout);
        // Child 2 is the third picture.
        pictures.getChildAt(2).performClick();
        Intent pager = shadowOf(act).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // image_index 2 is the zero-based position of the tapped picture, so the pager opens at
        // it.
        assertEquals(2, pager.getIntExtra("image_index", -1));
    }

    @Test
    public void unsolvedQuestionIsDeletedAndConqueredOneIsPutBack() throws Exception {
        // Question 9 is stored with an empty allken_ids, and the key is then removed from the row
        // passed to the screen, so the record carries no knowledge ids.
        JSONObject unsolved = question(9, 0, "", System.currentTimeMillis(), 0);
        unsolved.remove("allken_ids");
        ErrorQuestionDetailsAct act = open(ErrorQuestionDetailsAct.class, new Intent()
                .putExtra("subject_id", 2).putExtra("error_question_record", (Parcelable) record(unsolved)));
        // The title button opens the actions menu.
        act.findViewById(R.id.title_right_first_image_button).performClick();
        // "delete" on a picture question; its confirm button is the negative one
        menu().findViewById(R.id.wrong_question_homework).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Deletion is done once the stored row is gone.
        waitFor(() -> StubServer.store().find("error_questions", "wrong_id", 9L) == null);

        // Question 10 is conquered (review 1), with a system theme and a corrected answer in its
        // history.
        JSONObject conquered = question(10, 1, "302", System.currentTimeMillis(), 0);
        conquered.put("themeVO", Json.obj("theme_id", 10L, "title", "1/3 + 1/4 = ?"));
        JSONObject corrected = Json.obj("wrong_id", 10L, "subject_id", 2, "record_type", 3, "create_time", 1L);
        StubServer.store().insert("error_answers", corrected);   // the teacher's corrected answer
        conquered.put("error_his_Arr", new JSONArray().put(corrected));
        final ErrorQuestionDetailsAct act2 = open(ErrorQuestionDetailsAct.class, new Intent().putExtra("subject_id", 2)
                .putExtra("is_conquered_list", true).putExtra("error_question_record", (Parcelable) record(conquered)));
        act2.findViewById(R.id.title_right_first_image_button).performClick();
        // Putting the question back is the exercise_button item of the menu.
        menu().findViewById(R.id.exercise_button).performClick();
        // Back among the unconquered, the row's review_status is 0.
        waitFor(() -> StubServer.store().find("error_questions", "wrong_id", 10L).optInt("review_status") == 0);
    }

    @Test
    public void statisticsOfAnEmptyBookShow() throws Exception {
        // No question is seeded, so every count should be zero.
        final ConqueredOrUnconqueredErrorRecordListActivity act = open(ConqueredOrUnconqueredErrorRecordListActivity.class,
                new Intent().putExtra("KEY_SUBJECT_ID", 2));
        waitFor(() -> !ConqueredOrUnconqueredErrorRecordListActivity.isRequesting(act));
        ((RadioButton) act.findViewById(R.id.error_question_count_radiobutton)).performClick();
        final TextView total = act.findViewById(R.id.total_count_hv_tv);
        // The total label is the format string filled with 0.
        waitFor(() -> act.getString(R.string.error_question_count_total, 0).equals(total.getText().toString()));
        assertEquals("0", ((TextView) act.findViewById(R.id.error_question_count_uncorrected_tv)).getText().toString());
    }

    @Test
    public void correctedAndUncorrectedListsAndTeachersCountsShow() throws Exception {
        long now = System.currentTimeMillis();
        // Question 11 has a correct time and 12 has none, giving one corrected and one uncorrected
        // question.
        question(11, 0, "302", now, now);
        question(12, 0, "302", now, 0);
        final ConqueredOrUnconqueredErrorRecordListActivity act = open(ConqueredOrUnconqueredErrorRecordListActivity.class,
                new Intent().putExtra("KEY_SUBJECT_ID", 2));
        waitFor(() -> !ConqueredOrUnconqueredErrorRecordListActivity.isRequesting(act));
        ((RadioButton) act.findViewById(R.id.error_question_count_radiobutton)).performClick();
        final TextView uncorrected = act.findViewById(R.id.error_question_count_uncorrected_tv);
        waitFor(() -> "1".equals(uncorrected.getText().toString()));
        assertEquals("1", ((TextView) act.findViewById(R.id.error_question_count_corrected_tv)).getText().toString());

        // With an empty correct_time_dimension, the one corrected question yields a single teacher
        // row.
        final TeacherCorrectQuestionListActivity teachers = open(TeacherCorrectQuestionListActivity.class,
                new Intent().putExtra("subject_id", 2).putExtra("correct_time_dimension", ""));
        final ListView list = teachers.findViewById(R.id.teacher_rerrect_question_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // That teacher's count label contains 1.
        assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.correct_question_number_tv))
                .getText().toString().contains("1"));

        // The corrected list for teacher 9001 shows question 11 alone.
        final CorrectedOrUncorrectQuestionListActivity corrected = open(CorrectedOrUncorrectQuestionListActivity.class,
                new Intent().putExtra("KEY_SUBJECT_ID", 2).putExtra("is_corrected", true).putExtra("teacher_id", 9001L));
        waitFor(() -> corrected.records.size() == 1);
        assertEquals(11L, corrected.records.get(0).getErrorRecordId());
    }
}
