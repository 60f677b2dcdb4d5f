/*
 * Single access point for error-question features, joining a remote API service and a local
 * database helper. Most methods pass their arguments straight to the remote service; a few read or
 * write the local cache, and getSubjectInformation and getStatisticalInformation combine both.
 * Both collaborators are fetched once when the lazily built singleton is created and are shared by
 * every caller. Methods that take a RequestCallback hand it on unchanged to the remote call.
 */
package unnamed;

import com.daltevan.android.common.context.LosApp;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.common.model.PageList;
import com.daltevan.android.common.model.Record;
import com.daltevan.android.common.model.Response;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.AppNewWarnInfo;
import com.daltevan.android.threeminuteclassroom.model.ClassNote;
import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;
import com.daltevan.android.threeminuteclassroom.model.CorrectionRecord;
import com.daltevan.android.threeminuteclassroom.model.CoursewareStatistic;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionKnowledge;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionStatisticalInformation;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionTeacherAnswer;
import com.daltevan.android.threeminuteclassroom.model.PageListForTeachers;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.model.SubjectInformation;
import com.daltevan.android.threeminuteclassroom.model.Teacher;
import com.daltevan.android.threeminuteclassroom.model.TeacherCorrectionStatistical;
import com.daltevan.android.threeminuteclassroom.model.Transaction;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class ErrorQuestionManager {

    /**
     * Built on the first getInstance call and kept for the life of the process.
     */
    private static ErrorQuestionManager instance = null;
    private RemoteApiService repository;
    private ClassroomDbHelper localCache;


    private ErrorQuestionManager() {
        localCache = ClassroomDbHelper.getDefault();
        repository = RemoteApiService.getInstance();
    }

    /**
     * Synchronized so two threads calling at once cannot each build their own instance.
     */
    public static synchronized ErrorQuestionManager getInstance() {
        if (instance == null) {
            instance = new ErrorQuestionManager();
        }
        return instance;
    }

    public Response<SubjectInformation> getSubjectInformation(long userId, long subjectId) {
        // A null remote reply returns null at once, so nothing is written to the local cache.
        Response<SubjectInformation> tr = repository.getWrongThemesCountBySubject(userId, subjectId);
        if (tr == null) {
            return null;
        }

        // Caches the subject data before returning so later local reads see it.
        localCache.saveSubjects(tr.getData());
        return tr;
    }

    public void saveCorrectionRecords(List<CorrectionRecord> records) {
        localCache.saveCorrectionRecords(records);
    }

    public List<CorrectionRecord> getCorrectionRecords(int status) {
        // Uses the logged-in user's id rather than a passed one, so results follow whoever is
        // signed in at call time.
        return localCache.getCorrectionRecords(currentUserId(), status);
    }

    public void updateCorrectionRecords(List<CorrectionRecord> id) {
        // Despite the update name, this removes the given records from the local cache for the
        // current user.
        localCache.deleteCorrectionRecords(currentUserId(), id);
    }

    private static long currentUserId() {
        LosApp ca = ThreeMinuteClassroomApplication.getApp();
        // Returns 0 when no application object is available, so cache queries then run against
        // user id 0.
        return ca == null ? 0L : ca.getUserId();
    }

    public int countCorrectionRecords(long userId) {
        // Unlike getCorrectionRecords, this counts for the caller's user id, not the current one.
        return localCache.countCorrectionRecords(userId);
    }

    public void saveUserCorrectionRecords(long userId, List<CorrectionRecord> records) {
        // Forwards to markCorrectionsRead in the local cache for the given user.
        localCache.markCorrectionsRead(userId, records);
    }

    public PageList<ErrorQuestionEnhancementRecord> getEnhancementRecordPage(int id, int extraId, int page, int size, boolean asc, String type, int solveStatus, String searchText, int questionType, int correctStatus, long sortType) {
        // The last four arguments after questionType are fixed as 0L and -1, then correctStatus
        // and sortType are passed through.
        return repository.getWrongThemeList(id, extraId, page, size, asc, type, solveStatus, searchText, questionType, 0L, -1, correctStatus, sortType);
    }

    public PageList<ErrorQuestionEnhancementRecord> getEnhancementRecordPageByKeyword(int type, int status, int currentPage, int sortType, String keyword, String extraType, int pageSize, long orderName) {
        // Uses the same remote list call as getEnhancementRecordPage but with its own argument
        // order and fixed values: true, 1, 0L, -1 and 1 fill set slots.
        return repository.getWrongThemeList(type, status, currentPage, sortType, true, keyword, 1, extraType, pageSize, 0L, -1, 1, orderName);
    }

    public PageList<ErrorQuestionEnhancementRecord> getEnhancementRecordPageByType(int type, int status, int currentPage, String keyword, int pageSize, long searchStartTime, int searchEndTime, long searchCollect) {
        // Another variant of the shared list call, fixing -1, false, null, 4 and 0 in set slots
        // and passing the time range and collect flag through.
        return repository.getWrongThemeList(type, status, currentPage, -1, false, null, 4, keyword, pageSize, searchStartTime, searchEndTime, 0, searchCollect);
    }
    public void submitEnhancementRecord(long userId, long roleId, int categoryId, long questionId, ErrorQuestionEnhancementRecord upateData, boolean capteProgress, RequestCallback callback) {
        // Forwards everything, including the callback, to the remote detail call; the result comes
        // back only through the callback.
        repository.getWrongThemeDetail(userId, roleId, categoryId, questionId, upateData, capteProgress, callback);
    }

    public List<ErrorHistory> getErrorHistories(int type, long errorId, long errorRecordId, long teacherId) {
        return repository.getErrorThemeHistories(type, errorId, errorRecordId, teacherId);
    }

    public void submitErrorAnswer(long type, int categoryId, int questionId, int themeId, String questionTo, int label, int count, RequestCallback callback) {
        repository.startStrengtheningPractice(type, categoryId, questionId, themeId, questionTo, label, count, callback);
    }

    public boolean checkLoginStatus(long errId, int schoolId, int gradeId, CheckUserLoginStatusAct questionJSON) {
        return repository.addWrongThemeToNotConquer(errId, schoolId, gradeId, questionJSON);
    }

    /**
     * 提交错题作答
     */
    public void submitExaminationRecord(List<ExaminationQuestion> question, Record record, boolean isFinished) {
        repository.insertAnswerData(question, record, isFinished);
    }

    public void requestExamination(long userId, int status, RequestCallback callback) {
        repository.getErrorThemePushWork(userId, status, callback);
    }

    public void clearCache() {
        // Calls the remote service's static initEndpoints and does not touch the local cache.
        RemoteApiService.initEndpoints();
    }

    public boolean containsIds(int userId, Set<Long> ids) {
        return repository.deleteWrongAnswers(userId, ids);
    }

    public Response<CorrectionRecord> getCorrectionRecord(long id) {
        return repository.getNewlyIncreasedCorrectList(id);
    }

    public ErrorQuestionStatisticalInformation getStatisticalInformation(int schoolId, int gradeId, int subjectId, int typeId, String keyword, int startIndex, String limit) {
        // A null statistic reply is returned as null without any local lookup.
        ErrorQuestionStatisticalInformation information = repository.getErrorQuestionStatistics(schoolId, gradeId, subjectId, typeId, keyword, startIndex, limit);
        if (information != null) {
            List<ErrorQuestionKnowledge> errorDistribution = information.getErrorDistribution();
            // Knowledge is loaded from the local cache by school id and used to fill in
            // distribution entries below.
            List<Knowledge> knowledges = localCache.loadKnowledge(schoolId);
            if (errorDistribution != null) {
                //未分配知识点时，显示默认名称
                for (ErrorQuestionKnowledge errorQuestionKnowledge : errorDistribution) {
                    // Only entries with parent id 0 and knowledge id -99 get the default text; all
                    // others keep the name from the reply.
                    if (errorQuestionKnowledge.getParentId() == 0 && errorQuestionKnowledge.getKnowledgeId() == -99) {
                        errorQuestionKnowledge.setName(ThreeMinuteClassroomApplication.getApp().getString(R.string.knowledge_none_text));
                    }
                }

                // Runs after the default-name pass; for each local knowledge item, its fields are
                // copied onto the first distribution entry with the same id, and the break means
                // later duplicates of that id are left untouched.
                for (Knowledge knowledge : knowledges) {
                    for (ErrorQuestionKnowledge errorQuestionKnowledge : errorDistribution) {
                        if (errorQuestionKnowledge.getKnowledgeId() == knowledge.getKnowledgeId()) {
                            ClassroomDbHelper.copyKnowledgeFields(knowledge, errorQuestionKnowledge);
                            break;
                        }
                    }
                }
            }
        }
        return information;
    }

    public List<TeacherCorrectionStatistical> getTeacherCorrectionStatistics(String sort, int lectureTimeScope) {
        return repository.getTeacherCorrectionStatistics(sort, lectureTimeScope);
    }

    public ErrorQuestionEnhancementRecord getEnhancementRecord(long userId, int countID) {
        return repository.getErrorQuestionSubsequentMessages(userId, countID);
    }

    public boolean sendInteractionMessage(long questionId, InteractionMessage message) {
        return repository.postInteractionMessage(questionId, message);
    }

    public boolean checkLessonStatus(long lessonId) {
        return repository.deleteUnsolvedErrorQuestion(lessonId);
    }

    public boolean checkStudentStatus(long id, int authType, String type) {
        return repository.updateWrongThemeKnowledge(id, authType, type);
    }

    public ClassNotePage getClassNotePage(long questionUserId, int questionType, long id, long uid) {
        return repository.getStudentWrongThemeCoursewareList(questionUserId, questionType, id, uid);
    }

    public boolean checkByName(long stationType, String time, long pushType) {
        return repository.submitComplaint(stationType, time, pushType);
    }

    public PageList<ErrorQuestionEnhancementRecord> getEnhancementRecordPageByName(int level, int category, int currentPage, String report, int content, long extended) {
        return repository.getMyCourseList(level, category, currentPage,report,content, extended);
    }

    public void requestTransactionRecords(int type, long complaintReason, long solveRole, int solveLabel, RequestCallback callback) {
        repository.getMinClassDetail(type, complaintReason, solveRole, solveLabel, callback);
    }

    public boolean checkPermission(long type, int pushType) {
        return repository.evaluateCourse(type, pushType);
    }

    public boolean checkGrade(long complaintReason, int solveRole) {
        return repository.collectCourse(complaintReason, solveRole);
    }

    public PageListForTeachers<Teacher> getTeacherPage(int type, int category, int name, String gender, int lineType) {
        return repository.searchTeachers(type, category, name, gender, lineType);
    }

    public boolean checkTeacherStatus(int type, long category, String id) {
        return repository.sendQuestionToTeachers(type, category, id);
    }
    public boolean checkCourseStatus(int type, long category, long id, String stationType, int pushType) {
        return repository.orderMasterCourse(type, category, id, stationType, pushType);
    }

    public int getCount() {
        // Returns the count directly from the remote service as an int.
        return repository.getDragonMoneyValue();
    }

    public PageList<Transaction> getTransactionPage(long type, int id, int serviceStartTime) {
        return repository.getTransactionList(type, id, serviceStartTime);
    }

    public AppNewWarnInfo getAppWarnInfo(long size) {
        return repository.getUserNewWarnInfo(size);
    }

    public PageList<ClassNote> getClassNotePageList(int type, int id, int currentPage) {
        return repository.getMyCoursewareList(type, id, currentPage);
    }

    // The notes list asks by grade, page and subject
    public PageList<ClassNote> loadNotes(int gradeId, int page, int subjectId) {
        // The arguments reach getMyCoursewareList in the order subjectId, page, gradeId.
        return repository.getMyCoursewareList(subjectId, page, gradeId);
    }

    public List<CoursewareStatistic> getCoursewareStatistics() {
        return repository.getCoursewareStatisticInfo();
    }

    public ClassNotePage getClassNoteDetail(long id, long callingPid, int levelFlag, int gridSizeType) {
        return repository.getCoursewarePageDetail(id, callingPid, levelFlag, gridSizeType);
    }

    public String encodeParams(HashMap<String, String> params) {
        // Returns whatever string the remote picture-update call returns for these parameters.
        return repository.updateCoursewarePic(params);
    }

    public String submitQuestionTask(QuestionTask task, RequestCallback callback) {
        // Fixes the first argument to true and the last to null; the returned string comes from
        // the remote submit call.
        return repository.submitErrorQuestion(true, task, callback, null);
    }
    public boolean checkAnswerStatus(long userId, long id, int schoolId) {
        return repository.evaluateCourseware(userId, id, schoolId);
    }

    public ErrorQuestionTeacherAnswer getTeacherAnswer(long questionId, int askedNum, long solveStatus) {
        return repository.getWrongThemeTeacherAnswer(questionId, askedNum, solveStatus);
    }

}
