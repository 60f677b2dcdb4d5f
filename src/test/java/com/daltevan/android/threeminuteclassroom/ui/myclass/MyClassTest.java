/*
 * Checks the my-class screen against rows seeded in StubServer. Each test inserts rows for user 7,
 * opens MainActivity and follows the intent its my-class button starts into MyClassActivity. It
 * then waits for the lists to fill and clicks through to the screens they open. setUp points the
 * app at a newly started StubServer and logs user 7 in, and tearDown stops the server. Rows must
 * be inserted before openMyClass, because the lists load when the activity is set up.
 */
package com.daltevan.android.threeminuteclassroom.ui.myclass;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static com.daltevan.android.threeminuteclassroom.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.MainActivity;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.JsonConverter;

/** My class lists the user's classes and questions not yet explained from the stand-in, and opens them. */
@RunWith(RobolectricTestRunner.class)
public class MyClassTest {

	/**
	 * The same id goes into the logged-in user's JSON and into every seeded row's user_id, so the
	 * rows belong to the user the screens load for.
	 */
	private static final long USER = 7;

	private Application app;
	private MyClassActivity myClass;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestBackend.pointAppAt(StubServer.start());
		String user = "{\"user_id\":" + USER + ",\"balance\":10,\"username\":\"lilei\",\"status\":2}";
		ThreeMinuteClassroomApplication.getInstance().setUser(JsonConverter.fromJson(User.class, user));
		LosApp.exited = true;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	private void openMyClass() {
		// The my-class screen is built from the exact intent MainActivity started, so it receives
		// whatever extras MainActivity put there.
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_my_class).performClick();
		myClass = Robolectric.buildActivity(MyClassActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	@Test
	public void boughtAndCollectedClassesAreListedAndOpen() throws Exception {
		// Course 601 is only bought and 602 only collected, so each test list expects exactly one
		// row: the first page shows the bought course and the collected page shows the other.
		StubServer.store().insert("class_orders", Json.obj("user_id", USER, "course_id", 601));
		StubServer.store().insert("class_collects", Json.obj("user_id", USER, "course_id", 602));
		openMyClass();
		ListView asked = list(0);
		waitFor(() -> asked.getAdapter().getCount() == 1);
		// getView with a null convert view inflates a fresh row from the adapter, so the check
		// does not depend on the ListView having laid out its children.
		View row = asked.getAdapter().getView(0, null, asked);
		assertEquals("Adding fractions", text(row, R.id.famous_teacher_class_item_course_name_tv));
		row.findViewById(R.id.famous_teacher_class_item_pic_fl).performClick();
		Intent play = shadowOf(app).getNextStartedActivity();
		assertEquals(ClassPlayAct.class.getName(), play.getComponent().getClassName());
		// A missing extra would read as the default 0, so expecting 2 also checks that the play
		// screen was told which list it came from.
		assertEquals(2, play.getIntExtra("extra_key_list_type", 0));

		// Switching to the collected page fills page 1's list on its own, so that list gets its
		// own wait.
		myClass.findViewById(R.id.my_collect_radiobutton).performClick();
		ListView collected = list(1);
		waitFor(() -> collected.getAdapter().getCount() == 1);
		assertEquals("The past tense", text(collected.getAdapter().getView(0, null, collected), R.id.famous_teacher_class_item_course_name_tv));
	}

	@Test
	public void questionsNotYetExplainedAreListedAndOpen() throws Exception {
		// Both questions are unreviewed, but only 901 has no correct_time; the list must hold
		// exactly one row, so 902 is expected to be left out.
		StubServer.store().insert("error_questions", Json.obj("wrong_id", 901L, "user_id", USER, "subject_id", 2, "review_status", 0,
				"pic_path", "ewebeditor/upload/q901.jpg"));
		StubServer.store().insert("error_questions", Json.obj("wrong_id", 902L, "user_id", USER, "subject_id", 2, "review_status", 0,
				"pic_path", "ewebeditor/upload/q902.jpg", "correct_time", 1L));
		openMyClass();
		myClass.findViewById(R.id.title_right_second_image_button).performClick();
		CorrectedOrUncorrectQuestionListActivity questions = Robolectric.buildActivity(CorrectedOrUncorrectQuestionListActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		ListView list = (ListView) questions.findViewById(R.id.corrected_or_uncorrect_listview);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The header text is noexplain_hint formatted with the row count, which is 1 here.
		assertEquals(questions.getString(R.string.noexplain_hint, 1), text(questions.getWindow().getDecorView(), R.id.unupload_list_num_tv));
		list.getAdapter().getView(0, null, list).performClick();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(ErrorQuestionDetailsAct.class.getName(), detail.getComponent().getClassName());
	}

	private ListView list(int page) {
		// pageViews holds the pager's pages in order: index 0 holds the first list and index 1 the
		// collected list.
		return (ListView) myClass.pageViews.get(page).findViewById(R.id.ask_collect_list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
