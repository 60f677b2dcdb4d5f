/*
 * Checks the main screen a logged-in user reaches: new-question counts, where each tile leads, the
 * side menu of my class, the update offer and leaving with back. Each test starts its own stub
 * server and fills the store tables first. It then opens MainActivity through openMain, which sets
 * user 7 with a balance of 30. Data comes from background requests, so tests sleep and idle the
 * main looper in bounded loops until the view changes. Activities started by clicks are read from
 * the application shadow and built from their recorded intents.
 */
package com.daltevan.android.threeminuteclassroom.ui;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.FamousTeacherClassListAct;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.NotesListAct;
import com.daltevan.android.threeminuteclassroom.ui.myclass.MyClassActivity;
import com.daltevan.android.threeminuteclassroom.ui.user.SelectPayAmountAct;
import com.daltevan.android.threeminuteclassroom.ui.user.ShareAct;
import com.daltevan.android.threeminuteclassroom.ui.user.UserCenterAct;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.JsonConverter;

/** The main screen after login: new-item counts, its tiles, the update check, leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestBackend.pointAppAt(StubServer.start());
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** The logged-in user (as a login leaves it) opens the main screen, the program's first one after a start. */
	private MainActivity openMain() {
		// The balance of 30 set here is what the dragon text shows as " 30" in the first test.
		ThreeMinuteClassroomApplication.getInstance().setUser(JsonConverter.fromJson(User.class,
				"{\"user_id\":7,\"phone\":\"13800000000\",\"status\":2,\"balance\":30}"));
		// This is set before setup(), so it is already in place while the activity is created.
		LosApp.exited = true;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void newErrorQuestionsAreCountedOnTheMistakeBookTile() throws Exception {
		long now = System.currentTimeMillis();
		// Two rows belong to user 7 and one to user 8; the expected count of 2 leaves the other
		// user's row out.
		StubServer.store().insert("error_questions", Json.obj("user_id", 7L, "subject_id", 2, "create_time", now));
		StubServer.store().insert("error_questions", Json.obj("user_id", 7L, "subject_id", 3, "create_time", now));
		StubServer.store().insert("error_questions", Json.obj("user_id", 8L, "subject_id", 3, "create_time", now));
		MainActivity main = openMain();
		TextView remind = (TextView) main.findViewById(R.id.questions_remind);
		// The loop runs at most 500 rounds of 20 ms, about 10 seconds. Each idle lets posted
		// responses reach the view, and the loop stops once the count shows.
		for (int i = 0; i < 500 && remind.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(View.VISIBLE, remind.getVisibility());
		// The count is passed to the format string as the text "2", not as a number.
		assertEquals(app.getString(R.string.error_questions_remind, "2"), remind.getText().toString());
		assertEquals(" 30", ((TextView) main.findViewById(R.id.dragon_text)).getText().toString());

		// opening the mistake book hides the count
		main.findViewById(R.id.main_error_questions).performClick();
		assertEquals(View.GONE, remind.getVisibility());
	}

	@Test
	public void mistakeBookListsSubjectsWithTheStandInsCounts() throws Exception {
		// This is a fixed earlier moment in the default time zone; Calendar months start at 0, so
		// the month constant is used rather than a plain number.
		long added = new GregorianCalendar(2025, Calendar.MARCH, 4, 10, 0).getTimeInMillis();
		// For user 7, subject 2 has one question with review_status 0 and one with 1, and subject
		// 3 has one with 1; user 8's row is left out.
		StubServer.store().insert("error_questions", Json.obj("user_id", 7L, "subject_id", 2, "review_status", 0, "create_time", added));
		StubServer.store().insert("error_questions", Json.obj("user_id", 7L, "subject_id", 2, "review_status", 1));
		StubServer.store().insert("error_questions", Json.obj("user_id", 7L, "subject_id", 3, "review_status", 1));
		StubServer.store().insert("error_questions", Json.obj("user_id", 8L, "subject_id", 3, "review_status", 0));
		openMain().findViewById(R.id.main_error_questions).performClick();
		// The activity is built from the intent the click recorded, so it gets the extras
		// MainActivity passed.
		ErrorSubjectListActivity book = Robolectric.buildActivity(ErrorSubjectListActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		ListView list = (ListView) book.findViewById(R.id.error_subject_list_lv);
		// This is the same bounded wait as above, this time until both subjects are listed.
		for (int i = 0; i < 500 && list.getAdapter().getCount() < 2; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(2, list.getAdapter().getCount());
		// Subject 2's row takes the pair ("1", "2") against its two questions; subject 3's row
		// shows a plain count of "1".
		assertEquals(app.getString(R.string.deguacus_review_count, "1", "2"), countText(list, 0));
		assertEquals(app.getString(R.string.deguacus_count, "1"), countText(list, 1));
		// the subject's last change, an earlier day shown as its date
		assertEquals("2025-03-04", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.subject_item_time_tv)).getText().toString());
	}

	/**
	 * Inflates a fresh row with no view to recycle and reads its count label.
	 */
	private static String countText(ListView list, int row) {
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(R.id.subject_item_count)).getText().toString();
	}

	@Test
	public void eachTileOpensItsScreen() {
		MainActivity main = openMain();
		// These are matched by index with screens below, so a new tile needs its screen at the
		// same position.
		int[] tiles = { R.id.main_error_questions, R.id.main_famous_teacher_class, R.id.main_my_class,
				R.id.main_class_note, R.id.main_user_head_portrait, R.id.dragon_text, R.id.share_text };
		Class<?>[] screens = { ErrorSubjectListActivity.class, FamousTeacherClassListAct.class, MyClassActivity.class,
				NotesListAct.class, UserCenterAct.class, SelectPayAmountAct.class, ShareAct.class };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			// Each click's intent is taken off the queue here, so the next check sees only its own
			// start.
			assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		// recording a mistake first asks where the picture comes from
		main.findViewById(R.id.main_record_errors).performClick();
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.capture_from_camera_text), pick.getListView().getAdapter().getItem(0).toString());
		// Only the choice dialog is shown; no activity has started yet.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void sideMenuOfMyClassOpensAndClosesOnASubject() {
		openMain().findViewById(R.id.main_my_class).performClick();
		MyClassActivity myClass = Robolectric.buildActivity(MyClassActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		// Lets work the screen posted during setup run before the menu's state is checked.
		idle();
		ListView subjects = (ListView) myClass.findViewById(R.id.menuList);
		assertFalse(subjects.isShown());

		// The title bar's right button opens the menu.
		myClass.findViewById(R.id.title_right_first_image_button).performClick();
		assertTrue(subjects.isShown());
		// Measuring and laying out the list at 480x800 creates its row views; without this,
		// getChildAt(1) below would return null.
		subjects.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		subjects.layout(0, 0, 480, 800);
		// More than one row is needed so that position 1 exists.
		assertTrue(subjects.getAdapter().getCount() > 1);

		// picking a subject closes the menu and shows that subject's classes
		subjects.performItemClick(subjects.getChildAt(1), 1, 1);
		assertFalse(subjects.isShown());
	}

	@Test
	public void newerVersionIsAnnouncedAndEqualOneIsNot() throws Exception {
		// the stand-in offers the installed version (1): nothing is announced
		openMain();
		waitForVersionCheck();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Version code 2 is above the installed 1, so this row is the newer one.
		StubServer.store().insert("versions", Json.obj("app_name", "ThreeMinuteClassroom", "version_code", 2,
				"version_name", "2.0", "size", 2048, "url", "upgrade/2.apk", "explain", "Faster."));
		// A second MainActivity runs a new check, which now finds version 2.
		openMain();
		waitForVersionCheck();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		// The title is formatted with the version_name "2.0".
		assertEquals(app.getString(R.string.check_new_version_text, "2.0"), shadowOf(offer).getTitle().toString());
	}

	@Test
	public void secondBackWithinThreeSecondsLeaves() {
		MainActivity main = openMain();
		// The first press only warns, and the activity stays.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		// the first press only warns, and the warning runs out after three seconds
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The three-second window has passed, so this press counts as a first press again.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		// This press comes within three seconds of the previous one, so the activity finishes.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/** The version check asks the stand-in on its own thread, then posts its answer. */
	private static void waitForVersionCheck() throws InterruptedException {
		// The first idle lets the screen's posted work start the check thread.
		idle();
		// Joins each live thread whose class is named VersionCheckThread, waiting at most 10
		// seconds for each. join returns without error on timeout, and with no such thread the
		// loop does nothing.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getSimpleName().equals("VersionCheckThread")) {
				t.join(10000);
			}
		}
		// The second idle runs the result the thread posted back to the main looper.
		idle();
	}

	/**
	 * Runs every task already due on the main looper, without moving its clock.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
