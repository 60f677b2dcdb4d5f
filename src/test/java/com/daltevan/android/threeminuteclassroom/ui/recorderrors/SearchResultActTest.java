/*
 * Exercises the similar-question search screen against questions served by StubServer. The screen
 * is opened the way the record screen opens it, with a QuestionTask for subject 2. The type helper
 * fills the input, presses search and waits until the screen is no longer searching and its
 * progress dialog is gone, so results can be read straight after. Voice search sets the
 * RecognizerDialog's input directly, and photo search passes a picture path when the screen opens.
 * Results are told apart by their theme ids.
 */
package com.daltevan.android.threeminuteclassroom.ui.recorderrors;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.stub.backend.StubServer;
import com.iflytek.cloud.ui.RecognizerDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.JsonConverter;

/**
 * Similar questions found by typed text, by spoken words and by the photo's text (whose
 * OCR service cannot be reached here), a result's similar-question screen, and an empty query.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActTest {

	@Before
	public void setUp() {
		TestBackend.pointAppAt(StubServer.start());
		// The logged-in user carries only an id and a status.
		LosApp.getInstance().setUser(JsonConverter.fromJson(User.class, "{\"user_id\":7,\"status\":2}"));
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void typedTextFindsTheMatchingQuestions() throws Exception {
		SearchResultAct search = searchScreen(null);
		type(search, "triangle angles degrees");
		ListView results = (ListView) search.findViewById(R.id.search_result_listView);
		// Exactly one question is expected for these words.
		assertEquals(1, results.getAdapter().getCount());
		assertEquals(403, ((ExaminationQuestion) results.getAdapter().getItem(0)).getThemeId());
	}

	@Test
	public void spokenWordsFindTheMatchingQuestions() throws Exception {
		SearchResultAct search = searchScreen(null);
		search.findViewById(R.id.sound_search_ll).performClick();
		RecognizerDialog dialog = (RecognizerDialog) ShadowDialog.getLatestDialog();
		// The spoken words are typed into the dialog's input and confirmed; idling the looper lets
		// them reach the search box.
		dialog.getInput().setText("one half plus one quarter");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("one half plus one quarter",
				((EditText) search.findViewById(R.id.et_search_result_layout_input)).getText().toString());
		search.findViewById(R.id.btn_search_result_layout_search).performClick();
		ListView results = (ListView) search.findViewById(R.id.search_result_listView);
		// This search starts from its own click rather than through type, so it waits for results
		// itself.
		waitFor(() -> results.getAdapter().getCount() > 0);
		assertEquals(401, ((ExaminationQuestion) results.getAdapter().getItem(0)).getThemeId());
	}

	@Test
	public void failedPhotoRecognitionShowsTheAppsMessage() throws Exception {
		// A blank 300x200 PNG in the app's files directory gives the photo search a picture to
		// work on.
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "q.png");
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
		SearchResultAct search = searchScreen(picture.getPath());
		TextView status = (TextView) search.findViewById(R.id.search_result_realize_status);
		// The status text must end up as the no-result message.
		waitFor(() -> status.getText().toString().equals(search.getString(R.string.search_no_result_text)));
		// the scan has ended: the user can switch to searching by text
		assertTrue(search.findViewById(R.id.title_right_textview).isEnabled());
	}

	@Test
	public void aResultOpensItsSimilarQuestion() throws Exception {
		SearchResultAct search = searchScreen(null);
		type(search, "fraction in lowest terms");
		ListView results = (ListView) search.findViewById(R.id.search_result_listView);
		View row = results.getAdapter().getView(0, null, results);
		// Clicking a result's title opens its similar-question screen, and adding that question
		// returns id 402 in the result.
		row.findViewById(R.id.search_list_question_title).performClick();
		Intent similar = shadowOf(search).getNextStartedActivity();
		assertEquals(SimilarQuestionAct.class.getName(), similar.getComponent().getClassName());
		SimilarQuestionAct shown = Robolectric.buildActivity(SimilarQuestionAct.class, similar).setup().get();
		shown.findViewById(R.id.similar_question_add_imageview).performClick();
		assertEquals(402, shadowOf(shown).getResultIntent().getLongExtra("question_id", 0));
	}

	@Test
	public void anEmptyQueryFindsNothing() throws Exception {
		SearchResultAct search = searchScreen(null);
		// An empty string is still submitted, after which the no-data view must show and the list
		// must stay empty.
		type(search, "");
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_result_no_data).getVisibility());
		assertEquals(0, ((ListView) search.findViewById(R.id.search_result_listView)).getAdapter().getCount());
	}

	/** The search screen as the record screen opens it, for a math question (subject 2). */
	private static SearchResultAct searchScreen(String picture) {
		QuestionTask task = new QuestionTask(picture, 2, 1);
		// The picture file name is set only when a picture is given, as for the photo search.
		if (picture != null) {
			task.setPicFileName(picture);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultAct.class);
		// The cast selects putExtra's Parcelable overload.
		intent.putExtra("question_tast", (android.os.Parcelable) task);
		intent.putExtra("is_ocr_realize_search", false);
		return Robolectric.buildActivity(SearchResultAct.class, intent).setup().get();
	}

	private static void type(SearchResultAct search, String text) throws InterruptedException {
		((EditText) search.findViewById(R.id.et_search_result_layout_input)).setText(text);
		search.findViewById(R.id.btn_search_result_layout_search).performClick();
		// Both the searching flag and the progress dialog must be cleared, so a search that finds
		// nothing still lets the caller continue.
		waitFor(() -> !SearchResultAct.isSearching(search) && !SearchResultAct.getProgressDialog(search).isShowing());
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times at 20 ms, about 10 s, idling the main looper between polls; the
		// final assert fails the test on timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
