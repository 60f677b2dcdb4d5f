/*
 * Holds one page of a class note as a plain Serializable bean, with no logic beyond storing and
 * returning values. Most fields carry a @JsonFiledAnnotation that pairs them with a key name and a
 * value type, and list fields name their element type there. Every getter and setter is final and
 * passes the field through unchanged. The one exception is getPageTypeIndex, which derives a small
 * index from the first entry of the comma-separated pageType. toString prints most fields on one
 * line.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassNotePage implements Serializable{
    
    /**
     * Java serialization checks this value, so streams written with the same number stay readable;
     * changing it makes earlier serialized pages fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -1815254094704779264L;
    
    /**
     * Static and package-private, so one map is shared by every ClassNotePage in the process and
     * Java serialization skips it; it starts empty.
     */
    static Map<String, Field> filedMap = new HashMap<String, Field>();
    
    /**
     * The annotation's name, theme_id here, is the key tied to the field, and for many fields
     * below it differs from the Java name, so trace data by key rather than by field name.
     */
    @JsonFiledAnnotation(name = "theme_id", type = long.class)
    private long themeId;
    
    @JsonFiledAnnotation(name = "answer_pic_id", type = long.class)
    private long answerPicId;
    
    @JsonFiledAnnotation(name = "teacher_name", type = String.class)
    private String teacherName;
    
    @JsonFiledAnnotation(name = "index_sequence_num_v2", type = String.class)
    private String indexSequenceNum;
    
    @JsonFiledAnnotation(name = "send_time", type = long.class)
    private long sendTime;
    
    @JsonFiledAnnotation(name = "school_name", type = String.class)
    private String schoolName;
    
    /**
     * For list fields the annotation's type is the element class, here UserAnswer, not List; the
     * list itself starts null until setStudentAnswers stores one.
     */
    @JsonFiledAnnotation(name = "sudent_answers", type = UserAnswer.class)
    private List<UserAnswer> studentAnswers;
    
    @JsonFiledAnnotation(name = "question_audio_url", type = String.class)
    private String questionAudioUrl;
    
    @JsonFiledAnnotation(name = "question_audio_length", type = long.class)
    private long questionAudioLength;
    
    @JsonFiledAnnotation(name = "title", type = String.class)
    private String title;
    
    /**
     * Starts as "0", which getPageTypeIndex maps to 0; the value may hold several comma-separated
     * types, and only the first of them is ever read there.
     */
    @JsonFiledAnnotation(name = "type", type = String.class)
    private String pageType = "0";
    
    @JsonFiledAnnotation(name = "page_num", type = int.class)
    private int pageNum;
    /**
     * Unlike its neighbours it has no key annotation, and inside this class only setClassNote
     * assigns it; because it is not transient, Java serialization writes the referenced ClassNote
     * along with the page, so it must be Serializable at runtime or writeObject throws
     * NotSerializableException.
     */
    private ClassNote classNote;
    
    @JsonFiledAnnotation(name = "course_name", type = String.class)
    private String courseName;
    
    @JsonFiledAnnotation(name = "grade", type = int.class)
    private int grade;
    
    @JsonFiledAnnotation(name = "education_phase", type = int.class)
    private int educationPhase;
    
    @JsonFiledAnnotation(name = "subject_id", type = int.class)
    private int subjectId;
    
    @JsonFiledAnnotation(name = "student_name", type = String.class)
    private String studentName;
    
    @JsonFiledAnnotation(name = "create_time", type = long.class)
    private long createTime;
    
    /**
     * Keyed expect_start_time, while the getter, setter and toString all use the name
     * startCourseTime.
     */
    @JsonFiledAnnotation(name = "expect_start_time", type = long.class)
    private long startCourseTime;
    
    /**
     * toString prints this value under the label courseTimes, not serialNum.
     */
    @JsonFiledAnnotation(name = "serial_num", type = int.class)
    private int serialNum;
    
    @JsonFiledAnnotation(name = "teaching_target", type = String.class)
    private String teachingTarget;
    
    @JsonFiledAnnotation(name = "import_and_hard", type = String.class)
    private String importAndHard;
    
    @JsonFiledAnnotation(name = "examination_request", type = String.class)
    private String examinationRequest;
    
    /**
     * Starts as a non-null String, unlike most String fields here, which start null until set.
     */
    @JsonFiledAnnotation(name = "allken_names", type = String.class)
    private String allkenNames = "";
    
    @JsonFiledAnnotation(name = "knowlege_explain", type = String.class)
    private String knowlegeExplain;
    
    /**
     * Keyed themeList with ExaminationQuestion as the element class; like the other lists it is
     * written through with the page by Java serialization, so its elements must be Serializable
     * too.
     */
    @JsonFiledAnnotation(name = "themeList", type = ExaminationQuestion.class)
    private List<ExaminationQuestion> themes;
    
    @JsonFiledAnnotation(name = "homeworkList", type = Homework.class)
    private List<Homework> homeworkList;
    
    /**
     * Keyed wrongTheme, the same key CorrectionRecord uses for its ErrorQuestionEnhancementRecord
     * field.
     */
    @JsonFiledAnnotation(name = "wrongTheme", type = ErrorQuestionEnhancementRecord.class)
    private ErrorQuestionEnhancementRecord errorQuestionEnhancementRecord;
    
    /**
     * Keyed content_body although the Java name is customContent.
     */
    @JsonFiledAnnotation(name = "content_body", type = String.class)
    private String customContent;
    
    /**
     * Starts at 1 and has no key annotation, so inside this class only setPageStatus changes it.
     */
    private int pageStatus = 1;
    
    @JsonFiledAnnotation(name = "question_pic_url", type = String.class)
    private String questionPicUrl;
    
    @JsonFiledAnnotation(name = "answer_pic_url", type = String.class)
    private String answerPicUrl;
    
    /**
     * Keyed allken_ids and kept as one String; nothing in this class splits or parses it, unlike
     * pageType.
     */
    @JsonFiledAnnotation(name = "allken_ids", type = String.class)
    private String knowledgeIdsStr;
    
    @JsonFiledAnnotation(name = "wrong_id", type = long.class)
    private long wrongId;
    
    /**
     * @return the title
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the questionAudioUrl
     */
    public final String getQuestionAudioUrl() {
        return questionAudioUrl;
    }

    /**
     * @param questionAudioUrl
     *            the questionAudioUrl to set
     */
    public final void setQuestionAudioUrl(String questionAudioUrl) {
        this.questionAudioUrl = questionAudioUrl;
    }

    /**
     * @return the questionAudioLength
     */
    public final long getQuestionAudioLength() {
        return questionAudioLength;
    }

    /**
     * @param questionAudioLength
     *            the questionAudioLength to set
     */
    public final void setQuestionAudioLength(long questionAudioLength) {
        this.questionAudioLength = questionAudioLength;
    }

    /**
     * @return the pageType
     */
    public final String getPageType() {
        return pageType;
    }

    /**
     * @param pageType
     *            the pageType to set
     */
    public final void setPageType(String pageType) {
        // The value is not checked here; it is parsed only later, when getPageTypeIndex runs.
        this.pageType = pageType;
    }

    /**
     * @return the studentAnswers
     */
    public final List<UserAnswer> getStudentAnswers() {
        // Returns the stored list itself, so a caller that adds or removes answers changes this
        // page; the result is null until a list has been set.
        return studentAnswers;
    }

    /**
     * @param studentAnswers
     *            the studentAnswers to set
     */
    public final void setStudentAnswers(List<UserAnswer> studentAnswers) {
        // Keeps the caller's list object, so later changes the caller makes to that list show up
        // in this page.
        this.studentAnswers = studentAnswers;
    }

    /**
     * @return the pageNum
     */
    public final int getPageNum() {
        return pageNum;
    }

    /**
     * @param pageNum
     *            the pageNum to set
     */
    public final void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * @return the courseName
     */
    public final String getCourseName() {
        return courseName;
    }

    /**
     * @return the schoolName
     */
    public final String getSchoolName() {
        return schoolName;
    }

    /**
     * @param schoolName the schoolName to set
     */
    public final void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * @param courseName
     *            the courseName to set
     */
    public final void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * @return the grade
     */
    public final int getGrade() {
        return grade;
    }

    /**
     * @param grade
     *            the grade to set
     */
    public final void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * @return the subjectId
     */
    public final int getSubjectId() {
        return subjectId;
    }

    /**
     * @param subjectId
     *            the subjectId to set
     */
    public final void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * @return the studentName
     */
    public final String getStudentName() {
        return studentName;
    }

    /**
     * @param studentName
     *            the studentName to set
     */
    public final void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * @return the startCourseTime
     */
    public final long getStartCourseTime() {
        return startCourseTime;
    }

    /**
     * @param startCourseTime
     *            the startCourseTime to set
     */
    public final void setStartCourseTime(long startCourseTime) {
        this.startCourseTime = startCourseTime;
    }

    /**
     * @return the serialNum
     */
    public final int getSerialNum() {
        return serialNum;
    }

    /**
     * @param serialNum
     *            the serialNum to set
     */
    public final void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * @return the teachingTarget
     */
    public final String getTeachingTarget() {
        return teachingTarget;
    }

    /**
     * @param teachingTarget
     *            the teachingTarget to set
     */
    public final void setTeachingTarget(String teachingTarget) {
        this.teachingTarget = teachingTarget;
    }

    /**
     * @return the importAndHard
     */
    public final String getImportAndHard() {
        return importAndHard;
    }

    /**
     * @param importAndHard
     *            the importAndHard to set
     */
    public final void setImportAndHard(String importAndHard) {
        this.importAndHard = importAndHard;
    }

    /**
     * @return the examinationRequest
     */
    public final String getExaminationRequest() {
        return examinationRequest;
    }

    /**
     * @param examinationRequest
     *            the examinationRequest to set
     */
    public final void setExaminationRequest(String examinationRequest) {
        this.examinationRequest = examinationRequest;
    }

    /**
     * @return the allkenNames
     */
    public final String getAllkenNames() {
        return allkenNames;
    }

    /**
     * @param allkenNames
     *            the allkenNames to set
     */
    public final void setAllkenNames(String allkenNames) {
        this.allkenNames = allkenNames;
    }

    /**
     * @return the knowlegeExplain
     */
    public final String getKnowlegeExplain() {
        return knowlegeExplain;
    }

    /**
     * @param knowlegeExplain
     *            the knowlegeExplain to set
     */
    public final void setKnowlegeExplain(String knowlegeExplain) {
        this.knowlegeExplain = knowlegeExplain;
    }

    /**
     * @return the themes
     */
    public final List<ExaminationQuestion> getThemes() {
        // Returns the stored list itself, or null until setThemes has run.
        return themes;
    }

    /**
     * @param themes
     *            the themes to set
     */
    public final void setThemes(List<ExaminationQuestion> themes) {
        this.themes = themes;
    }

    public final List<Homework> getHomeworkList() {
        // Returns the stored list itself, or null until setHomeworkList has run.
        return homeworkList;
    }
    
    public final void setHomeworkList(List<Homework> homeworkList) {
        this.homeworkList = homeworkList;
    }

    public final ErrorQuestionEnhancementRecord getErrorQuestionEnhancementRecord() {
        return errorQuestionEnhancementRecord;
    }

    public final void setErrorQuestionEnhancementRecord(
            ErrorQuestionEnhancementRecord errorQuestionEnhancementRecord) {
        this.errorQuestionEnhancementRecord = errorQuestionEnhancementRecord;
    }

    /**
     * @return the customContent
     */
    public final String getCustomContent() {
        return customContent;
    }

    /**
     * @param customContent
     *            the customContent to set
     */
    public final void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    public final int getPageStatus() {
        return pageStatus;
    }

    public final void setPageStatus(int pageStatus) {
        this.pageStatus = pageStatus;
    }

    public final String getQuestionPicUrl() {
        return questionPicUrl;
    }

    public final void setQuestionPicUrl(String questionPicUrl) {
        this.questionPicUrl = questionPicUrl;
    }

    public final String getAnswerPicUrl() {
        return answerPicUrl;
    }

    public final void setAnswerPicUrl(String answerPicUrl) {
        this.answerPicUrl = answerPicUrl;
    }
    
    
    public final String getKnowledgeIdsStr() {
        return knowledgeIdsStr;
    }

    public final void setKnowledgeIdsStr(String knowledgeIdsStr) {
        this.knowledgeIdsStr = knowledgeIdsStr;
    }

    public final ClassNote getClassNote() {
        return classNote;
    }

    public final void setClassNote(ClassNote classNote) {
        this.classNote = classNote;
    }
    
    public final long getWrongId() {
        return wrongId;
    }

    public final void setWrongId(long wrongId) {
        this.wrongId = wrongId;
    }

    /**
     * @return the themeId
     */
    public final long getThemeId() {
        return themeId;
    }

    /**
     * @param themeId the themeId to set
     */
    public final void setThemeId(long themeId) {
        this.themeId = themeId;
    }
    
    /**
     * Maps page types 31, 32 and 33 to the indexes 1, 2 and 3; any other type gives 0. Of a
     * comma-separated list of types, the first counts.
     * @return the pageTypeIndex
     */
    public final int getPageTypeIndex() {
        int index = 0;
        // The first type of pageType is parsed with Integer.valueOf on each comparison, so null
        // or a non-numeric string throws NumberFormatException. For example, "32" and "32,33"
        // give 2 and "0" gives 0.
        if (Integer.valueOf(pageType.split(",")[0]) == 31) {
            index = 1;
        } 
        else if (Integer.valueOf(pageType.split(",")[0]) == 32) {
            index = 2;
        } 
        else if (Integer.valueOf(pageType.split(",")[0]) == 33) {
            index = 3;
        } 
        return index;
    }
    
    
    /**
     * 教师名称
     */
    public final String getTeacherName() {
        return teacherName;
    }

    public final void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public final String getIndexSequenceNum() {
        return indexSequenceNum;
    }

    public final void setIndexSequenceNum(String indexSequenceNum) {
        this.indexSequenceNum = indexSequenceNum;
    }

    public final long getAnswerPicId() {
        return answerPicId;
    }

    public final void setAnswerPicId(long answerPicId) {
        this.answerPicId = answerPicId;
    }

    public final long getSendTime() {
        return sendTime;
    }

    public final void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public final String toString() {
        // title is printed as pageTitle and serialNum as courseTimes; schoolName, studentAnswers,
        // questionAudioUrl, questionAudioLength and classNote are left out, and lists and the
        // error record print through their own toString, so each element's toString runs as well.
        return "ClassNotePage [pageTitle=" + title + ", pageType="
                + pageType + ", pageNum=" + pageNum + ", courseName="
                + courseName + ", grade=" + grade + ", educationPhase="
                + educationPhase + ", subjectId=" + subjectId + ", studentName="
                + studentName + ", createTime=" + createTime
                + ", startCourseTime=" + startCourseTime + ", courseTimes="
                + serialNum + ", teachingTarget=" + teachingTarget
                + ", importAndHard=" + importAndHard + ", examinationRequest="
                + examinationRequest + ", allkenNames=" + allkenNames
                + ", knowlegeExplain=" + knowlegeExplain + ", themes="
                + themes + ", homeworkList=" + homeworkList
                + ", errorQuestionEnhancementRecord="
                + errorQuestionEnhancementRecord + ", customContent="
                + customContent + ", pageStatus=" + pageStatus
                + ", questionPicUrl=" + questionPicUrl + ", answerPicUrl="
                + answerPicUrl + ", knowledgeIdsStr=" + knowledgeIdsStr
                + ", wrongId=" + wrongId + ", themeId=" + themeId
                + ", answerPicId=" + answerPicId
                + ", teacherName=" + teacherName
                + ", indexSequenceNum=" + indexSequenceNum
                + ", sendTime=" + sendTime
                + "]";
    }

}
