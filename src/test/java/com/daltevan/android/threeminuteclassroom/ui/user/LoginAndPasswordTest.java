/*
 * Covers logging in, the accounts kept on the phone and password recovery, all run in Robolectric
 * against a StubServer. setUp registers one user whose stored password is the salted MD5 digest
 * the app sends, so only the correct password matches. Tests log in through the login screen's
 * fields and then check which activity started, which toast appeared, or what ClassroomDbHelper
 * keeps. The waitFor calls that take a value treat null as "not yet" and any other result as done.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.daltevan.android.threeminuteclassroom.TestBackend.idle;
import static com.daltevan.android.threeminuteclassroom.TestBackend.toastText;
import static com.daltevan.android.threeminuteclassroom.TestBackend.waitFor;
import static com.daltevan.android.threeminuteclassroom.TestBackend.waitForStart;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.MainActivity;
import com.daltevan.android.threeminuteclassroom.ui.SplashActivity;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ClassroomDbHelper;

/** Log in, the kept accounts, find a lost password. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndPasswordTest {

	private static final String PHONE = "13800000001";
	private static final String PASSWORD = "secret12";

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestBackend.pointAppAt(StubServer.start());
		// a registered user, as the server keeps it: the salted digest that the app sends
		byte[] d = MessageDigest.getInstance("MD5").digest(("YOUR_PASSWORD_SALT" + PASSWORD).getBytes(StandardCharsets.UTF_8));
		// %032x writes the digest as 32 lowercase hex digits with leading zeros kept, and signum 1
		// makes BigInteger read the bytes as positive.
		StubServer.store().insert("users", Json.obj("user_id", 7L, "user_code", "100007", "phone", PHONE,
				"password", String.format("%032x", new BigInteger(1, d)), "real_name", "Li Lei"));
	}

	@After
	public void tearDown() {
		StubServer.stop();
		// Kept accounts live in the phone's database, which tests check for emptiness, so every
		// one is removed after each test.
		for (User u : ClassroomDbHelper.getDefault().getAllUsers()) {
			ClassroomDbHelper.getDefault().deleteUser(u.getUserId());
		}
	}

	@Test
	public void registeredUserLogsInReachesMainAndIsKept() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Advances the looper clock two seconds so the splash screen's delayed start of the login
		// screen runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		LoginAct login = (LoginAct) start(shadowOf(app).getNextStartedActivity());

		logIn(login, PHONE, PASSWORD);
		assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
		assertTrue(login.isFinishing());
		List<User> kept = ClassroomDbHelper.getDefault().getAllUsers();
		assertEquals(1, kept.size());
		assertEquals(PHONE, kept.get(0).getUsername());
		// The kept account stores the password's length, 8 for the seeded password, which later
		// comes back as 8 mask characters.
		assertEquals(PASSWORD.length(), kept.get(0).getPasswordLength());
	}

	@Test
	public void userLogsInWithAnEmailAddress() throws Exception {
		StubServer.store().find("users", "user_id", 7L).put("email", "li.lei@school.info");
		logIn(openLogin(), "li.lei@school.info", PASSWORD);
		assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginAct login = openLogin();
		logIn(login, PHONE, "wrong123");
		// A wrong password must give the password_error toast, start nothing and keep no account.
		assertEquals(app.getString(R.string.password_error), waitFor(TestBackend::toastText));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(ClassroomDbHelper.getDefault().getAllUsers().isEmpty());
	}

	@Test
	public void keptAccountIsPickedFromListThenDeleted() {
		logIn(openLogin(), PHONE, PASSWORD);
		waitForStart();
		logOut();

		// picked from the drop-down: name and masked password come from the kept account
		LoginAct login = openLogin();
		waitForKeptAccounts(login);
		EditText name = (EditText) login.findViewById(R.id.login_user_name);
		// Cleared first, so the later assertion shows the picked row filled the name field rather
		// than the loader.
		name.setText("");
		// Only one account is kept, so the list has a single row.
		ListView list = showAccounts(login);
		assertEquals(1, list.getCount());
		View row = list.getChildAt(0);
		assertEquals(PHONE, ((TextView) row.findViewById(R.id.login_user_item_name)).getText().toString());
		row.performClick();
		assertEquals(PHONE, name.getText().toString());
		// Eight asterisks, one for each character of the kept password's length.
		assertEquals("********", ((EditText) login.findViewById(R.id.login_user_password)).getText().toString());
		login.findViewById(R.id.login_user_login).performClick();
		assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
		logOut();

		// deleted from the drop-down: gone from the list, the field and the phone's store
		login = openLogin();
		waitForKeptAccounts(login);
		list = showAccounts(login);
		// Deleting from the drop-down must empty the list, clear the name field and remove the
		// account from the database.
		list.getChildAt(0).findViewById(R.id.login_user_item_del_button).performClick();
		idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("", ((EditText) login.findViewById(R.id.login_user_name)).getText().toString());
		assertTrue(ClassroomDbHelper.getDefault().getAllUsers().isEmpty());
	}

	@Test
	public void passwordResetByPhoneCodeThenNewOneLogsIn() throws Exception {
		LoginAct login = openLogin();
		login.findViewById(R.id.login_find_password).performClick();
		FindUserPasswordAct find = (FindUserPasswordAct) start(shadowOf(app).getNextStartedActivity());

		EditText user = (EditText) find.findViewById(R.id.find_user_password_username);
		EditText code = (EditText) find.findViewById(R.id.find_user_password_identifying_code_edit);
		user.requestFocus();
		user.setText(PHONE);
		code.requestFocus();
		TextView getCode = (TextView) find.findViewById(R.id.find_user_password_sms_code_tv);
		assertEquals(View.VISIBLE, getCode.getVisibility());
		String ask = getCode.getText().toString();
		// The button text is saved before the click, because the count-down replaces it.
		getCode.performClick();
		// the user reads the code from the SMS and types it
		String sms = waitFor(() -> lastSms());
		// Takes a run of exactly six digits not inside a longer number, so other digits in the
		// message are skipped.
		Matcher smsCode = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(sms);
		assertTrue(smsCode.find());
		// the app has the code's reply once its count-down to another request runs
		waitFor(() -> getCode.getText().toString().equals(ask) ? null : "");
		// The code is typed only after the count-down has begun, which is when the app has handled
		// the reply to the code request.
		code.setText(smsCode.group());
		find.findViewById(R.id.find_user_password_send_button).performClick();
		assertEquals(app.getString(R.string.user_get_password_your_password_has_send_mobile),
				waitFor(TestBackend::toastText));
		assertTrue(find.isFinishing());

		// The reset sends a second SMS carrying the new password, read from the word after
		// "password is".
		String newPassword = lastSms().replaceAll(".*password is (\\w+).*", "$1");
		logIn(login, PHONE, newPassword);
		assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
	}

	private LoginAct openLogin() {
		return (LoginAct) start(new Intent(app, LoginAct.class));
	}

	/**
	 * Resolves the activity class from the intent's component name and builds it; an unknown class
	 * fails the test instead of being skipped.
	 */
	private static Activity start(Intent intent) {
		try {
			Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			idle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Fills both fields and taps login; callers wait for the start or the toast that follows.
	 */
	private static void logIn(LoginAct login, String name, String password) {
		((EditText) login.findViewById(R.id.login_user_name)).setText(name);
		((EditText) login.findViewById(R.id.login_user_password)).setText(password);
		login.findViewById(R.id.login_user_login).performClick();
	}

	/** What the app's log-out sends. */
	private void logOut() {
		// Broadcasts the log-out action the app listens for.
		app.sendBroadcast(new Intent("com.fenghuoyun.android.intent.ACTION_USER_USER_LOGOUT"));
		idle();
		// Drops activities recorded so far, so later checks see only those started after the
		// log-out.
		shadowOf(app).clearNextStartedActivities();
	}

	/** LoginUserLoader reads the kept accounts in the background and shows the first one. */
	private static void waitForKeptAccounts(LoginAct login) {
		// The loader fills the adapter and then the name field, so waiting on both avoids checking
		// while only the adapter is filled.
		waitFor(() -> LoginAct.getUserListAdapter(login).getCount() > 0
				&& PHONE.equals(((EditText) login.findViewById(R.id.login_user_name)).getText().toString()) ? "" : null);
	}

	private ListView showAccounts(LoginAct login) {
		// The arrow opens a ListPopupWindow holding the kept accounts.
		login.findViewById(R.id.login_user_list_arrow).performClick();
		idle();
		ListView list = shadowOf(app).getLatestListPopupWindow().getListView();
		// A ListView makes no child rows until it is measured and laid out, so getChildAt needs
		// this 480 by 800 layout.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}


	private String lastSms() {
		List<JSONObject> sent = StubServer.store().findAll("sms", "mobile", PHONE);
		// Null while no SMS has reached the number, which keeps waitFor waiting; otherwise the
		// newest message's text.
		return sent.isEmpty() ? null : sent.get(sent.size() - 1).optString("text");
	}
}
