/*
 * Carries a classroom summary: a title, a String-to-Integer TreeMap of homework evaluations and a
 * self-expression score. Each field has an annotation name, and the object can be written to an
 * Android Parcel.
 */
package com.daltevan.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ClassRoomBriefSummaryCreator;

public class ClassRoomBriefSummary implements Parcelable {
    public static final Creator<ClassRoomBriefSummary> CREATOR = new ClassRoomBriefSummaryCreator();
    static Map<String, Field> filedMap = new HashMap();
    @JsonFiledAnnotation(name = "brief_summary_title", type = String.class)
    private String briefSummaryTitle;
    @JsonFiledAnnotation(name = "home_work_evaluations", type = TreeMap.class)
    private TreeMap<String, Integer> homeWorkEvaluations = new TreeMap();
    @JsonFiledAnnotation(name = "student_in_class_self_expression", type = Integer.class)
    private int studentInClassSelfExpression;

    /**
     * Each static setter writes the given instance's field and hands back the value just assigned,
     * so it can set and use a value in one expression.
     */
    public static int setStudentInClassSelfExpression(ClassRoomBriefSummary summary, int studentInClassSelfExpression) {
        summary.studentInClassSelfExpression = studentInClassSelfExpression;
        return studentInClassSelfExpression;
    }

    public static String setBriefSummaryTitle(ClassRoomBriefSummary summary, String briefSummaryTitle) {
        summary.briefSummaryTitle = briefSummaryTitle;
        return briefSummaryTitle;
    }

    /**
     * The map passed in is kept by reference, not copied, and replaces the default empty TreeMap.
     */
    public static TreeMap setHomeWorkEvaluations(ClassRoomBriefSummary summary, TreeMap homeWorkEvaluations) {
        summary.homeWorkEvaluations = homeWorkEvaluations;
        return homeWorkEvaluations;
    }

    @Override
    public final String toString() {
        return "ClassRoomBriefSummary [BriefSummaryTitle=" + this.briefSummaryTitle + ", homeWorkEvaluations=" + this.homeWorkEvaluations + ", studentInClassSelfExpression=" + this.studentInClassSelfExpression + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the title, the map and the score in this order; the map goes as a Serializable,
        // so a reader must take a String, a Serializable and an int in the same sequence.
        parcel.writeString(this.briefSummaryTitle);
        parcel.writeSerializable(this.homeWorkEvaluations);
        parcel.writeInt(this.studentInClassSelfExpression);
    }
}
