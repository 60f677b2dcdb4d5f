/*
 * Drives the user screens end to end under Robolectric against a stub backend. setUp seeds one
 * user row in the stub store and logs that user in through the login screen. Each test then opens
 * a screen, acts on its views or dialogs, and waits until the change shows in that shared row or
 * on screen. waitForStart catches the activities the app starts, start builds them, and
 * receiveResult hands their results back by hand, since no real activity stack runs. tearDown
 * stops the server and clears the locally saved users, so every test starts from the same state.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.daltevan.android.threeminuteclassroom.TestBackend.idle;
import static com.daltevan.android.threeminuteclassroom.TestBackend.toastText;
import static com.daltevan.android.threeminuteclassroom.TestBackend.waitFor;
import static com.daltevan.android.threeminuteclassroom.TestBackend.waitForStart;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.MainActivity;
import com.daltevan.android.common.activity.ImageCropAndRotateAct;
import com.daltevan.android.threeminuteclassroom.ui.TextInformationEditAct;
import com.daltevan.android.threeminuteclassroom.widget.UISwitchButton;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.ClassroomDbHelper;
import unnamed.IdRes;

/** The user center, the profile and its school, settings, about, share and messages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegisterStepsTest.ShadowManagedDialogs.class)
public class UserProfileScreensTest {

	/**
	 * Login name of the seeded user; setUp types it and PASSWORD into the login screen.
	 */
	private static final String PHONE = "13800000009";
	private static final String PASSWORD = "secret12";

	private Application app;
	/**
	 * The seeded user's record as the stub store holds it. Tests poll it to see what the app sent
	 * to the server, and change it to control what the app reads next.
	 */
	private JSONObject row;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestBackend.pointAppAt(StubServer.start());
		// The stored password is the MD5 of the salt prefix followed by PASSWORD, written as
		// lowercase hex. new BigInteger(1, d) reads the digest as a positive number, and %032x
		// pads with leading zeros, so a digest that begins with zero bytes still gives 32
		// characters.
		byte[] d = MessageDigest.getInstance("MD5").digest(("YOUR_PASSWORD_SALT" + PASSWORD).getBytes(StandardCharsets.UTF_8));
		row = StubServer.store().insert("users", Json.obj("user_id", 9L, "phone", PHONE, "user_code", "S009",
				"password", String.format("%032x", new BigInteger(1, d)), "real_name", "Li Lei", "balance", 120,
				"invite_code", "AB12CD", "city_code", "440300", "grade", 7, "education_phase", 2, "sex", 1));
		// Logs in through the real login screen, so the app holds a logged-in user the way it
		// would after a normal start.
		LoginAct login = (LoginAct) start(new Intent(app, LoginAct.class));
		((EditText) login.findViewById(R.id.login_user_name)).setText(PHONE);
		((EditText) login.findViewById(R.id.login_user_password)).setText(PASSWORD);
		login.findViewById(R.id.login_user_login).performClick();
		// The login must lead to MainActivity; if it does not, every test below would run without
		// a user, so setUp fails here.
		assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
	}

	@After
	public void tearDown() {
		StubServer.stop();
		// Deletes every user the login remembered in the local database, so the next test does not
		// start with this one's saved account.
		for (User u : ClassroomDbHelper.getDefault().getAllUsers()) {
			ClassroomDbHelper.getDefault().deleteUser(u.getUserId());
		}
	}

	@Test
	public void centerShowsUserAndCoinsThenLogsOut() throws Exception {
		// Changes the row under the store's lock before the screen is opened, so the center must
		// show the fresh 150 and not the 120 seeded at login.
		synchronized (StubServer.store()) {
			row.put("balance", 150);
		}
		UserCenterAct center = (UserCenterAct) start(new Intent(app, UserCenterAct.class));
		// waitFor keeps polling while the supplier returns null, so this waits until the balance
		// label reads 150.
		assertEquals("150", waitFor(() -> text(center, R.id.user_center_dragon_money).equals("150") ? "150" : null));
		assertEquals("Li Lei", text(center, R.id.user_center_name));
		assertEquals("S009", text(center, R.id.user_center_student_id));

		center.findViewById(R.id.user_exit_login).performClick();
		assertEquals(LoginAct.class.getName(), waitForStart().getComponent().getClassName());
		// Logging out must also finish the center, not only start the login screen.
		assertTrue(center.isFinishing());
	}

	@Test
	public void profileFieldsAreSavedAndShownAgain() throws Exception {
		UserInformationAct info = openProfile();

		info.findViewById(R.id.user_information_reality_name_layout).performClick();
		// edit types the value into the editor that the row click opened. The waitFor below passes
		// only once the new name has reached the server's row.
		edit(info, "韩梅梅");
		waitFor(() -> "韩梅梅".equals(row.optString("real_name")) ? "" : null);
		info.findViewById(R.id.user_information_phone_number_layout).performClick();
		edit(info, "13900000000");
		waitFor(() -> "13900000000".equals(row.optString("phone")) ? "" : null);

		// Runs pending main-thread work before the screen is opened again, so the second profile
		// reads the saved values.
		idle();
		UserInformationAct again = openProfile();
		assertEquals("韩梅梅", text(again, R.id.user_information_reality_name_tv));
		assertEquals("13900000000", text(again, R.id.user_information_phone_number_tv));
	}

	@Test
	public void sexBirthdayCityAndGradeAreSavedAndShownAgain() throws Exception {
		UserInformationAct info = openProfile();
		info.findViewById(R.id.user_information_sex_layout).performClick();
		// The sex picker is the latest dialog. Choosing the girl button and confirming should
		// change the seeded sex 1 into 2.
		AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
		((RadioButton) sex.findViewById(R.id.User_grande_radio_girl)).performClick();
		sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> row.optInt("sex") == 2 ? "" : null);

		info.findViewById(R.id.user_information_birthday_layout).performClick();
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 2 is March, and the saved text "2008-3-9"
		// uses the one-based month with no zero padding.
		birthday.updateDate(2008, 2, 9);
		birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "2008-3-9".equals(row.optString("birthday")) ? "" : null);

		info.findViewById(R.id.user_information_city_layout).performClick();
		pickItem("广东省");
		// Picking the province opens a second list dialog. The city can be picked only once that
		// dialog is showing.
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() ? "" : null);
		pickItem("广州市");
		waitFor(() -> "440100".equals(row.optString("city_code")) ? "" : null);

		// Group 1, child 1 is shown as "Junior 2" and saved as grade 8. It lies in the user's
		// seeded stage, so it is saved without a question.
		pickGrade(info, 1, 1);
		waitFor(() -> row.optInt("grade") == 8 ? "" : null);

		idle();
		UserInformationAct again = openProfile();
		assertEquals(app.getString(R.string.sex_female_text), text(again, R.id.user_information_sex_tv));
		assertEquals("2008-3-9", text(again, R.id.user_information_birthday_tv));
		assertEquals("广州市", text(again, R.id.user_information_city_tv));
		assertEquals("Junior 2", text(again, R.id.user_information_edacation_step_tv));
	}

	@Test
	public void gradeOfAnotherStageChangesTheUsersStage() throws Exception {
		UserInformationAct info = openProfile();
		pickGrade(info, 0, 2);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// Picking group 0, child 2 (grade 3) lies outside the user's stage, so a confirmation
		// names the new stage before anything is saved.
		assertEquals(app.getString(R.string.update_study_step_warn_content, "Primary school"), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> row.optInt("grade") == 3 && row.optInt("education_phase") == 1 ? "" : null);
		// Waits for the progress dialog fragment to go away, so the label is read only after the
		// save has finished.
		waitFor(() -> info.getSupportFragmentManager().findFragmentByTag("progressDialog") == null ? "" : null);
		assertEquals("Grade 3", text(info, R.id.user_information_edacation_step_tv));

		// the user is in primary school now: a grade of it is saved at once, a junior one asks
		pickGrade(info, 0, 4);
		// Group 0, child 4 is grade 5. It is in the stage the user now has, so it is saved with no
		// dialog.
		waitFor(() -> row.optInt("grade") == 5 ? "" : null);
		pickGrade(info, 1, 1);
		ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.update_study_step_warn_content, "Junior high school"), shadowOf(ask).getMessage().toString());
	}

	/**
	 * Opens the grade dialog and clicks one grade, chosen by stage group and index within the
	 * group. The list is the first child of the dialog's custom view. The packed group and child
	 * position is turned into a flat list position, and clicking that item is handled as a click
	 * on that child.
	 */
	private static void pickGrade(UserInformationAct info, int stage, int grade) {
		info.findViewById(R.id.user_information_edacation_step_layout).performClick();
		ExpandableListView grades = (ExpandableListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
		grades.performItemClick(null, grades.getFlatListPosition(ExpandableListView.getPackedPositionForChild(stage, grade)), 0);
	}

	@Test
	public void photoIsCroppedAndUploaded() throws Exception {
		// The camera path needs external storage to report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// below target 30 the platform hands a file:// camera output to the media scanner, which
		// this test host lacks
		app.getApplicationInfo().targetSdkVersion = 30;
		UserInformationAct info = openProfile();
		info.findViewById(R.id.user_information_head_portrait_layout).performClick();
		// The first item of the photo chooser starts the camera, as the action checked below
		// shows.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Intent camera = waitForStart();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes a 300 by 300 PNG at the path the profile gave the camera before reporting
		// success. The result carries no data, so the profile must read the picture from that
		// path.
		ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png",
				new File(UserInformationAct.getPhotoPath(info)));
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);

		// A successful camera result makes the profile start the crop screen. The crop screen is
		// run for real, and its result intent is passed back as the answer to that same request.
		Intent cropRequest = waitForStart();
		ImageCropAndRotateAct crop = (ImageCropAndRotateAct) start(cropRequest);
		crop.findViewById(IdRes.image_crop_and_rotate_save_tv).performClick();
		waitFor(() -> crop.isFinishing() ? "" : null);
		shadowOf(info).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		String success = app.getString(R.string.upload_user_photo_success);
		waitFor(() -> success.equals(toastText()) ? "" : null);
		// The upload must leave a non-empty file in the stub store under the pic_path the server
		// now records for the user.
		assertTrue(StubServer.store().file(row.optString("pic_path")).length > 0);
	}

	private static void pickItem(String name) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Clicks the dialog item whose label equals name. A name that is not in the list gives
		// index -1.
		shadowOf(dialog).clickOnItem(java.util.Arrays.asList(shadowOf(dialog).getItems()).indexOf(name));
	}

	@Test
	public void schoolIsChosenByArea() throws Exception {
		UserInformationAct info = openProfile();
		info.findViewById(R.id.user_information_school_layout).performClick();
		Intent choose = waitForStart();
		// The school chooser is told the user's seeded city code.
		assertEquals("440300", choose.getStringExtra("cityid"));
		ChooseSchoolAct school = (ChooseSchoolAct) start(choose);

		ViewGroup counties = (ViewGroup) school.findViewById(R.id.choose_school_counties);
		// The county list fills in after a request, so the lookup is polled until the county's
		// label appears.
		View nanshan = waitFor(() -> withText(counties, "南山区"));
		nanshan.performClick();
		ViewGroup list = (ViewGroup) school.findViewById(R.id.choose_school_list);
		waitFor(() -> withText(list, "Nanshan School Two")).performClick();
		school.findViewById(R.id.title_right_textview).performClick();

		waitFor(() -> school.isFinishing() ? "" : null);
		// Confirming saves the school id on the server before the result is handed back to the
		// profile.
		assertEquals(2, row.optInt("school_id"));
		shadowOf(info).receiveResult(choose, Activity.RESULT_OK, shadowOf(school).getResultIntent());
		assertEquals("Nanshan School Two", text(info, R.id.user_information_school_tv));
		// The application's cached user must carry the new school name too, not just the label.
		assertEquals("Nanshan School Two", ThreeMinuteClassroomApplication.getInstance().getUser().getSchoolName());
	}

	@Test
	public void settingsSwitchKeepsItsState() {
		// A freshly built settings screen starts with the first switch on.
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		UISwitchButton news = (UISwitchButton) settings.findViewById(R.id.setting_switch1);
		assertTrue(news.isChecked());
		news.performClick();
		// Moves the main looper's clock forward one second, so delayed work posted by the click
		// runs before the state is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(news.isChecked());

		// A second instance must read the saved state. The second switch also reads off, although
		// only the first one was clicked.
		settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		assertFalse(((UISwitchButton) settings.findViewById(R.id.setting_switch1)).isChecked());
		assertFalse(((UISwitchButton) settings.findViewById(R.id.setting_switch2)).isChecked());
	}

	@Test
	public void longPressLeavesTheSettingSwitchAsItWas() {
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		UISwitchButton news = (UISwitchButton) settings.findViewById(R.id.setting_switch1);
		assertTrue(news.isChecked());
		long down = SystemClock.uptimeMillis();
		// A down and an up at the same point, 1000 ms apart, make a long press rather than a tap.
		// The switch must keep its state after it.
		news.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		news.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(news.isChecked());
	}

	@Test
	public void aboutScreenReportsTheVersionCheck() {
		UserAboutAppAcitvity about = (UserAboutAppAcitvity) start(new Intent(app, UserAboutAppAcitvity.class));
		// The version label is the version prefix string followed by "1.0".
		assertEquals(app.getString(R.string.version_number_text) + "1.0", text(about, R.id.verson_name_text));
		about.findViewById(R.id.cheak_new_version).performClick();
		// The version check asks the stub backend, and its answer must produce the "no new
		// version" toast.
		assertEquals(app.getString(R.string.download_apk_nonew_verson_text), waitFor(TestBackend::toastText));
	}

	@Test
	public void shareAndMessageScreensShowTheirContent() {
		ShareAct share = (ShareAct) start(new Intent(app, ShareAct.class));
		assertTrue(text(share, R.id.my_invitecode_hint_text).contains("AB12CD"));
		share.findViewById(R.id.share_sms_tv).performClick();
		// The started intent wraps the SMS intent in EXTRA_INTENT. Its body must carry the user's
		// invite code.
		Intent sms = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(sms.getStringExtra("sms_body").contains("AB12CD"));

		Intent pushed = new Intent(app, MessagePushForHead.class).putExtra("title", "Holiday")
				.putExtra("content_text", "<p>No class on <b>Friday</b>.</p>").putExtra("create_time", 1400000000000L);
		MessagePushForHead message = (MessagePushForHead) start(pushed);
		assertEquals("Holiday", text(message, R.id.push_title_text));
		// The pushed HTML is shown without its tags. trim drops the whitespace that the paragraph
		// leaves at the end.
		assertEquals("No class on Friday.", text(message, R.id.push_content_text).trim());

		UserCenterAct center = (UserCenterAct) start(new Intent(app, UserCenterAct.class));
		center.findViewById(R.id.all_messages).performClick();
		// The messages entry on the center starts the messages screen, whose title is then
		// checked.
		ReceiveMessagesAct messages = (ReceiveMessagesAct) start(waitForStart());
		assertEquals(app.getString(R.string.push_message_text), text(messages, R.id.title_left_textview));
	}

	private UserInformationAct openProfile() {
		return (UserInformationAct) start(new Intent(app, UserInformationAct.class).putExtra("act_mode", 1));
	}

	/** Types into the text editor that the profile opened, saves, and hands its result back. */
	private void edit(UserInformationAct info, String value) {
		// The profile row click has already started the editor. The same intent is passed to
		// receiveResult, so the result reaches the profile as the answer to that request.
		Intent intent = waitForStart();
		TextInformationEditAct editor = (TextInformationEditAct) start(intent);
		((EditText) editor.findViewById(R.id.text_information_edit_first)).setText(value);
		editor.findViewById(R.id.title_right_textview).performClick();
		shadowOf(info).receiveResult(intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		// Lets the profile's save, started by the result, run before the caller polls the row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Depth-first search for the first TextView whose text equals text exactly. It returns null
	 * when none is found, which keeps a waitFor polling.
	 */
	private static View withText(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return v;
			}
			if (v instanceof ViewGroup) {
				View found = withText((ViewGroup) v, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the activity named by the intent's component with that intent and runs it through
	 * setup to the resumed state. idle then runs the work it posted. An unknown class name fails
	 * the test as an AssertionError.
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
}
