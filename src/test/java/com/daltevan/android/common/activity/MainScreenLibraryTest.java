/*
 * Home is an empty subclass, so the library's MainActivity can be built as an app would build it.
 * setUp starts StubServer, points the app at it and sets a logged-in user before any screen is
 * built. In the update tests LosApp.exited is set to true before each build, so the build counts
 * as the first screen after a start; waitForVersionCheck then waits for the check's thread and
 * delivers what it posted.
 */
package com.daltevan.android.common.activity;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.JsonConverter;

/**
 * The library's main screen (common.activity.MainActivity, as an app extends it): back
 * twice leaves the app, and the update check on the first screen after a start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenLibraryTest {

	public static class Home extends MainActivity {
	}

	@Before
	public void setUp() {
		TestBackend.pointAppAt(StubServer.start());
		LosApp.getInstance().setUser(JsonConverter.fromJson(User.class, "{\"user_id\":7,\"status\":2}"));
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void secondBackLeavesTheApp() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// One press only arms the exit: neither the exit flag nor finishing follows until the
		// second press, which here comes straight after.
		home.onBackPressed();
		assertFalse(LosApp.getInstance().isExitApp());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(LosApp.getInstance().isExitApp());
		assertTrue(home.isFinishing());
	}

	@Test
	public void newerVersionIsAnnouncedAndEqualOneIsNot() throws Exception {
		// the stand-in offers the installed version (1): nothing is announced
		LosApp.exited = true;
		Robolectric.buildActivity(Home.class).setup();
		waitForVersionCheck();
		// No dialog at all has been created in this test so far.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A row with version_code 2, above the installed one, is what the next check should
		// announce.
		StubServer.store().insert("versions", Json.obj("app_name", "ThreeMinuteClassroom", "version_code", 2,
				"version_name", "2.0", "size", 2048, "url", "upgrade/2.apk", "explain", "Faster."));
		LosApp.exited = true;
		Robolectric.buildActivity(Home.class).setup();
		waitForVersionCheck();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		// The title is check_new_version_text formatted with the row's version_name.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_new_version_text, "2.0"),
				shadowOf(offer).getTitle().toString());
		assertTrue(shadowOf(offer).getMessage().toString().endsWith("\nFaster."));
	}

	@Test
	public void failedUpgradeDownloadIsReported() throws Exception {
		// An absolute url on StubServer for a file it does not hold, so the download fails.
		StubServer.store().insert("versions", Json.obj("app_name", "ThreeMinuteClassroom", "version_code", 2,
				"version_name", "2.0", "size", 2048, "url", StubServer.baseUrl() + "upgrade/missing.apk", "explain", "Faster."));
		LosApp.exited = true;
		Robolectric.buildActivity(Home.class).setup();
		waitForVersionCheck();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		String failed = RuntimeEnvironment.getApplication().getString(R.string.download_apk_fail_text);
		// The lambda returns "" once the failure toast is the latest one, and null until then.
		TestBackend.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()) ? "" : null);
	}

	/** The check asks the stand-in on its own thread, then posts its answer. */
	private static void waitForVersionCheck() throws InterruptedException {
		// The first idle lets the screen start its check. Each live thread whose class is named
		// DownloadThread is then joined for up to 10 s, and the second idle runs what it posted.
		shadowOf(Looper.getMainLooper()).idle();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getSimpleName().equals("DownloadThread")) {
				t.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
