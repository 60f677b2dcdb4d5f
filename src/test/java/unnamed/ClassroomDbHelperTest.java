/*
 * Checks that ClassroomDbHelper and TaskQueueDb write users, queued question and request tasks,
 * correction records and regions to SQLite and read them back with equal fields. setUp starts the
 * stub backend and resets the helper's static instance, so each test gets a helper built on its
 * own application. Several stores only work for a logged-in user, so tests call setUser before
 * saving. Users are built from JSON through JsonConverter, so their fields are filled the way the
 * app's own parsing fills them.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.http.Parameter;
import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.model.Area;
import com.daltevan.android.threeminuteclassroom.model.Attachment;
import com.daltevan.android.threeminuteclassroom.model.CorrectionRecord;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.stub.backend.StubServer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Models kept in SQLite through ClassroomDbHelper read back equal.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomDbHelperTest {

    private LosApp app;
    private ClassroomDbHelper helper;

    @Before
    public void setUp() throws Exception {
        String url = StubServer.start();
        TestBackend.pointAppAt(url);
        app = (LosApp) RuntimeEnvironment.getApplication();
        // The helper is a process-wide singleton; each test has a fresh application and database.
        Field instance = ClassroomDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        helper = ClassroomDbHelper.getInstance(app);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Builds a user from JSON for the model fields, then sets the login fields that the test needs
     * on top.
     */
    private static User user(long id, int status, int expiredTimes) {
        User user = JsonConverter.fromJson(User.class, "{\"user_id\":" + id
                + ",\"user_code\":\"S" + id + "\",\"real_name\":\"Ann\",\"education_phase\":2,\"grade\":8}");
        user.setUsername("ann@example.org");
        user.setPassword("secret");
        user.setStatus(status);
        user.setExpiredTimes(expiredTimes);
        return user;
    }

    @Test
    public void usersKeptForTheLoginListReadBackAndLoseOneRememberedStart() {
        helper.saveUser(user(7, 2, 2));
        // Both saves use user id 7, so the list below has one entry.
        helper.saveUser(user(7, 2, 2)); // saving again updates the same row

        List<User> users = helper.getAllUsers();
        assertEquals(1, users.size());
        User stored = users.get(0);
        assertEquals(7, stored.getUserId());
        assertEquals("S7", stored.getStudentId());
        assertEquals("Ann", stored.getRealName());
        assertEquals("ann@example.org", stored.getUsername());
        assertEquals("secret", stored.getPassword());
        assertEquals(2, stored.getStudyStep());
        assertEquals(8, stored.getGrade());

        // A remembered login (status 2) is used up one start at a time.
        assertEquals(1, helper.consumeExpiredTimes().getExpiredTimes());
        assertEquals(1, helper.getAllUsers().get(0).getExpiredTimes());

        helper.deleteUser(7);
        assertTrue(helper.getAllUsers().isEmpty());
    }

    @Test
    public void queuedQuestionTasksBelongToTheLoggedInUser() {
        QuestionTask task = new QuestionTask("/sdcard/q1.jpg", 2, 5);
        InteractionMessage text = new InteractionMessage();
        text.setResourceType(1);
        text.setContentText("why is it wrong?");
        task.addMessage(text);

        // Nobody logged in: nothing is queued.
        assertEquals(-1, helper.saveQuestionTask(task));
        assertTrue(helper.getQuestionTasks().isEmpty());

        app.setUser(user(7, 1, 0));
        // After login the save returns a positive id.
        assertTrue(helper.saveQuestionTask(task) > 0);
        task.setTitleType(6);
        // Both saves share the picture path, so the title type 6 replaces 5 in the one stored
        // task.
        helper.saveQuestionTask(task); // the same picture updates its task

        List<QuestionTask> tasks = helper.getQuestionTasks();
        assertEquals(1, tasks.size());
        QuestionTask stored = tasks.get(0);
        assertEquals("/sdcard/q1.jpg", stored.getPicUrl());
        assertEquals(2, stored.getSubjectId());
        assertEquals(6, stored.getTitleType());
        assertEquals("why is it wrong?", stored.getStudentQuestions().get(0).getContentText());
        // Looking up the task by its picture path gives the same error record id as the stored
        // task.
        assertEquals(stored.getErrorRecordId(), helper.getQuestionTaskErrorRecordId("/sdcard/q1.jpg"));
    }

    @Test
    public void queuedRequestTasksReadBackForTheirUser() {
        TaskQueueDb queue = new TaskQueueDb(null, app);
        Parameter params = new Parameter();
        params.put("courseware_id", 9L);
        // Nobody logged in: no task is made and none is read.
        assertNull(RequestTask.create("note", "minclass/x.action", params, 5, "file_url", "9_3", null, null));
        assertNull(queue.getTasksByType(5));

        app.setUser(user(7, 1, 0));
        queue.saveTask(RequestTask.create("note", "minclass/x.action", params, 5, "file_url", "9_3", null, null));
        RequestTask stored = queue.getLatestTask(5);
        stored.prepare();
        assertEquals("note", stored.getName());
        assertEquals("9_3", stored.getAssociateId());
        // The parameter comes back as the long 9 it was created with.
        assertEquals(9L, stored.getParameter().getLongParameter("courseware_id", 0L));
        assertEquals(1, queue.getTasksByType(5).size());

        queue.deleteTask(stored.getTaskId());
        assertTrue(queue.getTasksByType(5).isEmpty());
    }

    @Test
    public void correctionRecordsKeepTheirErrorQuestion() {
        CorrectionRecord record = JsonConverter.fromJson(CorrectionRecord.class,
                "{\"teacher_name\":\"Mr Li\",\"error_subject_id\":2,\"correct_time\":1700000000000,"
                + "\"wrongTheme\":{\"wrong_id\":31,\"pic_path\":\"/p/31.jpg\",\"allken_names\":\"fractions\","
                + "\"themeVO\":{\"theme_id\":501,\"title\":\"1/2 + 1/3 = ?\"},"
                + "\"student_questions\":[{\"upload_content_text\":\"help\",\"resource_type\":1}]}}");
        // Attaches the record to user 7. The query, count and delete below all name that user.
        CorrectionRecord.assignUserId(record, 7);
        helper.saveCorrectionRecords(Collections.singletonList(record));

        List<CorrectionRecord> records = helper.getCorrectionRecords(7, 1);
        assertEquals(1, records.size());
        CorrectionRecord stored = records.get(0);
        assertEquals("Mr Li", stored.getTeacherName());
        // The millisecond time survives storage as a long.
        assertEquals(1700000000000L, stored.getCorrectTime());
        // The nested wrongTheme object is stored as the error record, its themeVO as the question,
        // and student_questions as the student's messages, all read back through the record.
        assertEquals(31, stored.getErrorRecord().getErrorRecordId());
        assertEquals("/p/31.jpg", stored.getErrorRecord().getPicUrl());
        assertEquals("1/2 + 1/3 = ?", stored.getErrorRecord().getErrorExaminationQuestion().getTitle());
        assertEquals("help", stored.getErrorRecord().getStudentQuestions().get(0).getContentText());
        assertEquals(1, helper.countCorrectionRecords(7));

        helper.deleteCorrectionRecords(7, records);
        assertEquals(0, helper.countCorrectionRecords(7));
    }

    @Test
    public void regionsComeFromTheBundledLists() throws InterruptedException {
        // The helper seeds the region tables on its own thread when it is made.
        long deadline = System.currentTimeMillis() + 30000;
        while (helper.getCityOrAreaName("360824") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("东城区", helper.getCityOrAreaName("110101"));
        assertEquals("中卫市", helper.getCityOrAreaName("640500"));
        List<Area> areas = helper.getAreasByCode("110000");
        // Children of a parent code: more than ten come back, and the first shares the parent's
        // first two digits.
        assertTrue(areas.size() > 10);
        assertTrue(areas.get(0).getCode().startsWith("11"));
    }

    @Test
    public void classesWithoutATableAreNotMapped() {
        // Attachment carries no Table annotation: TableMapping refuses it, so nothing is stored.
        assertNull(TableRegistry.getTable(Attachment.class));
    }
}
