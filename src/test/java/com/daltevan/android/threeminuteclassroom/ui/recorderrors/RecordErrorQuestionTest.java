/*
 * Drives the error-question recording flow one screen at a time. Robolectric builds each activity
 * from the intent the previous one started, and results are handed back with receiveResult because
 * separately built activities do not exchange them by themselves. setUp seeds StubServer with user
 * 7, and its tables and stored files are checked after saving or uploading. The local waitFor
 * idles the main looper between polls so posted work and async callbacks finish. setNetwork and
 * the static network field switch connectivity around saves, and setUp prepares the media player
 * and sound service that the record screen binds and plays from.
 */
package com.daltevan.android.threeminuteclassroom.ui.recorderrors;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.ui.MainActivity;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import unnamed.JsonConverter;

/**
 * Recording an error question: it is photographed, cropped, tagged, given a voice note, saved,
 * uploaded and sent to teachers; without network it waits in the task list; leaving unsaved asks
 * first; saving without a picture is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordErrorQuestionTest {

	@Before
	public void setUp() {
		TestBackend.pointAppAt(StubServer.start());
		StubServer.store().insert("users", Json.obj("user_id", 7, "phone", "13800000000", "balance", 20,
				"education_phase", 2, "status", 2));
		// The logged-in user is set directly with the same id as the users row, so no login screen
		// is involved.
		LosApp.getInstance().setUser(JsonConverter.fromJson(User.class,
				"{\"user_id\":7,\"status\":2,\"education_phase\":2,\"balance\":20}"));
		// a recorded sound file lasts 3 s
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// the record screen binds the sound service: hand it the real service's binder
		SoundRecordAndPlayService service = Robolectric.setupService(SoundRecordAndPlayService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), SoundRecordAndPlayService.class),
				service.onBind(new Intent()));
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void taggedQuestionWithVoiceIsUploadedAndSentToTwoTeachers() throws Exception {
		RecordErrorQuestionActivity record = recordScreenAfterCrop();

		// Dialog item 1 is stored as subject_id 2, as the assertion after saving shows.
		chooseSubject(record, 1); // Math
		record.findViewById(R.id.unselect_knowledge_layout).performClick();
		Intent pick = shadowOf(record).getNextStartedActivity();
		SelectKnowledgeActivity knowledge = Robolectric.buildActivity(SelectKnowledgeActivity.class, pick).setup().get();
		ListView tree = (ListView) knowledge.findViewById(R.id.select_knowledges_listview);
		waitFor(() -> tree.getAdapter().getCount() == 2); // Numbers, Geometry
		tree.performItemClick(null, 0, 0); // opens Numbers: Fractions, Decimals
		// After Numbers is expanded, positions 1 and 2 are its two children; both are ticked, and
		// their ids are expected back as the string 302,303.
		checkRow(tree, 1);
		checkRow(tree, 2);
		knowledge.findViewById(R.id.title_right_textview).performClick();
		// The knowledge screen's result intent is delivered to the record screen under the
		// original request, since nothing passes it back automatically.
		shadowOf(record).receiveResult(pick, Activity.RESULT_OK, shadowOf(knowledge).getResultIntent());

		recordVoiceNote(record);

		// Saving uploads the question; the wait needs both the stored row and the record screen
		// finishing, because either could happen first.
		record.findViewById(R.id.title_right_textview).performClick();
		waitFor(() -> !StubServer.store().table("error_questions").isEmpty() && record.isFinishing());
		JSONObject row = StubServer.store().table("error_questions").get(0);
		assertEquals(7, row.getLong("user_id"));
		assertEquals(2, row.getInt("subject_id"));
		assertEquals("302,303", row.getString("allken_ids"));
		assertTrue(row.has("file_url"));
		assertEquals(3, row.getJSONArray("student_questions").getJSONObject(0).getInt("resource_type")); // the voice note

		Intent submitted = shadowOf(record).getNextStartedActivity();
		assertEquals(SubmitedActivity.class.getName(), submitted.getComponent().getClassName());
		SubmitedActivity done = Robolectric.buildActivity(SubmitedActivity.class, submitted).setup().get();
		// Teacher Zhao already answered one of this user's questions: a "my teacher"
		StubServer.store().insert("sent_questions", Json.obj("wrong_id", 0, "teacher_id", 9102, "subject_id", 2));
		// The seeded row goes in before the teacher screen opens so that its load sees it. Its
		// wrong_id of 0 keeps it out of the final count as long as the new question's id differs.
		done.findViewById(R.id.ask_teacher_help_layout).performClick();
		waitFor(() -> done.isFinishing());
		SelectTeachersActivity teachers = Robolectric.buildActivity(SelectTeachersActivity.class,
				shadowOf(done).getNextStartedActivity()).setup().get();
		ExpandableListView list = (ExpandableListView) teachers.findViewById(R.id.select_teachers_elv);
		// Two groups are expected, and group 1's children may arrive later, so the wait covers
		// both before any child is clicked.
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2
				&& list.getExpandableListAdapter().getChildrenCount(1) > 0);
		for (int group = 0; group < 2; group++) { // my teacher, and the first of the others
			list.getExpandableListAdapter().getChildView(group, 0, false, null, list)
					.findViewById(R.id.select_teachers_listview_item_relative).performClick();
		}
		teachers.findViewById(R.id.title_right_textview).performClick();
		waitFor(() -> teachers.isFinishing());
		// Only rows with the new question's wrong_id are counted: one for each clicked teacher.
		List<JSONObject> sent = StubServer.store().findAll("sent_questions", "wrong_id", row.getLong("wrong_id"));
		assertEquals(2, sent.size());
	}

	/**
	 * Native graphics decodes real pixels, which shownColour needs in order to read the drawn
	 * colours.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void withoutNetworkTwoQuestionsWaitInTheTaskListAndGoWithTheirPicturesWhenSentAgain() throws Exception {
		// External storage is reported as mounted, so the app can write the camera picture there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// below target 30 the platform hands a file:// camera output to the media scanner, which
		// this test host lacks
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 30;
		// MainActivity is opened here, so the application instance is given the same user that
		// setUp gave LosApp.
		ThreeMinuteClassroomApplication.getInstance().setUser(LosApp.getInstance().getUser());
		LosApp.exited = true;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String[] subjects = new String[2];
		String[] pictures = new String[2];
		String soundPath = null;
		for (int source = 0; source < 2; source++) { // the camera, then the gallery
			// Source 0 is the camera with a red picture and source 1 the gallery with a blue one;
			// the colour later tells the two task rows apart.
			RecordErrorQuestionActivity record = recordFromMainScreen(main, source, source == 0 ? Color.RED : Color.BLUE);
			pictures[source] = RecordErrorQuestionActivity.getQuestionTask(record).getPicUrl();
			assertEquals(source == 0 ? Color.RED : Color.BLUE, shownColour((ImageView) record.findViewById(R.id.question_detail_imageview)));
			// Item 1+source gives subject_id 2+source, and the uploaded rows are looked up by that
			// id.
			chooseSubject(record, 1 + source); // Math, then English
			subjects[source] = ((TextView) record.findViewById(R.id.subject_content_textview)).getText().toString();
			if (source == 0) {
				recordVoiceNote(record);
				// Kept so the uploaded voice file's size can be compared with the file on disk.
				soundPath = RecordErrorQuestionActivity.getSoundPath(record);
			}
			// Connectivity is off only for the save, so the question is kept locally; it is
			// restored before the next pass.
			setNetwork(false);
			record.findViewById(R.id.title_right_textview).performClick();
			waitFor(() -> record.isFinishing());
			assertEquals(record.getString(R.string.upload_error_question_no_network_save_local), TestBackend.toastText());
			setNetwork(true);
			Thread.sleep(1000); // the user takes the next picture at another second
		}
		// Nothing reached the server while offline, and the two saved pictures are at different
		// paths.
		assertTrue(StubServer.store().table("error_questions").isEmpty());
		assertFalse(pictures[0].equals(pictures[1]));

		// A started activity is built as the submit screen, and after offline saves its failed
		// layout must be visible.
		SubmitedActivity failed = Robolectric.buildActivity(SubmitedActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, failed.findViewById(R.id.submit_failed_layout).getVisibility());
		failed.findViewById(R.id.question_task_layout).performClick();
		TaskListAct tasks = Robolectric.buildActivity(TaskListAct.class,
				shadowOf(failed).getNextStartedActivity()).setup().get();
		ListView list = (ListView) tasks.findViewById(R.id.question_task_list_listview);
		// getChildCount counts only laid-out rows, so both rows must be on screen before their
		// views are read.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.task_item_remark)).getText().toString());
			ImageView thumbnail = (ImageView) row.findViewById(R.id.task_item_img);
			waitFor(() -> thumbnail.getDrawable() != null);
			// The row whose remark is the first subject must show the red camera picture, and the
			// other row the blue gallery one.
			assertEquals(rows.get(i).equals(subjects[0]) ? Color.RED : Color.BLUE, shownColour(thumbnail));
		}
		assertTrue(rows.contains(subjects[0]) && rows.contains(subjects[1]));

		tasks.findViewById(R.id.title_right_second_image_button).performClick(); // upload mode
		// Selecting all and then submitting uploads both local tasks; the wait ends when both rows
		// exist on the server and the empty view shows.
		tasks.findViewById(R.id.select_all_or_cancle_select_all).performClick();
		tasks.findViewById(R.id.delete_or_submit_layout).performClick();
		waitFor(() -> StubServer.store().table("error_questions").size() == 2
				&& tasks.findViewById(R.id.data_null).getVisibility() == View.VISIBLE);
		for (int source = 0; source < 2; source++) {
			// The expected flag is 1 | 2 = 3 for source 0 and 1 for source 1.
			JSONObject sent = StubServer.store().find("error_questions", "subject_id", 2 + source);
			assertEquals(source == 0 ? 1 | 2 : 1, sent.getInt("flag")); // its picture, and the first its voice note
			// an uploaded zip is unpacked: the picture and the voice note are served on their own
			assertArrayEquals(java.nio.file.Files.readAllBytes(new File(pictures[source]).toPath()),
					StubServer.store().file(sent.getString("pic_path")));
		}
		JSONObject voice = StubServer.store().find("error_questions", "subject_id", 2).getJSONArray("student_questions").getJSONObject(0);
		assertEquals(3, voice.getInt("resource_type"));
		// The stored voice file must have the same length as the 64 bytes recordVoiceNote wrote.
		assertEquals(new File(soundPath).length(), StubServer.store().file(voice.getString("file_path")).length);
		// Uploaded tasks are removed from the local list.
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void leavingWithAPictureAsksFirst() throws Exception {
		RecordErrorQuestionActivity record = recordScreenAfterCrop();
		// With a picture loaded, back only shows the confirm dialog; the screen stays open until
		// the positive button is pressed.
		record.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertFalse(record.isFinishing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The main looper is idled so the click's effect runs before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(record.isFinishing());
	}

	@Test
	public void savingWithoutAPictureIsRefused() {
		RecordErrorQuestionActivity record = Robolectric.buildActivity(RecordErrorQuestionActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().dismiss(); // the picture source dialog opens first
		record.findViewById(R.id.title_right_textview).performClick();
		// The custom toast is matched by its text inside circular_toast_tv; no screen opens and
		// nothing is stored.
		assertTrue(ShadowToast.showedCustomToast(record.getString(R.string.record_not_capture_image_message),
				R.id.circular_toast_tv));
		assertNull(shadowOf(record).getNextStartedActivity());
		assertTrue(StubServer.store().table("error_questions").isEmpty());
	}

	@Test
	public void backInTheTaskListsSelectionOnlyEndsTheSelection() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TaskListAct.class)
				.putExtra("ErrorSubjectListtActivty", "firstctivity");
		TaskListAct tasks = Robolectric.buildActivity(TaskListAct.class, open).setup().get();
		tasks.findViewById(R.id.title_right_first_image_button).performClick(); // delete mode
		assertEquals(View.VISIBLE, tasks.findViewById(R.id.bottom_btn_layer).getVisibility());
		// A full down and up pair is dispatched so the screen sees a complete back press. That
		// press must end delete mode and hide the bottom bar without finishing or opening
		// anything.
		tasks.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tasks.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, tasks.findViewById(R.id.bottom_btn_layer).getVisibility());
		assertFalse(tasks.isFinishing());
		assertNull(shadowOf(tasks).getNextStartedActivity());
	}

	/** The camera's picture is cropped, and the crop screen opens the record screen with it. */
	private static RecordErrorQuestionActivity recordScreenAfterCrop() throws Exception {
		// A 600x400 all-black PNG is written under the external files' .image directory, and its
		// path is passed to the crop screen.
		File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(".image/"), "7");
		ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
		Intent crop = new Intent(RuntimeEnvironment.getApplication(), CropImageAct.class);
		crop.putExtra("extra_key_image_path", picture.getPath());
		return cropToRecordScreen(crop, picture.getPath());
	}

	/** The crop screen saves its picture and opens the record screen with the picture's path. */
	private static RecordErrorQuestionActivity cropToRecordScreen(Intent crop, String path) throws Exception {
		CropImageAct cropper = Robolectric.buildActivity(CropImageAct.class, crop).setup().get();
		// The crop image view is polled until it exists, so save is never clicked too early.
		waitFor(() -> cropper.findViewById(R.id.image_crop_and_rotate_pic_iv) != null);
		cropper.findViewById(R.id.image_crop_and_rotate_save_tv).performClick();
		// Saving finishes the crop screen and starts the record screen, whose picture must be at
		// the same path that came in.
		waitFor(() -> cropper.isFinishing());
		Intent next = shadowOf(cropper).getNextStartedActivity();
		assertNotNull(next);
		RecordErrorQuestionActivity record = Robolectric.buildActivity(RecordErrorQuestionActivity.class, next).setup().get();
		assertEquals(path, RecordErrorQuestionActivity.getQuestionTask(record).getPicUrl());
		return record;
	}

	/**
	 * Record a mistake on the main screen: the camera (0) or the gallery (1) hands over a picture of
	 * the given colour, which is cropped, and the crop screen opens the record screen with it.
	 */
	private static RecordErrorQuestionActivity recordFromMainScreen(MainActivity main, int source, int colour) throws Exception {
		// The record button opens a picture-source dialog whose item index is the source.
		main.findViewById(R.id.main_record_errors).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		Intent request = shadowOf(main).getNextStartedActivity();
		// MainActivity's prepared image path is where the record screen's picture is expected for
		// both sources. The camera writes there directly, while the gallery picture starts as a
		// temp file elsewhere.
		String path = MainActivity.getImagePath(main);
		File picture = source == 0 ? new File(path) : File.createTempFile("gallery", ".png");
		BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics graphics = image.getGraphics();
		// The alpha byte is masked off because the java.awt Color constructor takes plain RGB:
		// Color.RED, 0xFFFF0000, becomes 0xFF0000.
		graphics.setColor(new java.awt.Color(colour & 0xffffff));
		graphics.fillRect(0, 0, 600, 400);
		ImageIO.write(image, "png", picture);
		Intent picked = null;
		if (source == 1) { // the gallery's content provider knows where the picked picture is
			MatrixCursor row = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME });
			row.addRow(new Object[] { picture.getPath(), picture.getName() });
			// The provider is registered under the media authority and answers every query with
			// the one row, so the content URI below resolves to the temp file's path and name.
			ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
				@Override
				public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
					return row;
				}

				public boolean onCreate() { return true; }
				public String getType(Uri uri) { return "image/png"; }
				public Uri insert(Uri uri, ContentValues values) { return null; }
				public int delete(Uri uri, String selection, String[] args) { return 0; }
				public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
			});
			picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
		}
		// For the camera the result carries no data intent, since the picture is already at the
		// output path; for the gallery it carries the content URI.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, picked);
		return cropToRecordScreen(shadowOf(main).getNextStartedActivity(), path);
	}

	/** The colour in the middle of the picture an image view shows, once it is loaded. */
	private static int shownColour(ImageView view) throws Exception {
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// The centre pixel is read, and each channel is snapped to 0 or 255 at a threshold of 128
		// so that scaling or compression still compare equal; for example, a pixel of 250, 12, 8
		// becomes Color.RED.
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		return Color.rgb(Color.red(pixel) > 128 ? 255 : 0, Color.green(pixel) > 128 ? 255 : 0, Color.blue(pixel) > 128 ? 255 : 0);
	}

	/** Records a voice note through the record button and its popup. */
	private static void recordVoiceNote(RecordErrorQuestionActivity record) throws Exception {
		record.findViewById(R.id.record_sound_undo_layout).performClick();
		// the device's recorder writes the sound file (Robolectric's recorder writes none)
		java.nio.file.Files.write(new File(RecordErrorQuestionActivity.getSoundPath(record)).toPath(), new byte[64]);
		// Clicking the popup's layout completes the recording, and the playing layout becoming
		// visible shows the note is in place.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.sound_record_popwindow_ll).performClick();
		waitFor(() -> record.findViewById(R.id.record_sound_playing_layout).getVisibility() == View.VISIBLE);
	}

	private static void chooseSubject(RecordErrorQuestionActivity record, int index) {
		record.findViewById(R.id.suject_suject_content_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	private static void checkRow(ListView tree, int position) {
		// A fresh row view is inflated for the position, and its check box is clicked.
		tree.getAdapter().getView(position, null, tree).findViewById(R.id.knowledge_check_box).performClick();
	}

	private static void setNetwork(boolean connected) {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Going offline stores the current network info in the static field, and going online puts
		// it back. Calls must therefore alternate, starting with false, or true would set a null
		// network.
		if (!connected) {
			network = cm.getActiveNetworkInfo();
		}
		shadowOf(cm).setActiveNetworkInfo(connected ? network : null);
	}

	private static android.net.NetworkInfo network;

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls at most 500 times at 20 ms, about 10 s, idling the main looper each time so posted
		// tasks and callbacks run; the final assert fails the test if the condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
