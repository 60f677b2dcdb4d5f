/*
 * Drives push delivery from start to finish under Robolectric. setUp starts the stub server,
 * points the app at it and logs in user 7. Each pushing test builds a PushMessageService first.
 * push() broadcasts a payload to PushSdkMsgReceiver, idles the main looper so the broadcast is
 * delivered, then passes each service start the receiver queued to that service's onStartCommand.
 * The posted notification is read from the shadowed NotificationManager and its content intent is
 * fired. The activity the tap starts is then popped from the application shadow and checked. The
 * switch test instead restarts the push client after each toggle and reads the registered client
 * id.
 */
package com.daltevan.android.threeminuteclassroom.service;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.receiver.PushSdkMsgReceiver;
import com.daltevan.android.threeminuteclassroom.ui.MainActivity;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.CorrectedOrUncorrectQuestionListActivity;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionTeacherAnswerAct;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;
import com.daltevan.android.threeminuteclassroom.ui.user.ConsumedRechargedRecorderListAct;
import com.daltevan.android.threeminuteclassroom.ui.user.MessagePushForHead;
import com.daltevan.android.threeminuteclassroom.ui.user.UserSettingActivity;
import com.daltevan.android.threeminuteclassroom.widget.UISwitchButton;
import com.daltevan.stub.backend.StubServer;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.JsonConverter;

/** Push notifications: a pushed message of each kind notifies and its tap opens its screen; the settings switch turns push off and on. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	private Application app;
	private NotificationManager notifications;
	/**
	 * Each pushing test sets this before calling push(), which calls onStartCommand on it; pushing
	 * before it is assigned throws a NullPointerException.
	 */
	private PushMessageService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Each test gets a fresh stub server, stopped in tearDown, so stored data never carries
		// over from one test to the next.
		TestBackend.pointAppAt(StubServer.start());
		// User 7 is logged in; the type-8 payloads below carry this same user_id.
		ThreeMinuteClassroomApplication.getInstance().setUser(JsonConverter.fromJson(User.class, "{\"user_id\":7,\"status\":2}"));
		// This is read through its shadow, which keeps every posted notification for inspection.
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void eachKindOfMessageNotifiesAndItsTapOpensItsScreen() throws Exception {
		// create() runs only onCreate; messages reach the service later, through push().
		service = Robolectric.buildService(PushMessageService.class).create().get();
		// Each row holds the message type, the content JSON, the activity its tap must start and
		// the notification title. Type 8 appears twice: review_type 7 leads to the
		// corrected/uncorrected list and 35 to the subject list. The type-10 title is formatted
		// with 13L, which is that row's wrong_id.
		Object[][] kinds = {
				{ 4, "{\"wrong_id\":11,\"subject_id\":2,\"teacher\":{\"real_name\":\"Wang\"}}", ErrorQuestionTeacherAnswerAct.class,
						app.getString(R.string.get_error_answer_text) },
				{ 6, "{\"dragon_money_value\":5}", ConsumedRechargedRecorderListAct.class, app.getString(R.string.notify_title_my_dragon_money_text) },
				{ 8, "{\"review_type\":7,\"review_count\":2,\"user_id\":7,\"subject_review_count\":{\"2\":2}}",
						CorrectedOrUncorrectQuestionListActivity.class, app.getString(R.string.notify_title_review_seven_text) },
				{ 8, "{\"review_type\":35,\"review_count\":2,\"user_id\":7,\"subject_review_count\":{\"2\":1,\"3\":1}}",
						ErrorSubjectListActivity.class, app.getString(R.string.notify_title_review_thirty_five_text) },
				{ 9, "{\"wrong_id\":12,\"subject_id\":2,\"dragon_money_value\":3}", ErrorQuestionDetailsAct.class, app.getString(R.string.dragon_money_back) },
				{ 10, "{\"wrong_id\":13,\"subject_id\":2,\"complain_status\":1,\"dragon_money_value\":3}", ErrorQuestionDetailsAct.class,
						app.getString(R.string.my_complain, 13L) },
				{ 12, "{\"title\":\"School news\",\"create_time\":1,\"content_text\":\"Hello\"}", MessagePushForHead.class, "School news" } };
		for (Object[] kind : kinds) {
			// This is cleared for each row, so the size check of 1 counts only this row's
			// notification.
			notifications.cancelAll();
			push((Integer) kind[0], (String) kind[1]);
			List<Notification> shown = shadowOf(notifications).getAllNotifications();
			// The content JSON is the failure message, so a failing assertion names its row.
			assertEquals(kind[1].toString(), 1, shown.size());
			assertEquals(kind[3], shadowOf(shown.get(0)).getContentTitle().toString());
			// Firing the PendingIntent records the started activity on the application shadow
			// instead of launching it.
			shown.get(0).contentIntent.send();
			// getNextStartedActivity removes the intent it returns, so the next row reads only its
			// own start.
			assertEquals(((Class<?>) kind[2]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void correctedQuestionKeepsItsTeacherInTheNotificationsParcel() throws Exception {
		service = Robolectric.buildService(PushMessageService.class).create().get();
		push(4, "{\"wrong_id\":11,\"subject_id\":2,\"teacher\":{\"real_name\":\"Wang\"}}");
		shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
		// the system hands the tapped notification's intent over as a parcel
		Parcel parcel = Parcel.obtain();
		// Writing the started intent to a parcel and reading it back unmarshals its extras anew,
		// as they would be after crossing processes.
		shadowOf(app).getNextStartedActivity().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent received = Intent.CREATOR.createFromParcel(parcel);
		// Without the app's class loader, the parcelled ErrorQuestionEnhancementRecord extra could
		// not be resolved when it is read.
		received.setExtrasClassLoader(app.getClassLoader());
		ErrorQuestionEnhancementRecord record = received.getParcelableExtra("error_question_record");
		// The nested teacher object must survive the round trip, not only the record's top-level
		// fields.
		assertEquals("Wang", record.getTeacher().getRealName());
	}

	@Test
	public void messageScreenBackBarOpensMainScreen() throws Exception {
		service = Robolectric.buildService(PushMessageService.class).create().get();
		push(12, "{\"title\":\"School news\",\"create_time\":1,\"content_text\":\"Hello\"}");
		shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
		// The activity is built with the intent the tap recorded, so it receives the message's
		// extras.
		MessagePushForHead message = Robolectric.buildActivity(MessagePushForHead.class, shadowOf(app).getNextStartedActivity()).setup().get();
		message.findViewById(R.id.title_back_layer).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pushSwitchTurnsDeliveryOffAndOn() {
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		UISwitchButton news = (UISwitchButton) settings.findViewById(R.id.setting_switch1);
		// The first click turns push off and the second turns it back on, as the assertions after
		// each click expect.
		news.performClick();
		// This runs main-looper work posted up to one second ahead, so the switch's change takes
		// effect before the client starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the push client starts with the app's push service; switched off, it registers no client id
		startPushClient();
		assertNull(ThreeMinuteClassroomApplication.getInstance().getCid());

		news.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Once the switch is back on, a restarted client leaves a non-empty id.
		startPushClient();
		String cid = ThreeMinuteClassroomApplication.getInstance().getCid();
		assertTrue(cid != null && !cid.isEmpty());
	}

	/**
	 * Each call builds and creates a new service without keeping it in the field, then idles so
	 * any work it posted to the main looper runs.
	 */
	private void startPushClient() {
		Robolectric.buildService(PushMessageService.class).create();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The push client hands a message's payload to the app's receiver, as it does on delivery. */
	private void push(int type, String content) throws Exception {
		// message_content holds the content JSON as a string, so it ends up escaped inside the
		// payload, e.g. {"message_type":6,"message_content":"{\"dragon_money_value\":5}"}.
		String payload = new org.json.JSONObject().put("message_type", type).put("message_content", content).toString();
		// Action 10001 and the payload as bytes are the extras the receiver gets; getBytes uses
		// the platform's default charset.
		Intent message = new Intent(app, PushSdkMsgReceiver.class).putExtra("action", 10001).putExtra("payload", payload.getBytes());
		app.sendBroadcast(message);
		// Robolectric delivers the broadcast only when the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		// Robolectric records startService calls without running them. So every queued start is
		// drained in order and handed to the test's service, with flags 0 and start id 1.
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			service.onStartCommand(started, 0, 1);
		}
	}
}
