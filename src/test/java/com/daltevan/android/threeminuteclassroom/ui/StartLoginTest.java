/*
 * Covers the app's start. The launch intent opens SplashActivity, which starts LoginAct after a
 * delay and finishes a second later. LoginAct refuses an empty form with a toast and starts no
 * request. A user already kept in the local database is sent straight on to MainActivity. Time is
 * advanced with the main looper's idleFor. tearDown deletes every user in the database, so a user
 * saved by one test does not log the next one in automatically.
 */
package com.daltevan.android.threeminuteclassroom.ui;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.user.LoginAct;
import com.daltevan.stub.backend.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ClassroomDbHelper;
import unnamed.IdRes;
import unnamed.JsonConverter;

/** The start: launcher, splash, login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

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
	public void launcherShowsSplashThenLoginScreen() {
		assertTrue(app instanceof ThreeMinuteClassroomApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
		// Nothing has been started during setup, because the splash waits on a delayed post.
		assertNull(shadowOf(app).peekNextStartedActivity());

		// Two seconds of looper time is enough for the splash to start LoginAct.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
		LoginAct login = Robolectric.buildActivity(LoginAct.class, next).setup().get();
		// The splash has not finished at the moment the login screen starts; it finishes only
		// after one more second.
		assertFalse(splash.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.get().isFinishing());

		EditText name = (EditText) login.findViewById(R.id.login_user_name);
		EditText password = (EditText) login.findViewById(R.id.login_user_password);
		assertTrue(name.isShown());
		assertTrue(password.isShown());

		// an empty field is refused with the app's own message, and nothing is sent
		login.findViewById(R.id.login_user_login).performClick();
		// The idle delivers the toast. Its text is then read from the app's own toast layout.
		shadowOf(Looper.getMainLooper()).idle();
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(app.getString(R.string.name_or_password_isempty),
				((TextView) toast.getView().findViewById(IdRes.circular_toast_tv)).getText().toString());
		// No fragment tagged progressDialog means no login request was begun.
		assertNull(login.getSupportFragmentManager().findFragmentByTag("progressDialog"));
	}

	@Test
	public void keptLoginGoesOnToMainScreen() {
		// what the app keeps after a login (UserCallback): status 2 with 15 starts left
		User user = JsonConverter.fromJson(User.class, "{\"user_id\":7,\"user_code\":\"S7\",\"phone\":\"13800000000\",\"password\":\"p\",\"status\":2}");
		// 15 remaining starts are kept. One automatic login uses one of them, which leaves 14
		// afterwards.
		user.setExpiredTimes(15);
		ClassroomDbHelper.getDefault().saveUser(user);

		ActivityController<LoginAct> login = Robolectric.buildActivity(LoginAct.class,
				new Intent(app, LoginAct.class)).setup();
		// Building LoginAct starts MainActivity with no click at all, because a saved user exists.
		// Its id, 7, becomes the application's user.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.get().isFinishing());
		assertEquals(7L, ThreeMinuteClassroomApplication.getInstance().getUserId());
		assertEquals(14, ClassroomDbHelper.getDefault().getAllUsers().get(0).getExpiredTimes());
	}
}
