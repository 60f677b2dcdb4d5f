/*
 * Checks that the push service's match_or_release_cid_and_user_id event maps the app's push client
 * id to the logged-in user at StubServer and removes that mapping again. The test sets user 7,
 * starts the service with add set to true, and polls the stub's cid_mappings table from the test
 * thread until a row for the client id appears with user_id 7. It then sends add set to false and
 * waits until the row is gone. Each test gets a freshly started StubServer, and tearDown stops it.
 */
package com.daltevan.android.threeminuteclassroom.service;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.stub.backend.StubServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.JsonConverter;

/** Push: after login the push client id is mapped to the user at the stand-in, and released at logout. */
@RunWith(RobolectricTestRunner.class)
public class MyClassPushMappingTest {

	@Before
	public void setUp() {
		TestBackend.pointAppAt(StubServer.start());
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void clientIdIsMappedAtLoginAndReleasedAtLogout() throws Exception {
		ThreeMinuteClassroomApplication app = ThreeMinuteClassroomApplication.getInstance();
		app.setUser(JsonConverter.fromJson(User.class, "{\"user_id\":7,\"status\":2}"));
		// what LoginAct sends after a login (the push client hands the app its client id first),
		// and CheckUserLoginStatusAct.logout at the end
		send(true);
		// The id is read after the first start, since building the service leads to the push
		// client handing the app its id. A missing or empty id fails before any mapping is
		// checked.
		String cid = app.getCid();
		assertTrue(cid != null && !cid.isEmpty());
		// The mapping request runs off the main thread, so this only sleeps and polls the store.
		// The id is held in a local variable so the lambdas can capture it.
		waitUntil(() -> StubServer.store().find("cid_mappings", "cid", cid) != null);
		assertEquals(7L, StubServer.store().find("cid_mappings", "cid", cid).getLong("user_id"));
		send(false);
		waitUntil(() -> StubServer.store().find("cid_mappings", "cid", cid) == null);
	}

	private static void send(boolean add) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushMessageService.class);
		intent.putExtra("event", "match_or_release_cid_and_user_id");
		intent.putExtra("add_cid_uid_mapping", add);
		// create() runs first, then the idle lets work posted during creation run, and then
		// startCommand delivers the intent with flags 0 and start id 1.
		ServiceController<PushMessageService> service = Robolectric.buildService(PushMessageService.class, intent).create();
		shadowOf(Looper.getMainLooper()).idle();
		service.startCommand(0, 1);
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times with 20 ms sleeps, about 10 s, and never idles the looper. The
		// last assert repeats the check so a timeout fails on the final state.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}
}
