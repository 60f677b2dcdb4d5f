/*
 * Walks the three sign-up steps from the login screen's register link against a StubServer, plus
 * the refusals of step 1. Each step is built from the intent the previous one started, and the
 * result the last step sets is passed back through step 2 and step 1 to the login screen with
 * relayResult. The SMS code is read from the server's sms table, as a user would read the phone.
 * ShadowManagedDialogs replaces Robolectric's managed-dialog handling so step 3's dialogs are
 * created through onCreateDialog(int, Bundle), and the file's own waitFor keeps running the main
 * looper until a background reply has arrived.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.MainActivity;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.ClassroomDbHelper;
import unnamed.IdRes;

/** Sign-up in three steps, started from the login screen's register link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegisterStepsTest.ShadowManagedDialogs.class)
public class RegisterStepsTest {

	/**
	 * Robolectric's ShadowActivity.showDialog(id, args) asks onCreateDialog(id) only, while Android
	 * asks onCreateDialog(id, args), the one step 3 overrides; this runs Android's path.
	 */
	@Implements(Activity.class)
	public static class ShadowManagedDialogs extends ShadowActivity {
		@RealObject
		private Activity activity;
		/**
		 * Dialogs are cached by id, so a second showDialog with the same id shows the same dialog
		 * and does not rebuild it.
		 */
		private final Map<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();

		@Implementation
		@Override
		protected boolean showDialog(int id, Bundle args) {
			Dialog dialog = dialogs.get(id);
			if (dialog == null) {
				// onCreateDialog is protected, so it is called by reflection, passing the args
				// Bundle as Android does.
				dialog = ReflectionHelpers.callInstanceMethod(activity, "onCreateDialog",
						ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
				// A null dialog is not cached and false is returned, so a later call tries
				// onCreateDialog again.
				if (dialog == null) {
					return false;
				}
				dialogs.put(id, dialog);
			}
			dialog.show();
			return true;
		}

		@Implementation
		@Override
		protected void removeDialog(int id) {
			// Only drops the cached dialog, so the next showDialog for this id builds it afresh
			// with new args.
			dialogs.remove(id);
		}
	}

	private static final String PHONE = "13912345678";

	/**
	 * A name in Chinese characters, as the step 3 name field requires.
	 */
	private static final String NAME = "\u674e\u96f7";

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestBackend.pointAppAt(StubServer.start());
	}

	@After
	public void tearDown() {
		StubServer.stop();
		for (User u : ClassroomDbHelper.getDefault().getAllUsers()) {
			ClassroomDbHelper.getDefault().deleteUser(u.getUserId());
		}
	}

	@Test
	public void newNumberRegistersInThreeStepsAndLogsIn() throws Exception {
		LoginAct login = Robolectric.buildActivity(LoginAct.class, new Intent(app, LoginAct.class)).setup().get();
		Intent toStep1 = clickAndGetStarted(login, R.id.login_free_register);
		RegisterStep1Act step1 = Robolectric.buildActivity(RegisterStep1Act.class, toStep1).setup().get();
		// Typing the code and pressing next only works once the app has the server's reply, which
		// requestSmsCode waits for.
		String code = requestSmsCode(step1, PHONE);
		type(step1, R.id.check_sms_validate, code);
		Intent toStep2 = clickAndGetStarted(step1, R.id.register_step1_next_button);

		RegisterStep2Act step2 = Robolectric.buildActivity(RegisterStep2Act.class, toStep2).setup().get();
		type(step2, R.id.register_step2_user_password, "abc123");
		type(step2, R.id.register_step2_user_confirm_password, "abc123");
		Intent toStep3 = clickAndGetStarted(step2, R.id.register_step2_next_button);

		RegisterStep3Act step3 = Robolectric.buildActivity(RegisterStep3Act.class, toStep3).setup().get();
		type(step3, R.id.register_step3_user_name, NAME); // the name field takes Chinese characters only
		// The first invitation code the server seeded.
		type(step3, R.id.register_step3_invitationCode, StubServer.store().seed("invite_codes").getString(0));
		waitFor(() -> !ClassroomDbHelper.getDefault().getAreasByCode("110000").isEmpty()); // regions seeded
		step3.findViewById(R.id.register_step3_city_tv).performClick();
		// Resetting the latest dialog inside chooseFirst lets the next wait see only the city
		// dialog that the province choice opens.
		chooseFirst(); // a province
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		chooseFirst(); // a city of it
		step3.findViewById(R.id.register_step3_edacation_step_tv).performClick();
		// Items are zero-based, so item 6 is grade 7, which the server row must then hold.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6); // grade 7
		step3.findViewById(R.id.register_step3_next_button).performClick();
		// step3 finishes only after the server has made the account.
		waitFor(step3::isFinishing);

		JSONObject account = StubServer.store().find("users", "phone", PHONE);
		assertEquals(NAME, account.getString("real_name"));
		assertEquals(7, account.getInt("grade"));
		// The account is in the server store and also made the app's current user.
		assertEquals(account.getLong("user_id"), ThreeMinuteClassroomApplication.getInstance().getUserId());

		// the success goes back through step 2 and step 1 to the login screen, which shows the end
		relayResult(step3, step2, toStep3);
		// Robolectric does not deliver results between activities built separately, so each result
		// is passed back by hand, innermost step first.
		relayResult(step2, step1, toStep2);
		relayResult(step1, login, toStep1);
		assertEquals(RegisterCompleteAct.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// the new account logs in on the login screen with its phone number and password
		ThreeMinuteClassroomApplication.getInstance().setUser(null);
		// The app's user and the kept accounts are cleared, so the login below must go to the
		// server with the new password.
		for (User u : ClassroomDbHelper.getDefault().getAllUsers()) {
			ClassroomDbHelper.getDefault().deleteUser(u.getUserId());
		}
		LoginAct again = Robolectric.buildActivity(LoginAct.class, new Intent(app, LoginAct.class)).setup().get();
		type(again, R.id.login_user_name, PHONE);
		type(again, R.id.login_user_password, "abc123");
		again.findViewById(R.id.login_user_login).performClick();
		waitFor(again::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void takenNumberIsRefused() {
		// The number already belongs to an account, so step 1 shows the taken-number error and no
		// SMS may be sent.
		StubServer.store().insert("users", Json.obj("user_id", 5, "phone", PHONE));
		RegisterStep1Act step1 = openStep1();
		type(step1, R.id.register_user_name_by_phone, PHONE);
		step1.findViewById(R.id.sms_code_tv).performClick();
		TextView error = (TextView) step1.findViewById(R.id.register_error_phone);
		waitFor(() -> error.getText().length() > 0);
		assertEquals(app.getString(R.string.regist_phone_has_been_used), error.getText().toString());
		assertTrue(StubServer.store().findAll("sms", "mobile", PHONE).isEmpty());
	}

	@Test
	public void wrongSmsCodeIsRefused() {
		RegisterStep1Act step1 = openStep1();
		String code = requestSmsCode(step1, PHONE);
		// Types a code sure to differ from the real one: 111111 if the real code is 000000, else
		// 000000.
		type(step1, R.id.check_sms_validate, code.equals("000000") ? "111111" : "000000");
		step1.findViewById(R.id.register_step1_next_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.regist_validate_code_not_match),
				((TextView) step1.findViewById(R.id.check_sms_error)).getText().toString());
		assertEquals(app.getString(R.string.please_input_right_content_sms_validate_text), latestToast());
		assertNull(shadowOf(step1).getNextStartedActivity());
	}

	@Test
	public void emptyPhoneNumberIsRefused() {
		RegisterStep1Act step1 = openStep1();
		step1.findViewById(R.id.register_user_name_by_phone).requestFocus();
		// With the phone field focused but empty, asking for a code gives the empty-number error,
		// keeps next disabled and sends no SMS.
		step1.findViewById(R.id.sms_code_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.regist_phone_cannot_empty),
				((TextView) step1.findViewById(R.id.register_error_phone)).getText().toString());
		assertFalse(step1.findViewById(R.id.register_step1_next_button).isEnabled());
		assertTrue(StubServer.store().table("sms").isEmpty());
	}

	private RegisterStep1Act openStep1() {
		LoginAct login = Robolectric.buildActivity(LoginAct.class, new Intent(app, LoginAct.class)).setup().get();
		Intent toStep1 = clickAndGetStarted(login, R.id.login_free_register);
		return Robolectric.buildActivity(RegisterStep1Act.class, toStep1).setup().get();
	}

	/** Types the number, taps "get SMS code" and reads the code that the phone got. */
	private static String requestSmsCode(RegisterStep1Act step1, String phone) {
		// Typing and tapping start the request; the SMS row shows the server answered, and the
		// timer shows the app handled the reply.
		type(step1, R.id.register_user_name_by_phone, phone);
		step1.findViewById(R.id.sms_code_tv).performClick();
		waitFor(() -> !StubServer.store().findAll("sms", "mobile", phone).isEmpty());
		waitFor(() -> RegisterStep1Act.getSmsTimer(step1) != null);
		List<JSONObject> sms = StubServer.store().findAll("sms", "mobile", phone);
		// Every non-digit is removed from the newest message, leaving the code.
		return sms.get(sms.size() - 1).optString("text").replaceAll("\\D", "");
	}

	private static void type(Activity activity, int id, String text) {
		EditText edit = (EditText) activity.findViewById(id);
		edit.requestFocus();
		edit.setText(text);
	}

	private static Intent clickAndGetStarted(Activity activity, int id) {
		// A disabled button fails here rather than the click silently starting nothing.
		assertTrue(activity.findViewById(id).isEnabled());
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void chooseFirst() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cleared before the click, so getLatestAlertDialog is null until a new dialog shows.
		ShadowAlertDialog.reset();
		shadowOf(dialog).clickOnItem(0);
	}

	private static void relayResult(Activity from, Activity to, Intent request) {
		assertTrue(from.isFinishing());
		// Feeds from's result code and intent to to's onActivityResult for the original request,
		// then idles so its reaction runs.
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String latestToast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(IdRes.circular_toast_tv)).getText()
				.toString();
	}

	/** Runs the main looper until the background request has answered. */
	private static void waitFor(BooleanSupplier condition) {
		// Gives up after ten seconds of real time; each loop runs the main looper and then sleeps
		// 20 ms so background threads can answer.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
