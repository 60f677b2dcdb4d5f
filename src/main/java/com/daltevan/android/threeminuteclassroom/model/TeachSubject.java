/*
 * Pairs a subject with an education stage, each as an id and a name, for the Teach_subject table,
 * for JSON key mapping, and for passing between Android components as a Parcelable or
 * Serializable. Values are assigned through static setters that take the target instance.
 * writeToParcel flattens the four fields in a fixed order that TeachSubjectCreator, the CREATOR,
 * must read back identically. Both subjectId and educationStepId are marked primaryKey, and the
 * JSON keys for the stage fields differ from their column names.
 */
package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.TeachSubjectCreator;

/**
 * @Name: TeachSubject
 * @Description：任课教师-科目
 */
@Table(name = "Teach_subject")
public class TeachSubject implements Parcelable, Serializable {
    /**
     * All fields start as 0 or null until the static setters assign them.
     */
    public TeachSubject(){
        
    }

    private static final long               serialVersionUID = 8839942073488156362L;

    static Map<String, Field>        filedMap         = new HashMap<String, Field>();
    /**
     * Parcel reading goes through this creator, so its read order must match writeToParcel: int,
     * String, int, String.
     */
    public static final Parcelable.Creator<TeachSubject> CREATOR          = new TeachSubjectCreator();

    /**
     * 科目id
     */
    @JsonFiledAnnotation(name = "subject_id", type = int.class)
    @Column(name = "subject_id", type = TypeEnum.INTEGER, primaryKey = true)
    private int               subjectId;

    /**
     * 科目名称
     */
    @JsonFiledAnnotation(name = "subject_name", type = String.class)
    @Column(name = "subject_name", type = TypeEnum.TEXT)
    private String                subjectName;

    /**
     * 学段id
     */
    @JsonFiledAnnotation(name = "education_phase", type = int.class)
    @Column(name = "education_step_id", type = TypeEnum.INTEGER, primaryKey = true)
    private int                   educationStepId;

    /**
     * 学段名称
     */
    @JsonFiledAnnotation(name = "educationPhase_name", type = String.class)
    @Column(name = "education_step_name", type = TypeEnum.TEXT)
    private String       educationStepName;

    @Override
    public final String toString() {
        return "TeachSubject [subjectId=" + subjectId + ", subjectName=" + subjectName
                + ", educationStepId=" + educationStepId + ", educationStepName="
                + educationStepName + "]";
    }

    @Override
    public int describeContents() {
        // Zero tells Android the flattened contents hold no file descriptors.
        return 0;
    }
    /**
     * @param subjectId the subjectId to set
     */
    public static int setSubjectId(TeachSubject teachSubject, int subjectId) {
        // Each static setter writes the field on the given instance and returns the same value; a
        // null instance throws NullPointerException.
        teachSubject.subjectId = subjectId;
        return subjectId;
    }
    /**
     * @param subjectName the subjectName to set
     */
    public static String setSubjectName(TeachSubject teachSubject, String subjectName) {
        teachSubject.subjectName = subjectName;
        return subjectName;
    }
    /**
     * @param educationStepId the educationStepId to set
     */
    public static int setEducationStepId(TeachSubject teachSubject, int educationStepId) {
        teachSubject.educationStepId = educationStepId;
        return educationStepId;
    }
    /**
     * @param educationStepName the educationStepName to set
     */
    public static String setEducationStepName(TeachSubject teachSubject, String educationStepName) {
        teachSubject.educationStepName = educationStepName;
        return educationStepName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is subjectId, subjectName, educationStepId, educationStepName. Changing it
        // without changing the creator makes every later read pick up the wrong value.
        dest.writeInt(subjectId);
        dest.writeString(subjectName);
        dest.writeInt(educationStepId);
        dest.writeString(educationStepName);
        
    }

}
