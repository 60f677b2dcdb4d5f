/*
 * Holds a lesson's instruction details: teaching aim, emphasis and difficulty, examination
 * request, teacher and student names, start and end times, and teaching progress. Values are
 * assigned through static setters that take the target instance. The object is Serializable and is
 * also written to an Android Parcel in a fixed order.
 */
package com.daltevan.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.ClassRoomInstructionCreator;

public class ClassRoomInstruction implements Parcelable, Serializable {
    public static final Creator<ClassRoomInstruction> CREATOR = new ClassRoomInstructionCreator();
    /**
     * A static String-to-Field map shared by every instance; nothing in this class writes to it.
     */
    static Map<String, Field> filedMap = new HashMap();
    private static final long serialVersionUID = -3183971956021129883L;
    @JsonFiledAnnotation(name = "class_room_end_time", type = Long.class, serialize = true)
    private long classRoomEndTime;
    @JsonFiledAnnotation(name = "class_room_start_time", type = Long.class, serialize = true)
    private long classRoomStartTime;
    @JsonFiledAnnotation(name = "emphasis_and_difficulty", type = String.class, serialize = true)
    private String emphasisAndDifficulty;
    @JsonFiledAnnotation(name = "examination_request", type = String.class, serialize = true)
    private String examinationRequest;
    @JsonFiledAnnotation(name = "students_name", type = String.class, serialize = true)
    private String studentsName;
    /**
     * teacherName is the only annotated field here without serialize = true.
     */
    @JsonFiledAnnotation(name = "teacher_name", type = String.class)
    private String teacherName;
    @JsonFiledAnnotation(name = "teaching_aiming", type = String.class, serialize = true)
    private String teachingAiming;
    @JsonFiledAnnotation(name = "teaching_progress", type = String.class, serialize = true)
    private String teachingProgress;

    /**
     * Each static setter assigns the field on the given instance and returns the same value, so it
     * works inside an expression; a null instance throws NullPointerException.
     */
    public static long setClassRoomStartTime(ClassRoomInstruction instruction, long classRoomStartTime) {
        instruction.classRoomStartTime = classRoomStartTime;
        return classRoomStartTime;
    }

    public static String setTeachingAiming(ClassRoomInstruction instruction, String teachingAiming) {
        instruction.teachingAiming = teachingAiming;
        return teachingAiming;
    }

    public static long setClassRoomEndTime(ClassRoomInstruction instruction, long classRoomEndTime) {
        instruction.classRoomEndTime = classRoomEndTime;
        return classRoomEndTime;
    }

    public static String setEmphasisAndDifficulty(ClassRoomInstruction instruction, String emphasisAndDifficulty) {
        instruction.emphasisAndDifficulty = emphasisAndDifficulty;
        return emphasisAndDifficulty;
    }

    public static String setExaminationRequest(ClassRoomInstruction instruction, String examinationRequest) {
        instruction.examinationRequest = examinationRequest;
        return examinationRequest;
    }

    public static String setTeacherName(ClassRoomInstruction instruction, String teacherName) {
        instruction.teacherName = teacherName;
        return teacherName;
    }

    public static String setStudentsName(ClassRoomInstruction instruction, String studentsName) {
        instruction.studentsName = studentsName;
        return studentsName;
    }

    public static String setTeachingProgress(ClassRoomInstruction instruction, String teachingProgress) {
        instruction.teachingProgress = teachingProgress;
        return teachingProgress;
    }

    @Override
    public final String toString() {
        return "ClassRoomInstruction [teachingAiming=" + this.teachingAiming + ", emphasisAndDifficulty=" + this.emphasisAndDifficulty + ", examinationRequest=" + this.examinationRequest + ", teacherName=" + this.teacherName + ", studentsName=" + this.studentsName + ", classRoomStartTime=" + this.classRoomStartTime + ", classRoomEndTime=" + this.classRoomEndTime + ", teachingProgress=" + this.teachingProgress + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel receives five strings (aim, emphasis, examination request, teacher,
        // students), then two longs (start, end), then progress as a string. Whatever reads it
        // back must follow the same sequence, and reordering here shifts every later value.
        parcel.writeString(this.teachingAiming);
        parcel.writeString(this.emphasisAndDifficulty);
        parcel.writeString(this.examinationRequest);
        parcel.writeString(this.teacherName);
        parcel.writeString(this.studentsName);
        parcel.writeLong(this.classRoomStartTime);
        parcel.writeLong(this.classRoomEndTime);
        parcel.writeString(this.teachingProgress);
    }
}
