/*
 * Tests the HTTP layer and the upload queue against StubServer. File tests upload bytes through
 * HttpUtil and read them back, watching the progress listener. Queue tests hand UploadService a
 * knowledge-point update intent, let its onHandleIntent run, then poll TaskQueueManager from the
 * test thread for up to five seconds, since sending finishes on another thread. The app's user
 * must be set before a task is queued, because the server row is checked for that user's id. One
 * test turns the network off, then on, to check that a task kept offline is sent together with a
 * later one.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.daltevan.android.common.http.HttpUtil;
import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.service.UploadService;
import com.daltevan.stub.backend.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The HTTP layer against the backend stand-in: file upload and download, and the upload queue
 * sending a task or keeping it when the host cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

	private ThreeMinuteClassroomApplication app;

	@Before
	public void setUp() {
		app = (ThreeMinuteClassroomApplication) RuntimeEnvironment.getApplication();
		switchHost(StubServer.start());
	}

	@After
	public void tearDown() {
		// Queues are read through TaskQueueManager.getInstance(app) in every test, so they are
		// emptied here; otherwise a task left by one test would be counted in the next.
		TaskQueueManager.getInstance(app).clearQueues();
		StubServer.stop();
	}

	private void switchHost(String url) {
		TestBackend.pointAppAt(url);
	}

	private void loggedIn(long userId) {
		// Only user_id is given; the queue tests check that this id is what reaches the server
		// row.
		app.setUser(JsonConverter.fromJson(User.class, "{\"user_id\": " + userId + "}"));
	}

	/** What a screen hands UploadService to set a wrong question's knowledge points. */
	private Intent knowledgeUpdate(long wrongId) {
		Intent intent = new Intent(app, UploadService.class);
		// Type 5 is the task type the tests later read back with getTasks(5).
		intent.putExtra("extra_task_type", 5);
		intent.putExtra("wrong_id", wrongId);
		intent.putExtra("subject_id", 2);
		// The ids "11,12" are what the server row's allken_ids must equal once the task is sent.
		intent.putExtra("extra_knowledge_Ids_Str", "11,12");
		intent.putExtra("extra_knowledge_names_str", "Fractions");
		return intent;
	}

	@Test
	public void uploadedFileDownloadsBackEqual() throws Exception {
		loggedIn(7);
		// 5000 bytes so the upload is not trivially small.
		byte[] data = new byte[5000];
		for (int i = 0; i < data.length; i++) {
			// The cast keeps the low 8 bits, so the pattern wraps: i = 9 gives 279, stored as 23.
			data[i] = (byte) (i * 31);
		}
		File file = new File(app.getCacheDir(), "answer.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		// Slot 0 holds the total size, slot 1 the last sent count; an array lets the anonymous
		// listener write to it.
		final long[] progress = new long[2];

		String path = HttpUtil.uploadFile(file, new ProgressListener() {
			@Override
			public void setTotalSize(long totalSize) {
				progress[0] = totalSize;
			}

			@Override
			public void onProgress(long sent) {
				progress[1] = sent;
			}
		});

		assertTrue(path, path.startsWith("/ewebeditor/"));
		// The last progress report must equal the total, so the listener saw the whole file go
		// out.
		assertEquals(progress[0], progress[1]);
		// Fetches the returned path with a fresh client and compares every byte with what was
		// written.
		assertArrayEquals(data, EntityUtils.toByteArray(HttpUtil.requestEntity(path, HttpUtil.newHttpClient())));
	}

	@Test
	public void pictureOfTwoBytesDownloadsWithoutError() {
		// Only two bytes are stored, so they cannot make a whole picture.
		String path = StubServer.store().saveFile("dot.gif", new byte[] { 0x47, 0x49 });

		// The result is not checked; the test passes as long as the call does not throw.
		HttpUtil.downloadBitmap(path);
	}

	@Test
	public void queuedTaskIsSentAndRemovedWhenDone() throws Exception {
		loggedIn(7);
		// handleIntent runs the service's intent handling on this thread once the service is
		// created.
		Robolectric.buildIntentService(UploadService.class, knowledgeUpdate(3L)).create().handleIntent();
		TaskQueueManager manager = TaskQueueManager.getInstance(app);
		// Polls every 50 ms, at most 100 times (5 seconds), and stops as soon as the queue is
		// empty.
		for (int i = 0; i < 100 && manager.getTotalSize() > 0; i++) {
			Thread.sleep(50);
		}

		assertEquals(0, manager.getTotalSize());
		// Once the last task of type 5 is gone, getTasks gives null, not an empty list.
		assertNull(manager.getTasks(5));
		JSONObject row = StubServer.store().find("wrong_kens", "wrong_id", 3);
		assertEquals("11,12", row.getString("allken_ids"));
		// The row carries the id of the user set by loggedIn.
		assertEquals(7, row.getLong("user_id"));
	}

	@Test
	public void queuedTaskStaysQueuedWhenHostIsUnreachable() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		switchHost("http://127.0.0.1:" + closedPort + "/");
		loggedIn(8);

		Robolectric.buildIntentService(UploadService.class, knowledgeUpdate(4L)).create().handleIntent();
		TaskQueueManager manager = TaskQueueManager.getInstance(app);
		// Keeps a reference to the queued task so its status can be watched while it is being
		// sent.
		RequestTask task = manager.getTasks(5).get(0);
		// Waits up to 5 seconds for the task's status to become 4.
		for (int i = 0; i < 100 && task.getStatus() != 4; i++) {
			Thread.sleep(50);
		}

		assertEquals(4, task.getStatus());
		// The task that could not be sent is still in the queue.
		assertEquals(1, manager.getTasks(5).size());
	}

	@Test
	public void taskStoredOfflineIsSentWithTheNextOneAfterARestart() throws Exception {
		loggedIn(7);
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// A null active network means the device reports no connection while the first task is
		// queued.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildIntentService(UploadService.class, knowledgeUpdate(3L)).create().handleIntent();
		TaskQueueManager manager = TaskQueueManager.getInstance(app);
		// The task is held in the queue while there is no network; its status is watched below.
		RequestTask stored = manager.getTasks(5).get(0);
		for (int i = 0; i < 100 && stored.getStatus() != 4; i++) {
			Thread.sleep(50);
		}
		assertEquals(4, stored.getStatus());

		// the app starts again, on wifi, and the next task is queued
		manager.clearQueues();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Robolectric.buildIntentService(UploadService.class, knowledgeUpdate(4L)).create().handleIntent();
		// Same 5 second poll as above, this time until both tasks have left the queue.
		for (int i = 0; i < 100 && manager.getTotalSize() > 0; i++) {
			Thread.sleep(50);
		}

		assertEquals(0, manager.getTotalSize());
		// Both wrong_id 3, queued offline, and wrong_id 4, queued after the restart, must have
		// reached the server.
		assertEquals("11,12", StubServer.store().find("wrong_kens", "wrong_id", 3).getString("allken_ids"));
		assertEquals("11,12", StubServer.store().find("wrong_kens", "wrong_id", 4).getString("allken_ids"));
	}
}
