package com.daltevan.android.threeminuteclassroom.ui.recorderrors;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.stub.backend.Json;
import com.daltevan.stub.backend.StubServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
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
import org.robolectric.shadows.ShadowAlertDialog;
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

		chooseSubject(record, 1); // Math
		record.findViewById(R.id.unselect_knowledge_layout).performClick();
		Intent pick = shadowOf(record).getNextStartedActivity();
		SelectKnowledgeActivity knowledge = Robolectric.buildActivity(SelectKnowledgeActivity.class, pick).setup().get();
		ListView tree = (ListView) knowledge.findViewById(R.id.select_knowledges_listview);
		waitFor(() -> tree.getAdapter().getCount() == 2); // Numbers, Geometry
		tree.performItemClick(null, 0, 0); // opens Numbers: Fractions, Decimals
		checkRow(tree, 1);
		checkRow(tree, 2);
		knowledge.findViewById(R.id.title_right_textview).performClick();
		shadowOf(record).receiveResult(pick, Activity.RESULT_OK, shadowOf(knowledge).getResultIntent());

		recordVoiceNote(record);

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
		done.findViewById(R.id.ask_teacher_help_layout).performClick();
		waitFor(() -> done.isFinishing());
		SelectTeachersActivity teachers = Robolectric.buildActivity(SelectTeachersActivity.class,
				shadowOf(done).getNextStartedActivity()).setup().get();
		ExpandableListView list = (ExpandableListView) teachers.findViewById(R.id.select_teachers_elv);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2
				&& list.getExpandableListAdapter().getChildrenCount(1) > 0);
		for (int group = 0; group < 2; group++) { // my teacher, and the first of the others
			list.getExpandableListAdapter().getChildView(group, 0, false, null, list)
					.findViewById(R.id.select_teachers_listview_item_relative).performClick();
		}
		teachers.findViewById(R.id.title_right_textview).performClick();
		waitFor(() -> teachers.isFinishing());
		List<JSONObject> sent = StubServer.store().findAll("sent_questions", "wrong_id", row.getLong("wrong_id"));
		assertEquals(2, sent.size());
	}

	@Test
	public void withoutNetworkTheQuestionWaitsInTheTaskListAndGoesWithPictureAndVoiceWhenSentAgain() throws Exception {
		RecordErrorQuestionActivity record = recordScreenAfterCrop();
		chooseSubject(record, 1);
		String subject = ((TextView) record.findViewById(R.id.subject_content_textview)).getText().toString();
		recordVoiceNote(record);
		String soundPath = RecordErrorQuestionActivity.getSoundPath(record);
		setNetwork(false);
		record.findViewById(R.id.title_right_textview).performClick();
		waitFor(() -> record.isFinishing());
		assertTrue(StubServer.store().table("error_questions").isEmpty());
		assertEquals(record.getString(R.string.upload_error_question_no_network_save_local), TestBackend.toastText());

		SubmitedActivity failed = Robolectric.buildActivity(SubmitedActivity.class,
				shadowOf(record).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, failed.findViewById(R.id.submit_failed_layout).getVisibility());
		failed.findViewById(R.id.question_task_layout).performClick();
		TaskListAct tasks = Robolectric.buildActivity(TaskListAct.class,
				shadowOf(failed).getNextStartedActivity()).setup().get();
		ListView list = (ListView) tasks.findViewById(R.id.question_task_list_listview);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
		View row = list.getChildAt(0);
		assertEquals(subject, ((TextView) row.findViewById(R.id.task_item_remark)).getText().toString());
		waitFor(() -> ((ImageView) row.findViewById(R.id.task_item_img)).getDrawable() != null);

		setNetwork(true);
		tasks.findViewById(R.id.title_right_second_image_button).performClick(); // upload mode
		tasks.findViewById(R.id.select_all_or_cancle_select_all).performClick();
		tasks.findViewById(R.id.delete_or_submit_layout).performClick();
		waitFor(() -> !StubServer.store().table("error_questions").isEmpty()
				&& tasks.findViewById(R.id.data_null).getVisibility() == View.VISIBLE);
		JSONObject sent = StubServer.store().table("error_questions").get(0);
		assertEquals(2, sent.getInt("subject_id"));
		assertEquals(1 | 2, sent.getInt("flag")); // a picture and a voice note went with it
		assertEquals(3, sent.getJSONArray("student_questions").getJSONObject(0).getInt("resource_type"));
		// the uploaded zip is unpacked: the picture and the voice note are served on their own
		assertNotNull(ImageIO.read(new ByteArrayInputStream(StubServer.store().file(sent.getString("pic_path")))));
		String sound = sent.getJSONArray("student_questions").getJSONObject(0).getString("file_path");
		assertEquals(new File(soundPath).length(), StubServer.store().file(sound).length);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void leavingWithAPictureAsksFirst() throws Exception {
		RecordErrorQuestionActivity record = recordScreenAfterCrop();
		record.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertFalse(record.isFinishing());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(record.isFinishing());
	}

	@Test
	public void savingWithoutAPictureIsRefused() {
		RecordErrorQuestionActivity record = Robolectric.buildActivity(RecordErrorQuestionActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().dismiss(); // the picture source dialog opens first
		record.findViewById(R.id.title_right_textview).performClick();
		assertTrue(ShadowToast.showedCustomToast(record.getString(R.string.record_not_capture_image_message),
				R.id.circular_toast_tv));
		assertNull(shadowOf(record).getNextStartedActivity());
		assertTrue(StubServer.store().table("error_questions").isEmpty());
	}

	/** The camera's picture is cropped, and the crop screen opens the record screen with it. */
	private static RecordErrorQuestionActivity recordScreenAfterCrop() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(".image/"), "7");
		ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
		Intent crop = new Intent(RuntimeEnvironment.getApplication(), CropImageAct.class);
		crop.putExtra("extra_key_image_path", picture.getPath());
		CropImageAct cropper = Robolectric.buildActivity(CropImageAct.class, crop).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		cropper.findViewById(R.id.image_crop_and_rotate_save_tv).performClick();
		waitFor(() -> cropper.isFinishing());
		Intent next = shadowOf(cropper).getNextStartedActivity();
		assertNotNull(next);
		RecordErrorQuestionActivity record = Robolectric.buildActivity(RecordErrorQuestionActivity.class, next).setup().get();
		assertEquals(picture.getPath(), RecordErrorQuestionActivity.getQuestionTask(record).getPicUrl());
		return record;
	}

	/** Records a voice note through the record button and its popup. */
	private static void recordVoiceNote(RecordErrorQuestionActivity record) throws Exception {
		record.findViewById(R.id.record_sound_undo_layout).performClick();
		// the device's recorder writes the sound file (Robolectric's recorder writes none)
		java.nio.file.Files.write(new File(RecordErrorQuestionActivity.getSoundPath(record)).toPath(), new byte[64]);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.sound_record_popwindow_ll).performClick();
		waitFor(() -> record.findViewById(R.id.record_sound_playing_layout).getVisibility() == View.VISIBLE);
	}

	private static void chooseSubject(RecordErrorQuestionActivity record, int index) {
		record.findViewById(R.id.suject_suject_content_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	private static void checkRow(ListView tree, int position) {
		tree.getAdapter().getView(position, null, tree).findViewById(R.id.knowledge_check_box).performClick();
	}

	private static void setNetwork(boolean connected) {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		if (!connected) {
			network = cm.getActiveNetworkInfo();
		}
		shadowOf(cm).setActiveNetworkInfo(connected ? network : null);
	}

	private static android.net.NetworkInfo network;

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
