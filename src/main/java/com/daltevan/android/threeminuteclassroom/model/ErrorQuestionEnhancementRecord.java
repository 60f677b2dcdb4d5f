/*
 * Holds one error-question record on top of what ErrorQuestionRecord holds: its history, follow-up
 * and teacher messages, status codes, counters, edit details, a solve class and the correcting
 * teacher. JsonFiledAnnotation names map JSON keys onto fields. Column annotations map a subset
 * onto the error_question_enhancement_record table, with errorRecordId as the primary key. CREATOR
 * rebuilds an instance from a Parcel through the static assign methods. writeToParcel writes the
 * superclass part first and then each field in a fixed order, and the reading side must follow
 * that order value for value.
 */
package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;
import com.daltevan.android.common.model.ErrorQuestionRecord;
import com.daltevan.android.common.model.InteractionMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ErrorQuestionEnhancementRecordCreator;

/**
 * 错题提升详情错题详情
 */
@Table(name = "error_question_enhancement_record")
public class ErrorQuestionEnhancementRecord extends ErrorQuestionRecord
{
    /**
     * Java serialization compares this value when reading, so keeping it fixed keeps older
     * serialized data readable, and changing it makes that data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4466375198700932280L;

    /**
     * Static and package-private, so one map from String keys to reflective Field objects is
     * shared by every instance of this class. It starts empty, and it hides any superclass static
     * field of the same name.
     */
    static Map<String, Field> filedMap = new HashMap<String, Field>();

    /**
     * This is the table's primary key with autoIncrement off, so the id must be set before a row
     * is stored, either from the JSON key wrong_id or through setErrorRecordId. Two rows cannot
     * share it. The field is public, so code can also write it directly without the overriding
     * setter.
     */
    @JsonFiledAnnotation(name = "wrong_id", type = Long.class)
    @Column(name = "error_record_id", type = TypeEnum.LONG, autoIncrement = false, primaryKey = true)
    public long errorRecordId;
    /**
     * Filled from JSON but has no Column annotation, so it is not part of the table row; the same
     * holds for every field here without one.
     */
    @JsonFiledAnnotation(name = "question_id", type = Long.class)
    private long questionId;
    /**
     * Starts as an empty list, so getErrorHistories returns non-null until a setter or
     * assignErrorHistories replaces it with null. Of this class's annotations, only this one sets
     * serialize = true.
     */
    @JsonFiledAnnotation(name = "error_his_Arr", type = ErrorHistory.class, serialize = true)
    private ArrayList<ErrorHistory> errorHistories = new ArrayList<ErrorHistory>();
    /**
     * Mapped both to JSON and to a TEXT column of the same name.
     */
    @JsonFiledAnnotation(name = "error_question_uid", type = String.class)
    @Column(name = "error_question_uid", type = TypeEnum.TEXT)
    private String errorQuestionUid;
    @JsonFiledAnnotation(name = "subsequent_interaction_messages", type = InteractionMessage.class)
    private List<InteractionMessage> subsequentInteractionMessages;
    /**
     * Null until filled, and findTeacherSolveMessage treats null the same as an empty list.
     */
    @JsonFiledAnnotation(name = "teacher_solve_messages", type = MinclassInteractionMessage.class)
    private List<MinclassInteractionMessage> teacherSolveMessages;

    /**
     * Stored in the solve_status column. Within this class it is written by assignSolveStatus and
     * read by toString and writeToParcel.
     */
    @JsonFiledAnnotation(name = "solve_status", type = Integer.class)
    @Column(name = "solve_status", type = TypeEnum.INTEGER)
    private int solveStatus;

    /**
     * The field name differs from its keys: both JSON and the table call it impart_status.
     */
    @JsonFiledAnnotation(name = "impart_status", type = Integer.class)
    @Column(name = "impart_status", type = TypeEnum.INTEGER)
    private int correctStatus;

    /**
     * Read through isHasNewAsked, and parcelled as int 1 for true or 0 for false.
     */
    @JsonFiledAnnotation(name = "has_newasked", type = boolean.class)
    private boolean hasNewAsked;
    @JsonFiledAnnotation(name = "asked_num", type = int.class)
    private int askedNum;

    /**
     * Uses the JSON key courseInfo and is stored as a JAVABEAN column named solve_class. In the
     * Parcel it is nested with writeParcelable, so its own writeToParcel runs inside this record's
     * layout.
     */
    @JsonFiledAnnotation(name = "courseInfo", type = FamousTeacherClassInformation.class)
    @Column(name = "solve_class", type = TypeEnum.JAVABEAN)
    private FamousTeacherClassInformation solveClass; // 讲解视频

    @JsonFiledAnnotation(name = "asked_unread_num", type = Integer.class)
    private int askedUnreadNum; // 一对一详情中未读学生提问数
    @JsonFiledAnnotation(name = "one_to_one_infoes", type = OneToOneInfo.class)
    private List<OneToOneInfo> oneToOneInfos;
    @JsonFiledAnnotation(name = "capture", type = int.class)
    private int capture; // 是否截图 0 未截图 1截图
    @JsonFiledAnnotation(name = "review_times", type = int.class)
    private int reviewTimes; // 已复习
    @JsonFiledAnnotation(name = "has_my_answer", type = boolean.class)
    private boolean hasMyAnswer; // 我有辅导
    @JsonFiledAnnotation(name = "my_answer_count", type = Integer.class)
    private int myAnswerCount; // 一对一我的回答数

    @JsonFiledAnnotation(name = "courseware_pages_count", type = Integer.class)
    private int coursewarePagesCount; // 轻课件数
    @JsonFiledAnnotation(name = "isUsedByWTCourseware", type = boolean.class)
    private boolean isUsedByCourseware; // 这组错题是否被轻课件用到 轻课件
    @JsonFiledAnnotation(name = "uploader_name", type = String.class)
    private String createrName; // 上传人
    @JsonFiledAnnotation(name = "last_editor", type = String.class)
    private String editorName; // 最后编辑人
    @JsonFiledAnnotation(name = "last_edit_time", type = String.class)
    private long editorTime; // 最后编辑时间
    
    /**
     * Set through assignNewTeacherAnswer, and written to the Parcel as 1 or 0 just before teacher,
     * at the end of the layout.
     */
    @JsonFiledAnnotation(name = "is_new_teacher_answer", type = boolean.class)
    private boolean isNewTeacherAnswer;

    @JsonFiledAnnotation(name = "teacher", type = Teacher.class)
    private Teacher teacher; // the teacher who corrected it (push messages)

    /**
     * Returns the stored teacher, which stays null until JSON, assignTeacher or the Parcel reader
     * supplies one.
     */
    public final Teacher getTeacher() {
        return teacher;
    }
    
    /**
     * Android looks up this public static field by name when unparcelling. The creator it holds
     * must read the superclass part and then every field in exactly the order writeToParcel writes
     * them, or values land in the wrong fields.
     */
    public static final Parcelable.Creator<ErrorQuestionEnhancementRecord> CREATOR = new ErrorQuestionEnhancementRecordCreator();

    // Static setters used by the parcel creator
    public static int assignSolveStatus(ErrorQuestionEnhancementRecord record, int solveStatus) {
        // Each assign method stores the value and returns it unchanged, so a caller can set a
        // field and reuse the value in one expression. For example, assignSolveStatus(r, 2) leaves
        // r's solveStatus at 2 and evaluates to 2.
        record.solveStatus = solveStatus;
        return solveStatus;
    }

    public static long assignQuestionId(ErrorQuestionEnhancementRecord record, long questionId) {
        record.questionId = questionId;
        return questionId;
    }

    public static Teacher assignTeacher(ErrorQuestionEnhancementRecord record, Teacher teacher) {
        record.teacher = teacher;
        return teacher;
    }

    public static FamousTeacherClassInformation assignSolveClass(ErrorQuestionEnhancementRecord record,
            FamousTeacherClassInformation solveClass) {
        record.solveClass = solveClass;
        return solveClass;
    }

    public static String assignErrorQuestionUid(ErrorQuestionEnhancementRecord record, String errorQuestionUid) {
        record.errorQuestionUid = errorQuestionUid;
        return errorQuestionUid;
    }

    /**
     * The compiler does not check the raw ArrayList parameter, so the caller must pass a list of
     * ErrorHistory. The list itself is stored, not a copy, so later changes to it show through
     * getErrorHistories.
     */
    public static ArrayList assignErrorHistories(ErrorQuestionEnhancementRecord record, ArrayList errorHistories) {
        record.errorHistories = errorHistories;
        return errorHistories;
    }

    public static List assignSubsequentInteractionMessages(ErrorQuestionEnhancementRecord record,
            List subsequentInteractionMessages) {
        record.subsequentInteractionMessages = subsequentInteractionMessages;
        return subsequentInteractionMessages;
    }

    public static boolean assignHasNewAsked(ErrorQuestionEnhancementRecord record, boolean hasNewAsked) {
        record.hasNewAsked = hasNewAsked;
        return hasNewAsked;
    }

    public static int assignCorrectStatus(ErrorQuestionEnhancementRecord record, int correctStatus) {
        record.correctStatus = correctStatus;
        return correctStatus;
    }

    public static long assignEditorTime(ErrorQuestionEnhancementRecord record, long editorTime) {
        record.editorTime = editorTime;
        return editorTime;
    }

    public static String assignCreaterName(ErrorQuestionEnhancementRecord record, String createrName) {
        record.createrName = createrName;
        return createrName;
    }

    /**
     * Elements must be MinclassInteractionMessage, because findTeacherSolveMessage calls
     * getResourceType on each one.
     */
    public static List assignTeacherSolveMessages(ErrorQuestionEnhancementRecord record, List teacherSolveMessages) {
        record.teacherSolveMessages = teacherSolveMessages;
        return teacherSolveMessages;
    }

    public static boolean assignHasMyAnswer(ErrorQuestionEnhancementRecord record, boolean hasMyAnswer) {
        record.hasMyAnswer = hasMyAnswer;
        return hasMyAnswer;
    }

    public static int assignAskedNum(ErrorQuestionEnhancementRecord record, int askedNum) {
        record.askedNum = askedNum;
        return askedNum;
    }

    public static String assignEditorName(ErrorQuestionEnhancementRecord record, String editorName) {
        record.editorName = editorName;
        return editorName;
    }

    public static List assignOneToOneInfos(ErrorQuestionEnhancementRecord record, List oneToOneInfos) {
        record.oneToOneInfos = oneToOneInfos;
        return oneToOneInfos;
    }

    public static boolean assignUsedByCourseware(ErrorQuestionEnhancementRecord record, boolean isUsedByCourseware) {
        record.isUsedByCourseware = isUsedByCourseware;
        return isUsedByCourseware;
    }

    public static int assignAskedUnreadNum(ErrorQuestionEnhancementRecord record, int askedUnreadNum) {
        record.askedUnreadNum = askedUnreadNum;
        return askedUnreadNum;
    }

    public static boolean assignNewTeacherAnswer(ErrorQuestionEnhancementRecord record, boolean isNewTeacherAnswer) {
        record.isNewTeacherAnswer = isNewTeacherAnswer;
        return isNewTeacherAnswer;
    }

    public static int assignCapture(ErrorQuestionEnhancementRecord record, int capture) {
        record.capture = capture;
        return capture;
    }

    public static int assignReviewTimes(ErrorQuestionEnhancementRecord record, int reviewTimes) {
        record.reviewTimes = reviewTimes;
        return reviewTimes;
    }

    public static int assignMyAnswerCount(ErrorQuestionEnhancementRecord record, int myAnswerCount) {
        record.myAnswerCount = myAnswerCount;
        return myAnswerCount;
    }

    public static int assignCoursewarePagesCount(ErrorQuestionEnhancementRecord record, int coursewarePagesCount) {
        record.coursewarePagesCount = coursewarePagesCount;
        return coursewarePagesCount;
    }

    // First teacher solve message whose type is 3, or null
    public final MinclassInteractionMessage findTeacherSolveMessage() {
        // A null list gives the same result as an empty one: null.
        if (teacherSolveMessages != null) {
            // Scans in list order and returns at the first match. For resource types [1, 3, 3] it
            // returns the element at index 1 and never looks at the last one.
            for (MinclassInteractionMessage teacherSolveMessage : teacherSolveMessages) {
                if (teacherSolveMessage.getResourceType() == 3) {
                    return teacherSolveMessage;
                }
            }
        }
        // Reached when the list is null, is empty, or holds no element whose resource type is 3.
        return null;
    }

    /**
     * Overrides the ErrorQuestionRecord accessor, so code holding the base type reads this class's
     * errorRecordId field.
     */
    @Override
    public final long getErrorRecordId() {
        return errorRecordId;
    }

    @Override
    public final void setErrorRecordId(long errorRecordId) {
        this.errorRecordId = errorRecordId;
    }

    /**
     * Returns the live list, so adding to it changes this record directly.
     */
    public final ArrayList<ErrorHistory> getErrorHistories() {
        return errorHistories;
    }

    public final void setErrorHistories(ArrayList<ErrorHistory> errorHistories) {
        this.errorHistories = errorHistories;
    }

    public final String getErrorQuestionUid() {
        return errorQuestionUid;
    }

    public final void setErrorQuestionUid(String errorQuestionUid) {
        this.errorQuestionUid = errorQuestionUid;
    }

    public final List<InteractionMessage> getSubsequentInteractionMessages() {
        return subsequentInteractionMessages;
    }

    public final void setSubsequentInteractionMessages(List<InteractionMessage> subsequentInteractionMessages) {
        this.subsequentInteractionMessages = subsequentInteractionMessages;
    }

    public final List<MinclassInteractionMessage> getTeacherSolveMessages() {
        return teacherSolveMessages;
    }

    public final void setTeacherSolveMessages(List<MinclassInteractionMessage> teacherSolveMessages) {
        this.teacherSolveMessages = teacherSolveMessages;
    }

    /**
     * Read-only here; in this class, assignQuestionId is the method that writes questionId.
     */
    public final long getQuestionId() {
        return questionId;
    }

    public final int getCapture() {
        return capture;
    }

    public final void setCapture(int capture) {
        this.capture = capture;
    }

    public final int getReviewTimes() {
        return reviewTimes;
    }

    public final void setReviewTimes(int reviewTimes) {
        this.reviewTimes = reviewTimes;
    }

    public final void setHasMyAnswer(boolean hasMyAnswer) {
        this.hasMyAnswer = hasMyAnswer;
    }

    public final boolean isHasNewAsked() {
        return hasNewAsked;
    }

    public final int getAskedNum() {
        return askedNum;
    }

    public final void setAskedNum(int askedNum) {
        this.askedNum = askedNum;
    }

    public final FamousTeacherClassInformation getSolveClass() {
        return solveClass;
    }

    /**
     * Returns the value keyed impart_status in JSON and in the table.
     */
    public final int getCorrectStatus() {
        return correctStatus;
    }

    public final void setCorrectStatus(int correctStatus) {
        this.correctStatus = correctStatus;
    }

    public final int getAskedUnreadNum() {
        return askedUnreadNum;
    }

    public final void setAskedUnreadNum(int askedUnreadNum) {
        this.askedUnreadNum = askedUnreadNum;
    }

    public final int getMyAnswerCount() {
        return myAnswerCount;
    }

    public final void setMyAnswerCount(int myAnswerCount) {
        this.myAnswerCount = myAnswerCount;
    }

    public final int getCoursewarePagesCount() {
        return coursewarePagesCount;
    }

    public final void setCoursewarePagesCount(int coursewarePagesCount) {
        this.coursewarePagesCount = coursewarePagesCount;
    }

    public final boolean isUsedByCourseware() {
        return isUsedByCourseware;
    }

    public final String getCreaterName() {
        return createrName;
    }

    public final void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public final String getEditorName() {
        return editorName;
    }

    public final void setEditorName(String editorName) {
        this.editorName = editorName;
    }

    public final long getEditorTime() {
        return editorTime;
    }

    public final void setEditorTime(long editorTime) {
        this.editorTime = editorTime;
    }

    public final List<OneToOneInfo> getOneToOneInfos() {
        return oneToOneInfos;
    }

    @Override
    public final String toString() {
        // Does not call super.toString, so ErrorQuestionRecord fields are absent, and teacher is
        // left out too. Lists and solveClass print through their own toString, so the text grows
        // with list length.
        return "ErrorQuestionEnhancementRecord [errorRecordId=" + errorRecordId + ", questionId=" + questionId
                + ", errorHistories=" + errorHistories + ", errorQuesitonUid=" + errorQuestionUid
                + ", subsequentInteractionMessages=" + subsequentInteractionMessages + ", teacherSolveMessages="
                + teacherSolveMessages + ", solveStatus=" + solveStatus + ", correctStatus=" + correctStatus
                + ", hasNewAsked=" + hasNewAsked + ", askedNum=" + askedNum + ", capture=" + capture + ", reviewTimes="
                + reviewTimes + ", hasMyAnswer=" + hasMyAnswer + ", solveClass=" + solveClass + ", askedUnreadNum="
                + askedUnreadNum + ", myAnswerCount=" + myAnswerCount + ", coursewarePagesCount="
                + coursewarePagesCount + ", isUsedByCourseware=" + isUsedByCourseware + ", createrName=" + createrName
                + ", editorName=" + editorName + ", editorTime=" + editorTime + ", oneToOneInfos=" + oneToOneInfos
                + "]";
    }

    @Override
    public int describeContents() {
        // The result is 0, as no special content is present; Parcelable treats it as a bitmask
        // of special content kinds.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first, and the reader must restore it before any field of this
        // class. Moving this call shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeLong(errorRecordId);
        dest.writeLong(questionId);
        // writeList writes the size and then each element through writeValue, or only -1 for a
        // null list, so null and empty are written differently. Each element must be a type
        // writeValue can marshal.
        dest.writeList(errorHistories);
        dest.writeString(errorQuestionUid);
        dest.writeList(subsequentInteractionMessages);
        dest.writeList(teacherSolveMessages);
        dest.writeInt(solveStatus);
        dest.writeInt(correctStatus);
        // Booleans go out as an int, 1 or 0, so the reader must read an int in this slot.
        dest.writeInt(hasNewAsked ? 1 : 0);
        dest.writeInt(askedNum);
        // writeParcelable writes the class name and then the object's own data; a null solveClass
        // writes only a null name.
        dest.writeParcelable(solveClass, flags);
        dest.writeInt(askedUnreadNum);
        dest.writeInt(capture);
        dest.writeInt(reviewTimes);
        dest.writeInt(hasMyAnswer ? 1 : 0);
        dest.writeInt(myAnswerCount);
        dest.writeInt(coursewarePagesCount);
        dest.writeInt(isUsedByCourseware ? 1 : 0);
        dest.writeString(createrName);
        dest.writeString(editorName);
        dest.writeLong(editorTime);
        dest.writeList(oneToOneInfos);
        // isNewTeacherAnswer is missing from toString, so it does not appear in logs.
        dest.writeInt(isNewTeacherAnswer ? 1 : 0);
        // Serialized, as Teacher has no creator of its own and would come back as a plain User.
        dest.writeSerializable(teacher);
    }
}
