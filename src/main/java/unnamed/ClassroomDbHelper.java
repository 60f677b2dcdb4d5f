/*
 * Keeps the app's local database behind one shared helper: users and their remaining-use counter,
 * the city and area code tables, knowledge points, homework questions, question tasks and teacher
 * correction records. The single instance is made by getInstance or getDefault, and its
 * constructor starts RegionInitThread, which fills the City and Area tables in the background the
 * first time they are empty. lastUserId is shared state: consumeExpiredTimes and isUserLoggedIn
 * write it, and the question-task methods read it to tie rows to one user. queryKnowledge reads
 * local knowledge rows and, when isUpdateNeeded says so, asks the server, whose reply
 * KnowledgeCallback stores together with a version row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.http.HttpUtil;
import com.daltevan.android.common.http.Parameter;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.common.model.KnowledgeChapterVersion;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.Area;
import com.daltevan.android.threeminuteclassroom.model.City;
import com.daltevan.android.threeminuteclassroom.model.CorrectionRecord;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionChapter;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionKnowledge;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.model.SubjectInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClassroomDbHelper extends DbHelper {

    /**
     * Guards creation of instance so that concurrent first calls to getDefault or getInstance
     * build only one helper.
     */
    private static final Object lock = new Object();

    private static ClassroomDbHelper instance = null;

    /**
     * User ID of the last known logged-in user, 0 when none is known; set by consumeExpiredTimes
     * and isUserLoggedIn, and used to filter and stamp QuestionTask rows.
     */
    private long lastUserId = 0;

    private ClassroomDbHelper(Context context) {
        super(context, 5);

        // Region seeding runs off the calling thread, so City and Area can still be empty for a
        // short time after the helper is built.
        Thread initThread = new RegionInitThread(this);
        // MAX_PRIORITY is 10, so the seeding thread runs at priority 5.
        initThread.setPriority(Thread.MAX_PRIORITY / 2);
        initThread.start();
    }

    private ClassroomDbHelper() {
        this(null);
    }

    /**
     * Builds the helper with a null context if neither factory has run yet; otherwise it returns
     * the instance that already exists.
     */
    public static ClassroomDbHelper getDefault() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ClassroomDbHelper();
            } else {
                return instance;
            }
        }

        return instance;
    }

    /**
     * Only the first call's context is used; once instance exists, later contexts are ignored, and
     * getDefault returns this same instance.
     */
    public static ClassroomDbHelper getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new ClassroomDbHelper(context);
            } else {
                return instance;
            }
        }

        return instance;
    }

    /**
     * 数据库文件名称
     *
     * @return 名称
     */
    @Override
    public final String getDatabaseName() {
        return "ThreeMinuteClassroom.db";
    }

    /**
     * 支持的模型列表
     *
     * @return 模型类列表
     */
    @Override
    public final Class<?>[] getTableClasses() {
        // The tables behind these classes are the ones the queries below name directly, such as
        // "User", "City", "Area" and "QuestionTask".
        return new Class<?>[]{
                User.class,
                Knowledge.class,
                KnowledgeChapterVersion.class,
                InteractionMessage.class,

                City.class,
                Area.class,

                QuestionTask.class,
                ExaminationQuestion.class,
                SubjectInformation.class,
                ErrorQuestionChapter.class,
                ErrorQuestionKnowledge.class,
                CorrectionRecord.class,
                ErrorQuestionEnhancementRecord.class,
        };
    }

    /**
     * Called from RegionInitThread. Each table is seeded only when its row count is 0, so runs
     * after a successful seed insert nothing; Area takes rows from two sources in the same pass.
     */
    public final void initDefaultRegions() {

        /**
         * 初始化城市代码码表
         */
        int cities = countRows("City", "id");
        if (cities == 0) {
            db.insertAll(City.parse(AreaList.getAreaList3()));
        }

        int areas = countRows("Area", "id");
        if (areas == 0) {
            db.insertAll(Area.parse(AdministrativeRegions.getRegionRecords()));
            db.insertAll(Area.parse(AreaCodeList.getAreaList2()));
        }
    }

    /**
     * Returns count(column) over the whole table, or 0 when the query gives no cursor or no row.
     */
    private int countRows(String table, String column) {
        int result = 0;

        String cityFields = " count(" + column + ") ";
        Cursor cursor = db.query(table, new String[]{cityFields}, "", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }

            cursor.close();
        }

        return result;
    }

    /**
     * 读取已登录的 User 并减少其剩余次数
     *
     * @return User 或者 null
     */
    public final User consumeExpiredTimes() {
        User lastUser = null;

        // Picks the first user with status 2 and a positive counter; when there is none, the
        // method returns null and changes nothing.
        lastUser = db.findFirst(User.class, "status = ? and expired_times > 0 ", new String[]{Integer.toString(2)});
        if (lastUser != null) {
            int expiredTimes = lastUser.getExpiredTimes();

            if (lastUser != null) {
                ContentValues values = new ContentValues();
                // Example: a stored count of 3 is written back as 2, both in the object and in its
                // row, and lastUserId becomes that user's ID.
                if (lastUser.getStatus() == 2 && expiredTimes > 0) {
                    lastUser.setExpiredTimes(--expiredTimes);
                    values.put("expired_times", expiredTimes);
                    db.updateValues("User", values, "user_id = ? ",
                            new String[]{Long.toString(lastUser.getUserId())});

                    lastUserId = lastUser.getUserId();
                } else if (lastUser.getStatus() != 0) {
                    values.put("status", 0);
                    db.updateValues("User", values, "user_id = ? ",
                            new String[]{Long.toString(lastUser.getUserId())});

                    lastUserId = 0;
                }
            }
        }

        return lastUser;
    }

    /**
     * 查询全部 User
     *
     * @return User 列表
     */
    public final List<User> getAllUsers() {
        List<User> result = null;

        // Newest first: updateUser stamps last_update_time on every save, so the most recently
        // saved user heads the list.
        result = db.findAll(User.class, null, "last_update_time DESC", null);

        return result;
    }

    /**
     * 保存 User（存在则更新，不存在插入）
     *
     * @param user
     *            要保存的 User 对象
     * @return 受影响的记录数或已插入的行 ID
     */
    public final long saveUser(User user) {
        // A result of 0 or -1 from the update means no row has this user_id, so the user is
        // inserted and the return value then comes from insert.
        long result = updateUser(user);

        if (result == -1 || result == 0) {
            result = db.insert(user);
        }

        return result;
    }

    /**
     * 更新 User
     *
     * @param user
     *            User
     * @return 受影响的记录数或者 -1
     */
    public final int updateUser(User user) {
        // Stamps the current time first; getAllUsers orders users by this value.
        user.setLastUpdateTime(System.currentTimeMillis());

        int result = db.updateWhere(user, "user_id = ? ", new String[]{Long.toString(user.getUserId())});
        return result;
    }

    public final int getUserBalance(User user) {
        // Writes only the balance column of the row with this user's ID and returns the count from
        // updateColumns; nothing is read back.
        int result = db.updateColumns(user, "user_id = ? ", new String[]{Long.toString(user.getUserId())}, "balance");
        return result;
    }

    /**
     * 删除 User
     *
     * @param userId
     *            User 对象 ID
     * @return 受影响的记录数或者 -1
     */
    public final int deleteUser(long userId) {
        return db.delete("User", "user_id = ? ", new String[]{Long.toString(userId)});
    }

    private boolean isUserLoggedIn() {
        // Refreshes lastUserId from the application's current user when there is one; otherwise
        // the earlier value, possibly set by consumeExpiredTimes, is kept.
        LosApp app = ThreeMinuteClassroomApplication.getCurrent();
        if (app != null) {
            if (app.getUser() != null) {
                lastUserId = app.getUser().getUserId();
            }
        }

        return lastUserId != 0;
    }

    public final List<Area> getAreasByCode(String code) {
        // Matches codes that share the first two characters, e.g. "110105" gives the prefix "11%",
        // ordered by code descending; code needs at least two characters or substring throws.
        final String areaCondition = "code like '" + code.substring(0, 2) + "%' order by code desc ";
        List<Area> areas = null;
        areas = db.findAll(Area.class, areaCondition, null);
        return areas;
    }

    public final List<City> getCitiesByCode(String code) {
        // Same two-character prefix match as getAreasByCode, run against the City table.
        final String areaCondition = "code like '" + code.substring(0, 2) + "%' order by code desc ";
        List<City> cities = null;
        cities = db.findAll(City.class, areaCondition, null);
        return cities;
    }

    /**
     * 保存作业题目（存在则更新，不存在插入）
     *
     * @param question 作业题目
     * @return long 对象 ID
     */
    public final long saveQuestion(ExaminationQuestion question) {
        long result = 0;

        // Updates first, and inserts when no row changed (0) or the update failed (-1).
        result = db.update(question);
        if (result == 0 || result == -1) {
            result = db.insert(question);
        }

        return result;
    }

    /**
     * 按照主题 ID 获取作业解答题目
     *
     * @param themeId 主题 ID
     * @return 作业解答题目
     */
    public final ExaminationQuestion getQuestionByThemeId(long themeId) {
        ExaminationQuestion result = null;

        result = db.findFirst(ExaminationQuestion.class, "theme_id = ? ", new String[]{Long.toString(themeId)});

        return result;
    }

    public final int deleteQuestionByThemeId(long themeId) {
        return db.delete("examination_question", "theme_id = ? ", new String[]{Long.toString(themeId)});
    }

    public final long saveQuestionTask(QuestionTask task) {
        long result;
        // Returns -1 without touching the table when no user ID is known.
        if (!isUserLoggedIn()) {
            result = -1;
        } else {
            task.setUserId(lastUserId);
            // Matches on picture URL plus user, so the same picture saved by two users gives two
            // rows; on an existing row only the listed columns are overwritten.
            result = db.updateColumns(task, "pic_url= ? and user_id=? ",
                    new String[]{task.getPicUrl(), "" + lastUserId}, "title_type", "subject_id", "create_time", "comment",
                    "student_questions", "knowledge_names_str", "knowledge_ids_str", "homeosemy_question_id");
            if (result == 0 || result == -1) {
                result = db.insert(task);
            }
        }

        return result;
    }

    public final int getQuestionTaskErrorRecordId(String picUrl) {
        int result = 0;

        // Filters by lastUserId as it stands, without refreshing it through isUserLoggedIn;
        // returns 0 when no row matches.
        Cursor cursor = db.query("QuestionTask", new String[]{"error_record_id"},
                "pic_url = ? and user_id = ? ",
                new String[]{picUrl, Long.toString(lastUserId)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }

            cursor.close();
        }

        return result;
    }

    public final List<QuestionTask> getQuestionTasks() {
        List<QuestionTask> result;
        // Never returns null: with no known user, or no result, the caller gets an empty list.
        if (!isUserLoggedIn()) {
            result = new ArrayList<QuestionTask>();
        } else {
            result = db.findAll(QuestionTask.class, " user_id = " + lastUserId, null);
            if (result == null) {
                result = new ArrayList<QuestionTask>();
            }
        }

        return result;
    }

    /**
     * Removes the given tasks from the upload list (once sent, or when deleted there). Does
     * nothing when no user is known; any exception rolls the whole batch back and is dropped
     * silently.
     */
    public final void saveQuestionTasks(List<QuestionTask> tasks) {
        if (isUserLoggedIn()) {
            try {
                db.beginTransaction();

                for (QuestionTask task : tasks) {
                    db.countObject(task);
                }

                db.setTransactionSuccessful();

            } catch (Exception e) {
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Runs the same query as getKnowledgeBySubject, but is visible only inside the package.
     */
    final List<Knowledge> loadKnowledge(int subjectId) {
        List<Knowledge> list = null;

        list = queryKnowledge(subjectId, " subject_id = " + subjectId);

        return list;
    }

    /**
     * 按照科目查询知识点
     *
     * @param subjectId 指定科目
     * @return 知识点
     */
    public final List<Knowledge> getKnowledgeBySubject(int subjectId) {
        List<Knowledge> list = null;

        list = queryKnowledge(subjectId, " subject_id = " + subjectId);

        return list;
    }

    private List<Knowledge> queryKnowledge(int subjectId, String options) {
        List<Knowledge> list = null;

        // Needs a current user on LosApp; the study step narrows both this local query and the
        // version check in isUpdateNeeded.
        final int step = LosApp.getInstance().getUser().getStudyStep();
        // Example: subjectId 3 with step 2 gives " subject_id = 3 and education_step = 2".
        if (!StringUtils.isEmpty(options)) {
            options = options + " and education_step = " + step;
        } else {
            options = "education_step = " + step;
        }

        // The server fetch refreshes the table only through KnowledgeCallback, which stamps
        // subject and step and stores a version row; the list returned here always comes from the
        // local findAll below.
        if (isUpdateNeeded("Knowledge", subjectId, "knowledge_id")) {
            Parameter params = new Parameter();
            params.setSubjectId(subjectId);
            HttpUtil.doGet("ken/getKen.action", params, new KnowledgeCallback(this,
                    subjectId, step));
        }

        list = db.findAll(Knowledge.class, options, (String) null, (String) null);
        if (list != null && !list.isEmpty()) {
            // Sorted in memory by KnowledgeComparator; a null or empty result is returned as it
            // is.
            Collections.sort(list, new KnowledgeComparator(this));
        }

        return list;
    }

    /**
     * 判断指定表是否需要更新，更新依据是表的版本号
     *
     * @param tableName 表名称
     * @param subjectId 指定的知识点所属科目
     * @param fieldName 用于检查是否存在数据的字段
     * @return 返回true 表示需要更新
     */
    private boolean isUpdateNeeded(String tableName, int subjectId, String fieldName) {
        // result stays false if reading version_num throws, and that then counts as no update
        // needed.
        boolean result = false;
        boolean needUpdate = true;
        String options = null;
        String[] values = null;

        // Version rows are always looked up with textbook ID -1.
        long textBookId = -1;

        // Only "Chapter" and "Knowledge" get a filter; any other table name is queried with null
        // options and values.
        if ("Chapter".equals(tableName)) {
            options = "textbook_id = ? ";
            values = new String[]{"-1"};
        } else if ("Knowledge".equals(tableName)) {
            options = "subject_id = ? and education_step = ? ";
            values = new String[]{"" + subjectId, "" + LosApp.getInstance().getUser().getStudyStep()};
        }

        Cursor cursor = db.query(tableName, new String[]{fieldName}, options, values);
        // An update is needed unless the table already has matching rows and a version row exists
        // whose version_num is not 0. Example: Knowledge rows for subject 3, step 2 plus
        // version_num 4 gives false; version_num 0, no version row, or no data gives true.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.close();

            /**
             * 从 KnowledgeChapterVersion 表中读取版本标志
             */
            cursor = db.query("KnowledgeChapterVersion",
                    new String[]{"version_num"},
                    "table_name = ? and subject_id = ? and textbook_id = ?",
                    new String[]{tableName, Integer.toString(subjectId),
                            "" + Long.toString(textBookId)});

            if (cursor != null && cursor.moveToFirst()) {

                if (cursor.moveToFirst()) {
                    try {
                        int ver = cursor.getInt(0);
                        result = ver == 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                cursor.close();

                AppLog.logInfo(getClass(), "is update = " + result);
                needUpdate = result;
            } else {
                // always update even if unknown version
                needUpdate = true;

                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // always update even if no data exists
            needUpdate = true;

            if (cursor != null) {
                cursor.close();
            }
        }

        return needUpdate;
    }

    final void saveSubjects(List<SubjectInformation> infoList) {
        if (infoList != null) {

            // The transaction begins before the try so that endTransaction in finally always pairs
            // with it; an exception is not caught, so the transaction is not marked successful and
            // the exception reaches the caller.
            db.beginTransaction();

            try {
                int result = 0;
                for (SubjectInformation info : infoList) {
                    // Existing rows are updated; 0 or -1 means there is no row, so the subject is
                    // inserted with insertNoTransaction inside the transaction already open.
                    result = db.updateRow(info, false);
                    if (result == 0 || result == -1) {
                        db.insertNoTransaction(info);
                    }
                }

                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Copies the knowledge fields onto eqKnowledge only when knowledge.equals(eqKnowledge) holds,
     * and returns whether it did.
     */
    static boolean copyKnowledgeFields(Knowledge knowledge, ErrorQuestionKnowledge eqKnowledge) {
        boolean result = false;

        if (knowledge.equals(eqKnowledge)) {
            eqKnowledge.setName(knowledge.getName());
            eqKnowledge.setParentId(knowledge.getParentId());
            eqKnowledge.setKnowledgeId(knowledge.getKnowledgeId());
            eqKnowledge.setLevels(knowledge.getLevels());
            eqKnowledge.setSubjectId(knowledge.getSubjectId());
            eqKnowledge.setEducationStep(knowledge.educationStep);
            eqKnowledge.setSort(knowledge.getSort());

            // An empty name is logged as an error, but the fields are still copied and true is
            // still returned.
            if (StringUtils.isEmpty(knowledge.getName())) {
                AppLog.logError(ClassroomDbHelper.class, "knowledge=" + knowledge + ",eqKnowledge=" + eqKnowledge);
            }

            result = true;
        }

        return result;
    }

    final void saveCorrectionRecords(List<CorrectionRecord> records) {
        db.insertAll(records);
    }

    final List<CorrectionRecord> getCorrectionRecords(long userId, int pageIndex) {
        // Pages hold 15 rows and pageIndex counts from 1: page 1 gives the limit "0 , 15" and page
        // 3 gives "30 , 15"; rows come with the newest correct_time first.
        return db.findAll(CorrectionRecord.class, "user_id =  " + userId, "correct_time desc ", (pageIndex - 1) * 15 + " , 15");
    }

    final void deleteCorrectionRecords(long userId, List<CorrectionRecord> records) {
        db.beginTransaction();

        try {
            for (CorrectionRecord record : records) {
                long id = record.getRecordId();
                String column = "id";
                // A record without a server ID (0) is matched by its correct_time instead, e.g. ID
                // 0 with time 1500 deletes the user's row whose correct_time is 1500.
                if (id == 0) {
                    id = record.getCorrectTime();
                    column = "correct_time";
                }

                db.delete("correction_record",
                        "user_id = ? and " + column + " =? ",
                        new String[]{Long.toString(userId), Long.toString(id)});
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            // Any exception skips setTransactionSuccessful, so every deletion in the batch is
            // rolled back and the exception is not passed on.
            db.endTransaction();
        }
    }

    final void markCorrectionsRead(long userId, List<CorrectionRecord> records) {
        db.beginTransaction();

        try {
            for (CorrectionRecord record : records) {
                long id = record.getRecordId();
                String column = "id";
                // Uses the same ID-or-correct_time matching as deleteCorrectionRecords.
                if (id == 0) {
                    id = record.getCorrectTime();
                    column = "correct_time";
                }

                ContentValues values = new ContentValues();
                // Clears the unread flag on the matched row.
                values.put("new_message", false);

                db.updateValues("correction_record", values,
                        "user_id = ? and " + column + " =? ",
                        new String[]{Long.toString(userId), Long.toString(id)});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            // As in deleteCorrectionRecords, a failure rolls back the whole batch without reaching
            // the caller.
            db.endTransaction();
        }
    }

    final int countCorrectionRecords(long userId) {
        int result = 0;

        // Counts all correction rows for the user; returns 0 when the cursor is missing or empty.
        Cursor cursor = db.query("correction_record",
                new String[]{"count( id ) "},
                "user_id =  " + userId, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }

            cursor.close();
        }

        return result;
    }

    public final String getCityOrAreaName(String code) {
        String name = null;

        // 查询城市码表
        Cursor cursor = db.query(TableRegistry.getTable(City.class).getTableName(), new String[]{"name"},
                " code = ? ", new String[]{code});
        // Falls back to the Area table only when City has no row for the code; when several rows
        // match, the last row's name is used, and null is returned when neither table matches.
        if (cursor == null || !cursor.moveToLast()) {
            if (cursor != null) {
                cursor.close();
            }

            // 查询区县码表
            cursor = db.query(TableRegistry.getTable(Area.class).getTableName(), new String[]{"name"},
                    " code = ? ", new String[]{code});
        }

        if (cursor != null) {
            if (cursor.moveToLast()) {
                name = cursor.getString(0);
            }

            cursor.close();
        }

        return name;
    }

    public final List<Area> getParentAreas(String code) {
        // Drops the last two characters to match the parent level: "110105" gives the prefix
        // "1101%". code must be at least two characters long.
        final String areaCondition = "code like '" + code.substring(0, code.length() - 2) + "%"
                + "' order by code desc ";
        final List<Area> result = db.findAll(Area.class, areaCondition, null);

        return result;
    }
}
