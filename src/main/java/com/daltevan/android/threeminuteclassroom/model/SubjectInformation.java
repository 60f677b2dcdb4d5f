/*
 * Extends Subject with per-user counts for error questions, courseware and unreviewed items, plus
 * a last-modified time, and is bound to the subject_error_information table. Fields carry a
 * @JsonFiledAnnotation key, a @Column name, or both: errorQuestionCount, modifyLastTime and
 * unReviewCount have both; newErrorQuestionCount, newErrorCorrectCount and coursewareCount have
 * only the JSON key; userId has only a column. Callers read counts through getters and change a
 * few through setters and clearNewErrorQuestionCount.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;
import com.daltevan.android.common.model.Subject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * @Name: SubjectInformation
 */
@Table(name = "subject_error_information")
public class SubjectInformation extends Subject {

    private static final long  serialVersionUID = 5715772437224722540L;

    static Map<String, Field> filedMap         = new HashMap<String, Field>();
    /**
     * 改错题总数
     */
    @JsonFiledAnnotation(name = "error_question_count", type = Integer.class)
    @Column(name = "error_question_count", type = TypeEnum.INTEGER)
    private int                errorQuestionCount;

    /**
     * 新改错题数量
     */
    @JsonFiledAnnotation(name = "new_error_question_num", type = int.class)
    private int                newErrorQuestionCount;

    /**
     * 已解决情况下的改错题数量
     */
    @JsonFiledAnnotation(name = "new_correct_error_num", type = int.class)
    private int                newErrorCorrectCount;

    /**
     * 用户id
     */
    @Column(name = "user_id", type = TypeEnum.INTEGER, primaryKey = true)
    private long               userId;
    /**
     * 最后修改时间
     */
    @JsonFiledAnnotation(name = "modify_last_time", type = long.class)
    @Column(name = "modify_last_time", type = TypeEnum.LONG)
    private long               modifyLastTime;


    /**
     * 课件总数
     */
    @JsonFiledAnnotation(name = "courseware_count", type = int.class)
    private int                coursewareCount;


    /**
     * 未复习总数
     */
    @JsonFiledAnnotation(name = "un_review_count", type = int.class)
    @Column(name = "un_review_count", type = TypeEnum.INTEGER)
    private int                unReviewCount;


    
    /**
     * @return the unReviewCount
     */
    public final int getUnReviewCount() {
        return unReviewCount;
    }

    /**
     * @return the errorQuestionCount
     */
    public final int getErrorQuestionCount() {
        return errorQuestionCount;
    }

    /**
     * @param errorQuestionCount
     *            the errorQuestionCount to set
     */
    public final void setErrorQuestionCount(int errorQuestionCount) {
        // Plain assignment with no range check, so a negative count is stored as given.
        this.errorQuestionCount = errorQuestionCount;
    }



    /**
     * 清零新改错题数量
     */
    public final void clearNewErrorQuestionCount() {
        // Zeroes only the new-question count; errorQuestionCount and newErrorCorrectCount keep
        // their values.
        this.newErrorQuestionCount = 0;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public final void setUserId(long userId) {
        // userId is the only field marked primaryKey and no JSON key names it, so this setter is
        // the shown way to give it a value.
        this.userId = userId;
    }

    /**
     * @return the modifyLastTime
     */
    public final long getModifyLastTime() {
        return modifyLastTime;
    }

    /**
     * @param modifyLastTime
     *            the modifyLastTime to set
     */
    public final void setModifyLastTime(long modifyLastTime) {
        this.modifyLastTime = modifyLastTime;
    }



    /**
     * @return the coursewareCount
     */
    public final int getCoursewareCount() {
        return coursewareCount;
    }

    @Override
    public final String toString() {
        // coursewareCount is printed under the label classNoteCount, so search logs for that name
        // rather than the field name.
        return "SubjectInformation [errorQuestionCount=" + errorQuestionCount
                + ", newErrorQuestionCount=" + newErrorQuestionCount + ", newErrorCorrectCount="
                + newErrorCorrectCount + ", userId=" + userId + ", modifyLastTime="
                + modifyLastTime + ", classNoteCount=" + coursewareCount + ", unReviewCount="
                + unReviewCount + "]";
    }

}
