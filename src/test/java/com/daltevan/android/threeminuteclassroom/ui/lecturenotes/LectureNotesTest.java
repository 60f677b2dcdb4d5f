/*
 * Robolectric tests open the lecture-note screens for user 7 against a fresh StubServer. They
 * check the grouped list, paging, attachments, rating, homework, photo answers, sound playback and
 * lifecycle recovery. Each screen is built from the Intent the previous one started, so every test
 * goes through NotesListAct and waits for its three notes before tapping a row. Rows 0 and 1 open
 * ClassNoteAct, and row 2 opens ClassNoteTypeQuestionAct. Pages are fragments of a
 * FragmentPagerAdapter whose views exist only after the pager has moved to them and the main
 * looper has idled. The helpers therefore swipe and re-read inside waitFor until the server's
 * content is shown.
 */
package com.daltevan.android.threeminuteclassroom.ui.lecturenotes;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.daltevan.android.threeminuteclassroom.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;
import com.daltevan.android.threeminuteclassroom.service.UploadService;
import com.daltevan.stub.backend.StubServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.JsonConverter;
import unnamed.StringUtils;

/** Lecture notes: the user's notes listed by grade and subject, read page by page, answered, heard, rated. */
@RunWith(RobolectricTestRunner.class)
public class LectureNotesTest {

	private ThreeMinuteClassroomApplication app;

	@Before
	public void setUp() throws Exception {
		app = (ThreeMinuteClassroomApplication) RuntimeEnvironment.getApplication();
		TestBackend.pointAppAt(StubServer.start());
		// user 7 owns the seeded notes 1-3 (the stand-in's seed "notes")
		app.setUser(JsonConverter.fromJson(User.class, "{\"user_id\":7,\"real_name\":\"Li Lei\",\"password\":\"x\",\"status\":1}"));
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void notesListShowsTheUsersNotesByGroup() throws Exception {
		NotesListAct notes = Robolectric.buildActivity(NotesListAct.class).setup().get();
		ListView list = (ListView) notes.findViewById(R.id.notes_lv);
		// The list holds the three seeded notes of user 7.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("Linear equations", rowText(list, 0, R.id.notes_item_name));
		// Grade and subject are shown joined with no separator: "Junior 1" and "Math" give "Junior
		// 1Math".
		assertEquals("Junior 1Math", rowText(list, 0, R.id.notes_item_grade));
		assertEquals("Newton's laws", rowText(list, 1, R.id.notes_item_name));

		// the groups: grades, and in each the subjects with their counts
		ExpandableListView groups = (ExpandableListView) notes.findViewById(R.id.ExpandableListView);
		android.widget.ExpandableListAdapter groupAdapter = groups.getExpandableListAdapter();
		// There are two grade groups; in group 1, "Junior 2", child 0 is Physics with a count of
		// 1.
		assertEquals(2, groupAdapter.getGroupCount());
		assertEquals("Junior 2", ((TextView) groupAdapter.getGroupView(1, true, null, groups).findViewById(R.id.group_text)).getText().toString());
		View physics = groupAdapter.getChildView(1, 0, true, null, groups);
		assertEquals("Physics", ((TextView) physics.findViewById(R.id.child_text1)).getText().toString());
		assertEquals("1", ((TextView) physics.findViewById(R.id.child_text2)).getText().toString());

		// picking a subject lists only its notes
		groups.expandGroup(1);
		// The group must be expanded and laid out before its child has a flat list position; for a
		// collapsed group getFlatListPosition gives no child row.
		shadowOf(Looper.getMainLooper()).idle();
		// The child's packed position for group 1, child 0 is turned into the flat position the
		// click needs.
		groups.performItemClick(physics, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Newton's laws", rowText(list, 0, R.id.notes_item_name));
	}

	@Test
	public void aNoteOpensPagesBySwipeAndThumbnailAndShowsItsAttachments() throws Exception {
		ClassNoteAct note = openNote(0, ClassNoteAct.class);
		ViewPager pager = (ViewPager) note.findViewById(R.id.class_note_vp);
		// The pager knows all three pages when the note opens, but only page 0's text is there at
		// first.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Page 1 of linear equations", pageText(pager, 0));

		// the other pages come from the stand-in a moment after the note opens
		waitFor(() -> "Page 2 of linear equations".equals(swipeTo(pager, 1)));
		RecyclerView thumbnails = (RecyclerView) note.findViewById(R.id.class_note_sliding_drawer_thumbnail_content);
		assertEquals(3, thumbnails.getAdapter().getItemCount());
		// A RecyclerView creates view holders only after measure and layout, so without this
		// findViewHolderForAdapterPosition would return null.
		thumbnails.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		thumbnails.layout(0, 0, 480, 100);
		// Tapping thumbnail 2 moves the pager to page 2, whose text then loads from the server.
		thumbnails.findViewHolderForAdapterPosition(2).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
		waitFor(() -> "Page 3 of linear equations".equals(pageText(pager, 2)));

		// the note's attachments, behind the other handle of the drawer
		note.findViewById(R.id.class_note_sliding_drawer_handle_attachment_iv).performClick();
		RecyclerView attachments = (RecyclerView) note.findViewById(R.id.class_note_sliding_drawer_attachment_content);
		assertEquals(View.VISIBLE, attachments.getVisibility());
		assertEquals(1, attachments.getAdapter().getItemCount());
		// The attachment row is created and bound directly, since the drawer has not been laid
		// out.
		RecyclerView.ViewHolder row = attachments.getAdapter().createViewHolder(attachments, 0);
		attachments.getAdapter().bindViewHolder(row, 0);
		assertEquals("Equations worksheet.pdf", ((TextView) row.itemView).getText().toString());
	}

	@Test
	public void aQuestionNoteIsRatedAndTheListShowsTheRating() throws Exception {
		NotesListAct notes = Robolectric.buildActivity(NotesListAct.class).setup().get();
		ListView list = (ListView) notes.findViewById(R.id.notes_lv);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Before rating, row 2 shows the "no evaluation" text.
		assertEquals(app.getString(R.string.evaluate_none_text), rowText(list, 2, R.id.notes_item_status_tv));
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
		Intent open = shadowOf(notes).getNextStartedActivity();
		assertEquals(ClassNoteTypeQuestionAct.class.getName(), open.getComponent().getClassName());
		ClassNoteTypeQuestionAct note = Robolectric.buildActivity(ClassNoteTypeQuestionAct.class, open).setup().get();

		TextView rate = (TextView) note.findViewById(R.id.title_right_textview);
		rate.performClick();
		// The rating dialog is the latest dialog; its "good" option sends the rating.
		ShadowDialog.getLatestDialog().findViewById(R.id.class_note_type_question_act_evaluate_view_good_tv).performClick();
		// After a successful rating the title control is disabled and shows "good", while the
		// server stores evaluate_status 4 for courseware 3.
		waitFor(() -> !rate.isEnabled());
		assertEquals(app.getString(R.string.good), rate.getText().toString());
		assertEquals(4, StubServer.store().find("notes", "courseware_id", 3).optInt("evaluate_status"));

		// back on the list, the note shows its rating
		note.onBackPressed();
		// Robolectric does not pass a finished screen's result back by itself, so the list
		// receives the note's result code and intent here, and then re-renders row 2 with the
		// rating.
		shadowOf(notes).receiveResult(open, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.good), rowText(list, 2, R.id.notes_item_status_tv));
	}

	@Test
	public void aNotesHomeworkOpens() throws Exception {
		ClassNoteAct note = openNote(1, ClassNoteAct.class);
		ViewPager pager = (ViewPager) note.findViewById(R.id.class_note_vp);
		waitFor(() -> {
			swipeTo(pager, 1);
			// The homework list is looked for inside page 1's fragment view, which exists only
			// after the swipe and idle above.
			View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
			return page != null && page.findViewById(R.id.class_note_page_homework_lv) != null;
		});
		ListView homework = (ListView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
				.findViewById(R.id.class_note_page_homework_lv);
		assertEquals(2, homework.getAdapter().getCount()); // the page title, then the one question
		// Clicking row 1, the single question, starts the homework detail screen.
		homework.getAdapter().getView(1, null, homework).performClick();
		Intent detail = shadowOf(note).getNextStartedActivity();
		assertEquals(ClassNoteHomeworkDetailAct.class.getName(), detail.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(ClassNoteHomeworkDetailAct.class, detail).setup().get();
		assertEquals("Force", ((TextView) shown.findViewById(R.id.class_note_page_question_lable_name_tv)).getText().toString());
		assertTrue(((TextView) shown.findViewById(R.id.class_note_page_question_tilte_content_tv)).getText().toString()
				.contains("What is its acceleration?"));
	}

	@Test
	public void aQuestionPageIsAnsweredWithAPhotoThatTheStandInKeeps() throws Exception {
		// External storage is reported as mounted before the page prepares the camera photo.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// below target 30 the platform hands a file:// camera output to the media scanner, which
		// this test host lacks
		app.getApplicationInfo().targetSdkVersion = 30;
		ClassNoteTypeQuestionAct note = openNote(2, ClassNoteTypeQuestionAct.class);
		android.support.v4.app.Fragment page = questionPage(note);
		page.getView().findViewById(R.id.class_note_page_type_question_add_pic_ll).performClick();
		Intent camera = shadowOf(note).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The page's EXTRA_OUTPUT uri gives the file the camera would fill, and four bytes are
		// written there as the captured photo.
		try (FileOutputStream photo = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			photo.write(new byte[] {1, 2, 3, 4});
		}
		// The camera result leads the page to start a crop; the crop's result then starts the
		// upload service.
		shadowOf(note).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(note).getNextStartedActivityForResult().intent;
		shadowOf(note).receiveResult(crop, Activity.RESULT_OK, null);

		// the system runs the upload service that the page started
		Intent upload = shadowOf(note).getNextStartedService();
		// Services started earlier are skipped until the one with task type 4 appears; if none is
		// queued, getNextStartedService returns null and the loop fails with a
		// NullPointerException.
		while (upload.getIntExtra("extra_task_type", 0) != 4) {
			upload = shadowOf(note).getNextStartedService();
		}
		// The IntentService runs its work synchronously on the test thread.
		Robolectric.buildIntentService(UploadService.class, upload).create().handleIntent();
		waitFor(() -> StubServer.store().find("courseware_pics", "wrong_id", 301) != null);
		String kept = StubServer.store().find("courseware_pics", "wrong_id", 301).getString("pic_path");
		// The server keeps the picture under its own /ewebeditor/ path; on failure the assertion
		// message shows the stored path.
		assertTrue(kept, kept.startsWith("/ewebeditor/"));
		// the page is loaded again and shows the picture the stand-in holds
		waitFor(() -> kept.equals(page.getView().findViewById(R.id.class_note_page_type_question_answer_iv).getTag()));
		assertEquals(View.GONE, page.getView().findViewById(R.id.class_note_page_type_question_add_pic_ll).getVisibility());
	}

	@Test
	public void aQuestionPagePlaysItsSound() throws Exception {
		// bindService hands the screen the service's own binder, as the system does
		SoundRecordAndPlayService sound = Robolectric.setupService(SoundRecordAndPlayService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SoundRecordAndPlayService.class),
				new ComponentName(app, SoundRecordAndPlayService.class), sound.onBind(new Intent()));
		// This registers a 5000 ms sound with no preparation delay for the page's file URL, so the
		// shadow player knows its length.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(StringUtils.toFileUrl("/ewebeditor/upload/quadratic_roots.amr"))),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
		ClassNoteTypeQuestionAct note = openNote(2, ClassNoteTypeQuestionAct.class);
		View soundRow = questionPage(note).getView().findViewById(R.id.class_note_page_type_question_sound_ll);
		TextView time = (TextView) soundRow.findViewById(R.id.class_note_page_type_question_sound_play_time_tv);
		// Before playing, the label shows the full 5000 ms.
		assertEquals(SoundRecordAndPlayService.formatDuration(5000), time.getText().toString());

		soundRow.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SoundRecordAndPlayService.getPlayer(sound).isPlaying());
		// Advancing the main looper by 2 seconds moves the countdown to 5000 - 2000 = 3000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(SoundRecordAndPlayService.formatDuration(3000), time.getText().toString());
		// a second tap stops it
		soundRow.performClick();
		// Stopping releases the player, so the service holds none and the label returns to the
		// full duration.
		assertNull(SoundRecordAndPlayService.getPlayer(sound));
		assertEquals(SoundRecordAndPlayService.formatDuration(5000), time.getText().toString());
	}

	@Test
	public void aNoteIsLeftAndOpenedAgain() throws Exception {
		ActivityController<ClassNoteAct> note = noteScreen(0, ClassNoteAct.class);
		// A full stop-and-restart cycle must leave the pager rebuilt with all three pages.
		note.pause().stop().restart().start().resume();
		assertEquals(3, ((ViewPager) note.get().findViewById(R.id.class_note_vp)).getAdapter().getCount());
	}

	@Test
	public void aQuestionNoteIsLeftAndOpenedAgain() throws Exception {
		ActivityController<ClassNoteTypeQuestionAct> note = noteScreen(2, ClassNoteTypeQuestionAct.class);
		note.pause().stop().restart().start().resume();
		// The question note has two pages, and they are still there after the restart.
		assertEquals(2, ((ViewPager) note.get().findViewById(R.id.class_note_vp)).getAdapter().getCount());
	}

	/** Page 2 of the question note, once the stand-in has served it. */
	private static android.support.v4.app.Fragment questionPage(ClassNoteTypeQuestionAct note) throws Exception {
		ViewPager pager = (ViewPager) note.findViewById(R.id.class_note_vp);
		// The page-1 fragment is fetched once before waiting, so every poll checks the same
		// fragment.
		android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
		waitFor(() -> {
			swipeTo(pager, 1);
			return page.getView() != null && page.getView().findViewById(R.id.class_note_page_type_question_add_pic_ll) != null;
		});
		return page;
	}

	private <T extends Activity> T openNote(int row, Class<T> screen) throws Exception {
		NotesListAct notes = Robolectric.buildActivity(NotesListAct.class).setup().get();
		ListView list = (ListView) notes.findViewById(R.id.notes_lv);
		waitFor(() -> list.getAdapter().getCount() == 3);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		Intent open = shadowOf(notes).getNextStartedActivity();
		assertEquals(screen.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(screen, open).setup().get();
	}

	/**
	 * Unlike openNote, this returns the controller, so the test can drive the note's lifecycle.
	 */
	private <T extends Activity> ActivityController<T> noteScreen(int row, Class<T> screen) throws Exception {
		NotesListAct notes = Robolectric.buildActivity(NotesListAct.class).setup().get();
		ListView list = (ListView) notes.findViewById(R.id.notes_lv);
		waitFor(() -> list.getAdapter().getCount() == 3);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		return Robolectric.buildActivity(screen, shadowOf(notes).getNextStartedActivity()).setup();
	}

	private static String swipeTo(ViewPager pager, int position) {
		// Idling after setCurrentItem lets the pager create the target fragment's view.
		pager.setCurrentItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		return pageText(pager, position);
	}

	private static String pageText(ViewPager pager, int position) {
		android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
		// A null result means the page's view, or its text view, does not exist yet, so waitFor
		// keeps polling.
		View content = page.getView() == null ? null : page.getView().findViewById(R.id.class_note_page_custom_content_tv);
		return content == null ? null : ((TextView) content).getText().toString();
	}

	private static String rowText(ListView list, int position, int id) {
		// Each call inflates a fresh row from the adapter's current data.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
