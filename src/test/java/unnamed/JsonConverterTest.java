/*
 * Checks that JsonConverter turns backend-shaped JSON into models, including nested lists, and
 * turns a model back into JSON. A page of class notes checks how JSON keys map onto getters that
 * have other names. A queued error question is written out and read back to check that it survives
 * the round trip. Broken input checks that a bad document or element gives null or a partial list
 * instead of throwing. The bundled question types are loaded through LosApp before
 * EducationDictionary is read.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.common.model.PageList;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.model.ClassNote;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.stub.backend.StubServer;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * JSON as the backend sends it becomes the models with their nested lists, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {

    @Before
    public void setUp() {
        String url = StubServer.start();
        TestBackend.pointAppAt(url);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void aPageOfClassNotesWithNestedPagesAndQuestions() {
        // Keys map to differently named getters: allTotalCount to getTotal, resultList to getList,
        // type to getNoteType, themeList to getThemes, childThemeVOS to getChildQuestions.
        PageList<ClassNote> page = JsonConverter.fromJsonPageList(ClassNote.class,
                "{\"allTotalCount\":1,\"resultList\":[{\"courseware_id\":9,\"courseware_version_id\":3,"
                + "\"type\":3,\"page_count\":2,\"question_page_indexes\":\"1\",\"allken_names\":\"a,b\","
                + "\"pages\":[{\"title\":\"Intro\",\"page_num\":1,"
                + "\"themeList\":[{\"theme_id\":501,\"title\":\"Q1\",\"childThemeVOS\":[{\"theme_id\":502}]}]}],"
                + "\"attachments\":[{\"id\":4,\"name\":\"sheet.pdf\"}]}]}");

        assertEquals(1, page.getTotal());
        ClassNote note = page.getList().get(0);
        assertEquals(9, note.getCoursewareId());
        assertEquals(3, note.getCoursewareVersionId());
        assertEquals(3, note.getNoteType());
        assertEquals(2, note.getPageCount());
        // question_page_indexes arrives as the string "1" and is read as a list of Integers.
        assertEquals(Integer.valueOf(1), note.getQuestionPageIndexes().get(0));
        assertEquals(1, note.getAttachments().size());
        ExaminationQuestion question = note.getPages().get(0).getThemes().get(0);
        assertEquals("Q1", question.getTitle());
        // The child question sits two levels down: pages, then themeList, then childThemeVOS.
        assertEquals(502, question.getChildQuestions().get(0).getThemeId());
    }

    @Test
    public void aQueuedErrorQuestionGoesOutAndComesBackEqual() throws Exception {
        QuestionTask task = new QuestionTask("/sdcard/q1.jpg", 2, 5);
        // The file name is also set on its own, because the constructor's path is not what is
        // checked as pic_file_name.
        task.setPicFileName("/sdcard/q1.jpg"); // as the record screen sets it
        InteractionMessage text = new InteractionMessage();
        text.setResourceType(1);
        text.setContentText("why?");
        task.addMessage(text);

        // As UploadService sends it.
        JSONObject json = JsonConverter.toJsonObject(QuestionTask.class, task);
        assertEquals("/sdcard/q1.jpg", json.getString("pic_file_name"));

        // Parses the written JSON back, so the fields and the nested message list must come out
        // unchanged.
        QuestionTask back = JsonConverter.fromJson(QuestionTask.class, json.toString());
        assertEquals(2, back.getSubjectId());
        assertEquals(5, back.getTitleType());
        List<InteractionMessage> messages = back.getStudentQuestions();
        assertEquals(1, messages.size());
        assertEquals("why?", messages.get(0).getContentText());
        assertEquals(1, messages.get(0).getResourceType());
    }

    @Test
    public void questionTypesComeFromTheBundledList() {
        // Loads the bundled list into the dictionary; getQuestionTypes reads from it, so this must
        // come first.
        LosApp.loadQuestionTypes((LosApp) RuntimeEnvironment.getApplication());
        // Math (subject 2) offers calculation questions; true-or-false questions are not among them.
        Map<Integer, String> math = EducationDictionary.getQuestionTypes(2, 8);
        // The per-subject map holds the same name for type 6 as the global lookup.
        assertEquals(EducationDictionary.getQuestionTypeName(6), math.get(6));
        assertNull(math.get(3));
    }

    @Test
    public void brokenInputGivesNullOrWhatWasReadBeforeTheBreak() {
        // Text that is not JSON gives null instead of an exception.
        assertNull(JsonConverter.fromJson(User.class, "not json"));
        List<User> users = JsonConverter.fromJsonArray(User.class,
                "{\"array\":[{\"user_id\":7},\"not an object\",{\"user_id\":8}]}");
        // Reading stops at the string element: only user 7 is kept, and user 8, which follows it,
        // is dropped.
        assertEquals(1, users.size());
        assertEquals(7, users.get(0).getUserId());
        // An object of another class is refused.
        assertNull(JsonConverter.toJsonObject(QuestionTask.class, new User()));
    }
}
