/*
 * Robolectric tests drive the famous-teacher class list against a StubServer that setUp starts for
 * each test and tearDown stops. The server is seeded with user 7 holding 10 coins. Each test
 * checks both what the screens show and the rows the server keeps afterwards. setUp stores the
 * user on the server and in the application, then opens the list and waits until both seeded
 * classes have loaded. Tests that need a bought class insert an order and reopen the list, so the
 * buy status is fetched again. Dialogs raised on the activity's taskThread are driven on that
 * thread's looper, and pop-ups are reached through a private popupWindow field read by reflection.
 */
package com.daltevan.android.threeminuteclassroom.ui.famousteacherclass;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.daltevan.android.threeminuteclassroom.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.user.SelectPayAmountAct;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FamousTeacherClassAdapter;
import unnamed.JsonConverter;

/**
 * Famous teachers' classes: the list from the stand-in, filtered and sorted; collecting,
 * buying, playing and rating a class; its homework submitted and shown as submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class FamousTeacherClassTest {

	/**
	 * Every lookup in the server store uses this id, so it must match the user_id written into the
	 * JSON in setUp.
	 */
	private static final long USER = 7;

	private ThreeMinuteClassroomApplication app;
	private FamousTeacherClassListAct act;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		app = (ThreeMinuteClassroomApplication) RuntimeEnvironment.getApplication();
		TestBackend.pointAppAt(StubServer.start());
		// The same JSON becomes the server's user row and the app's session, so purchases are
		// charged against this balance of 10: buying the 5-coin class leaves 10 - 5 = 5.
		String user = "{\"user_id\":" + USER + ",\"balance\":10,\"username\":\"lilei\",\"password\":\"x\",\"status\":1}";
		StubServer.store().insert("users", new JSONObject(user));
		app.setUser(JsonConverter.fromJson(User.class, user));
		// The list opens last, so the session and the server user already exist when the screen
		// makes its first request.
		openList();
	}

	private void openList() throws Exception {
		act = Robolectric.buildActivity(FamousTeacherClassListAct.class).setup().get();
		list = (ListView) act.findViewById(R.id.famous_teacher_class_list_lv);
		// Both seeded classes must be in the adapter before any test taps a row; a wrong count
		// here makes waitFor keep polling.
		waitFor(() -> list.getAdapter().getCount() == 2);
	}

	@After
	public void tearDown() {
		// Pairs with StubServer.start() in setUp, so each test gets its own server.
		StubServer.stop();
	}

	@Test
	public void classListShowsTheClasses() {
		assertEquals("Adding fractions", text(row(0), R.id.famous_teacher_class_item_course_name_tv));
		assertEquals("The past tense", text(row(1), R.id.famous_teacher_class_item_course_name_tv));
	}

	@Test
	public void classListIsFilteredBySubject() throws Exception {
		// Choosing English in the subject pop-up reloads the list; only "The past tense" matches,
		// so the count drops from 2 to 1.
		listPopup(R.id.famous_teacher_class_select_subject_tv).findViewById(R.id.famous_teacher_class_list_select_english_tv).performClick();

		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("The past tense", text(row(0), R.id.famous_teacher_class_item_course_name_tv));
	}

	@Test
	public void classListIsSortedByTheSortPopup() throws Exception {
		// Sorting keeps both rows, so the wait is on the new order rather than on the count.
		listPopup(R.id.famous_teacher_class_select_default_tv).findViewById(R.id.famous_teacher_class_list_select_browse_tv).performClick();

		// row() builds a fresh view from the adapter on each call, so polling it sees the reloaded
		// data.
		waitFor(() -> "The past tense".equals(text(row(0), R.id.famous_teacher_class_item_course_name_tv)));
		assertEquals("Adding fractions", text(row(1), R.id.famous_teacher_class_item_course_name_tv));
	}

	@Test
	public void aClassIsBoughtWhenTheCoinsSuffice() throws Exception {
		// The message is compared with the formatted resource string for 5 coins, so the price
		// shown comes from the class data.
		AlertDialog price = askToBuy(0);
		assertEquals(act.getString(R.string.buy_course_cost_string, 5),
				text(price.getWindow().getDecorView(), R.id.error_question_detail_act_dialog_view_message_first_tv));
		// Confirming on the task thread sends the purchase: the server charges 5 coins and records
		// an order for course 601.
		clickOnItsThread(price, DialogInterface.BUTTON_POSITIVE);

		// The row only shows its bought marker once the adapter holds the new state, which makes
		// this a wait for the purchase round trip.
		waitFor(() -> row(0).findViewById(R.id.famous_teacher_class_item_course_buy_status_tv).getVisibility() == View.VISIBLE);
		assertEquals(5, StubServer.store().find("users", "user_id", USER).getInt("balance"));
		assertEquals(601, StubServer.store().find("class_orders", "user_id", USER).getLong("course_id"));
	}

	@Test
	public void aClassIsRefusedWithARechargeOfferWhenTheCoinsAreShort() throws Exception {
		// Row 1 costs more than the user's 10 coins, so confirming leads to the recharge offer
		// instead of an order.
		AlertDialog price = askToBuy(1);
		clickOnItsThread(price, DialogInterface.BUTTON_POSITIVE);
		// The refusal is now the latest dialog, replacing the price dialog.
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(act.getString(R.string.buy_course_no_money_cost_string), shadowOf(offer).getMessage().toString());
		clickOnItsThread(offer, DialogInterface.BUTTON_POSITIVE);

		// Accepting the offer starts SelectPayAmountAct.
		assertEquals(SelectPayAmountAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A refused purchase leaves no order and an unchanged balance of 10.
		assertNull(StubServer.store().find("class_orders", "user_id", USER));
		assertEquals(10, StubServer.store().find("users", "user_id", USER).getInt("balance"));
	}

	@Test
	public void aClassIsCollectedFromItsPopup() throws Exception {
		row(0).findViewById(R.id.famous_teacher_class_item_popwindow_button_ib).performClick();
		// The adapter keeps its pop-up in a private field, so the field name must match the
		// adapter's code.
		Field field = FamousTeacherClassAdapter.class.getDeclaredField("popupWindow");
		field.setAccessible(true);
		View popup = ((PopupWindow) field.get(list.getAdapter())).getContentView();
		// The seeded collect count is 3; a successful collect raises it to 4 and stores a
		// class_collects row for course 601.
		assertEquals("3", text(popup, R.id.famous_teacher_class_item_popwindow_collect_tv));
		popup.findViewById(R.id.famous_teacher_class_item_popwindow_collect_ll).performClick();

		waitFor(() -> "4".equals(text(popup, R.id.famous_teacher_class_item_popwindow_collect_tv)));
		assertEquals(601, StubServer.store().find("class_collects", "user_id", USER).getLong("course_id"));
	}

	@Test
	public void aBoughtClassPlaysItsPages() throws Exception {
		ClassPlayAct play = playBoughtClass();
		assertEquals("Bring both fractions to a common denominator, then add the numerators.",
				text(play.getWindow().getDecorView(), R.id.class_play_explain_text_tv));
		ViewPager pager = (ViewPager) play.findViewById(R.id.class_play_view_pager_vp);
		// Page 1 holds the exercise. Idling the main looper lets the pager build that page before
		// its indicator and status are read.
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(play.getString(R.string.after_class_execrise_text), text(play.getWindow().getDecorView(), R.id.class_play_title_indicator_exercise_tv));
		// No homework_answers row exists yet, so the status reads "no answer".
		assertEquals(play.getString(R.string.no_answer_text), text(play.getWindow().getDecorView(), R.id.class_play_exercise_answer_status_tv));
	}

	@Test
	public void itsHomeworkIsAnsweredAndSubmitted() throws Exception {
		ClassPlayAct play = playBoughtClass();
		ListView homework = (ListView) play.findViewById(R.id.class_play_execrise_homework_list_lv);
		waitFor(() -> homework.getAdapter() != null && homework.getAdapter().getCount() == 3);
		// Tapping list row 1 starts the answer screen with position 0, so the extra is one below
		// the tapped row.
		homework.performItemClick(homework.getAdapter().getView(1, null, homework), 1, homework.getAdapter().getItemId(1));
		Intent intent = shadowOf(play).getNextStartedActivity();
		assertEquals(0, intent.getIntExtra("position", -1));
		ClassPlayQuestionAnswerAct answer = Robolectric.buildActivity(ClassPlayQuestionAnswerAct.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Answer choices are found by their Character tag, here 'A'.
		answer.getWindow().getDecorView().findViewWithTag(Character.valueOf('A')).performClick();
		// The title's right text submits the answers, and the screen finishes once the submission
		// completes.
		answer.findViewById(R.id.title_right_textview).performClick();

		waitFor(answer::isFinishing);
		JSONObject sent = StubServer.store().find("homework_answers", "user_id", USER);
		assertEquals(701, sent.getLong("homework_id"));
		JSONArray answers = sent.getJSONArray("answers");
		// Only theme 801's answer is checked; the count below shows the submission carries both
		// questions.
		for (int i = 0; i < answers.length(); i++) {
			if (answers.getJSONObject(i).getLong("theme_id") == 801) {
				assertEquals("A", answers.getJSONObject(i).getString("stu_answer"));
			}
		}
		assertEquals(2, answers.length());

		// Calling onStart directly repeats the reload the screen does when it is returned to, so
		// the status turns to "already answered".
		play.onStart(); // back on the class screen
		waitFor(() -> text(play.getWindow().getDecorView(), R.id.class_play_exercise_answer_status_tv)
				.equals(play.getString(R.string.already_answer_text)));
		// After submitting, the same row opens the submitted-answers screen instead of the answer
		// screen.
		homework.performItemClick(homework.getAdapter().getView(1, null, homework), 1, homework.getAdapter().getItemId(1));
		Intent detail = shadowOf(play).getNextStartedActivity();
		assertEquals(ClassPlayQuestionSubmitedDetailAct.class.getName(), detail.getComponent().getClassName());
		ClassPlayQuestionSubmitedDetailAct submitted = Robolectric.buildActivity(ClassPlayQuestionSubmitedDetailAct.class, detail).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("A", text(submitted.getWindow().getDecorView(), R.id.question_child_answer_tv));
	}

	@Test
	public void theSubmittedHomeworkShowsWhichQuestionIsOnScreen() throws Exception {
		// A stored answer for homework 701 makes the class open as already answered, without going
		// through the answering steps.
		StubServer.store().insert("homework_answers", Json.obj("user_id", USER, "homework_id", 701,
				"answers", new JSONArray("[{\"theme_id\":801,\"stu_answer\":\"A\"}]")));
		ClassPlayAct play = playBoughtClass();
		ListView homework = (ListView) play.findViewById(R.id.class_play_execrise_homework_list_lv);
		waitFor(() -> homework.getAdapter() != null && homework.getAdapter().getCount() == 3
				&& text(play.getWindow().getDecorView(), R.id.class_play_exercise_answer_status_tv)
						.equals(play.getString(R.string.already_answer_text)));
		homework.performItemClick(homework.getAdapter().getView(1, null, homework), 1, homework.getAdapter().getItemId(1));
		ClassPlayQuestionSubmitedDetailAct submitted = Robolectric.buildActivity(ClassPlayQuestionSubmitedDetailAct.class,
				shadowOf(play).getNextStartedActivity()).setup().get();
		// The position label reads index/total: "1/2" on the first question, and "2/2" after
		// swiping to item 1.
		assertEquals("1/2", text(submitted.getWindow().getDecorView(), R.id.question_position_textview));
		((ViewPager) submitted.findViewById(R.id.practice_question_viewpager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2/2", text(submitted.getWindow().getDecorView(), R.id.question_position_textview));
	}

	@Test
	public void aClassIsRated() throws Exception {
		ClassPlayAct play = playBoughtClass();
		play.findViewById(R.id.class_play_bottom_option_evaluate_tv).performClick();
		// ClassPlayAct exposes its evaluation pop-up through this static accessor.
		View popup = ClassPlayAct.getPopupWindow(play).getContentView();
		popup.findViewById(R.id.famous_teacher_class_play_popwindow_praise_tv).performClick();
		waitFor(() -> play.findViewById(R.id.class_play_bottom_option_evaluate_iv).getVisibility() == View.VISIBLE);
		// Choosing praise stores the evaluation with status 4.
		assertEquals(4, StubServer.store().find("class_evaluations", "user_id", USER).getInt("status"));
	}

	/** The user has bought the first class and taps it in the list. */
	private ClassPlayAct playBoughtClass() throws Exception {
		// The order must exist before the list reopens, because playFirstClass asserts that row 0
		// is already marked bought.
		StubServer.store().insert("class_orders", Json.obj("user_id", USER, "course_id", 601));
		return playFirstClass();
	}

	private ClassPlayAct playFirstClass() throws Exception {
		openList();
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.famous_teacher_class_item_course_buy_status_tv).getVisibility());
		// Tapping a bought class's picture starts ClassPlayAct instead of raising the price
		// dialog.
		row(0).findViewById(R.id.famous_teacher_class_item_pic_fl).performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(ClassPlayAct.class.getName(), intent.getComponent().getClassName());
		ClassPlayAct play = Robolectric.buildActivity(ClassPlayAct.class, intent).setup().get();
		// The explanation arrives from the server after the screen starts, so an empty text means
		// the page has not loaded yet.
		waitFor(() -> text(play.getWindow().getDecorView(), R.id.class_play_explain_text_tv).length() > 0);
		return play;
	}

	/** Taps the header and returns the content of the list screen's pop-up that it opens. */
	private View listPopup(int header) throws Exception {
		act.findViewById(header).performClick();
		// The pop-up in the list screen's private popupWindow field is the one the header tap just
		// showed.
		Field field = FamousTeacherClassListAct.class.getDeclaredField("popupWindow");
		field.setAccessible(true);
		return ((PopupWindow) field.get(act)).getContentView();
	}

	/**
	 * Taps a class not bought yet. The app shows the price dialog (and the recharge offer) from its
	 * task thread's looper; left running, that thread builds dialogs while the test thread works on
	 * the main looper, and Robolectric's resources and displays are not safe for that. So the task
	 * looper is paused and run only while the test thread waits for it.
	 */
	private AlertDialog askToBuy(int position) throws Exception {
		// The looper is paused before the tap, so nothing posted to the task thread runs until the
		// test thread idles it.
		shadowOf(act.taskThread.getLooper()).pause();
		row(position).findViewById(R.id.famous_teacher_class_item_pic_fl).performClick();
		int message = R.id.error_question_detail_act_dialog_view_message_first_tv;
		waitFor(() -> {
			// Each poll drains the task looper on the test thread, which builds the dialog there.
			shadowOf(act.taskThread.getLooper()).idle();
			// Checking for the message view, not only for a dialog, waits until the price dialog's
			// content has been built.
			return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(message) != null;
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** A dialog shown from the task thread belongs to that thread: its buttons are tapped there. */
	private void clickOnItsThread(AlertDialog dialog, int button) {
		// The click is posted to the task looper, and idle() then runs it on the test thread
		// before returning.
		new Handler(act.taskThread.getLooper()).post(() -> dialog.getButton(button).performClick());
		shadowOf(act.taskThread.getLooper()).idle();
	}

	private View row(int position) {
		// A null convertView makes the adapter build a new view, so values read from it reflect
		// the adapter's current data.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		// Casts the found view to TextView, so the id must name a TextView in that view's
		// hierarchy.
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
