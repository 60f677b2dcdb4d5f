/*
 * Runs RemoteApiService.login end to end against StubServer and checks what reaches the callback.
 * Each test first starts StubServer and points the app at the address it returns, and stops it
 * afterwards. A login call gets an Outcome as its callback, and the main looper is then drained so
 * the callback has run before the test reads it. The failure test points the app at a loopback
 * port that nothing listens on.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * RemoteApiService against the backend stand-in: a request gives its callback the parsed model, an
 * unreachable host gives it the failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerRemoteApiTest {

	private ThreeMinuteClassroomApplication app;

	/** What a RemoteApiService call handed to its callback. */
	private static final class Outcome extends RequestCallback {
		/**
		 * Stays null unless onSuccess ran, so after a failed call it must still be null.
		 */
		Object success;
		/**
		 * Set only by onFailure; the failure test reads it after the looper is drained.
		 */
		boolean failed;

		Outcome(Activity activity) {
			super(activity);
		}

		@Override
		public void onSuccess(Object result) {
			success = result;
		}

		@Override
		public void onFailure(Object result) {
			failed = true;
		}
	}

	@Before
	public void setUp() {
		app = (ThreeMinuteClassroomApplication) RuntimeEnvironment.getApplication();
		// The app must point at the new server before any request, so this runs at the start of
		// every test.
		switchHost(StubServer.start());
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	private void switchHost(String url) {
		TestBackend.pointAppAt(url);
	}

	private Outcome login(String email, String password) {
		// Outcome is built with a null activity; it only records what it is handed.
		Outcome outcome = new Outcome(null);
		RemoteApiService.getInstance().login(email, password, outcome, app, true, 0);
		// Runs everything posted to the main looper, so a callback posted there has already fired
		// when login returns.
		shadowOf(Looper.getMainLooper()).idle();
		return outcome;
	}

	@Test
	public void requestReachesServerAndCallbackGetsModel() {
		// The stored password is StringUtils.encrypt of the salt string followed by "secret1", the
		// form the login with the plain "secret1" must match for this test to pass.
		StubServer.store().insert("users", Json.obj("user_id", 7, "email", "amy@example.com",
				"password", StringUtils.encrypt("YOUR_PASSWORD_SALT" + "secret1"), "real_name", "Amy", "user_code", "7"));

		Outcome outcome = login("amy@example.com", "secret1");

		assertEquals(7, ((User) outcome.success).getUserId());
		assertEquals("Amy", ((User) outcome.success).getRealName());
	}

	@Test
	public void unreachableHostReachesFailurePath() throws Exception {
		int closedPort;
		// Port 0 lets the system pick a free loopback port; closing the socket at the end of the
		// block leaves that port with no listener, so a connection to it is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		switchHost("http://127.0.0.1:" + closedPort + "/");

		Outcome outcome = login("amy@example.com", "secret1");

		// The callback must take the failure path and never be handed a model.
		assertTrue(outcome.failed);
		assertNull(outcome.success);
	}
}
