/*
 * Describes one classroom: its title, subject, id, start time, online flag, teacher, picture
 * paths, new message count and evaluation status. Each field carries an annotation name with
 * serialize set. The object travels both as a Java Serializable and as an Android Parcel, and for
 * the Parcel, writeToParcel and the static readFromParcel must keep the same field order.
 */
package com.daltevan.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.ClassRoomInformationCreator;

public class ClassRoomInformation implements Parcelable, Serializable {
    public static final Creator<ClassRoomInformation> CREATOR = new ClassRoomInformationCreator();
    static Map<String, Field> filedMap = new HashMap();
    private static final long serialVersionUID = 6418931456094129884L;
    /**
     * The annotation names differ from the field names: classRoomId is stored under "course_id",
     * and portraitUrl under "pic_path".
     */
    @JsonFiledAnnotation(name = "course_id", type = Long.class, serialize = true)
    private long classRoomId;
    @JsonFiledAnnotation(name = "evaluation_status", type = Integer.class, serialize = true)
    private int evaluationLevel;
    /**
     * Holds an int that isAskEnabled treats as online only when it equals 1; any other value, such
     * as 0 or 2, means not online.
     */
    @JsonFiledAnnotation(name = "is_online", type = Integer.class, serialize = true)
    private int isOnline;
    @JsonFiledAnnotation(name = "new_msg_num", type = Integer.class, serialize = true)
    private int newMsgNum;
    @JsonFiledAnnotation(name = "pic_path", type = String.class, serialize = true)
    private String portraitUrl;
    @JsonFiledAnnotation(name = "start_time", type = Long.class, serialize = true)
    private long startTime;
    @JsonFiledAnnotation(name = "tearcher_name", type = String.class, serialize = true)
    private String teacherName;
    @JsonFiledAnnotation(name = "thumbnail_pic_path", type = String.class, serialize = true)
    private String thumbnailPortraitUrl;
    @JsonFiledAnnotation(name = "title", type = String.class, serialize = true)
    private String title;
    @JsonFiledAnnotation(name = "subject_id", type = Integer.class, serialize = true)
    private int subjectId;

    public final String getTitle() {
        return this.title;
    }

    public final long getClassRoomId() {
        return this.classRoomId;
    }

    public final String getTeacherName() {
        return this.teacherName;
    }

    /** A follow-up question can be asked while the class's teacher is online ("is_online" 1). */
    public final boolean isAskEnabled() {
        return this.isOnline == 1;
    }

    @Override
    public String toString() {
        return "ClassRoomInformation [title=" + this.title + ", subjectId=" + this.subjectId + ", classRoomId=" + this.classRoomId + ", time=" + this.startTime + ", isOnline=" + this.isOnline + ", portraitUrl=" + this.portraitUrl + ", thumbnailPortraitUrl=" + this.thumbnailPortraitUrl + ", teacherName=" + this.teacherName + ", newMsgNum=" + this.newMsgNum + ", evaluationLevel=" + this.evaluationLevel + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The ten values go out as title, subjectId, classRoomId, startTime, isOnline, the two
        // picture paths, teacherName, newMsgNum and evaluationLevel. readFromParcel reads them
        // back in exactly this order, so a field added to one method must be added to the other at
        // the same position.
        parcel.writeString(this.title);
        parcel.writeInt(this.subjectId);
        parcel.writeLong(this.classRoomId);
        parcel.writeLong(this.startTime);
        parcel.writeInt(this.isOnline);
        parcel.writeString(this.portraitUrl);
        parcel.writeString(this.thumbnailPortraitUrl);
        parcel.writeString(this.teacherName);
        parcel.writeInt(this.newMsgNum);
        parcel.writeInt(this.evaluationLevel);
    }

    /**
     * Fills an existing instance rather than creating one. The parcel must be positioned at data
     * written by writeToParcel, since each read takes the next value of the expected type.
     */
    public static void readFromParcel(Parcel parcel, ClassRoomInformation information) {
        information.title = parcel.readString();
        information.subjectId = parcel.readInt();
        information.classRoomId = parcel.readLong();
        information.startTime = parcel.readLong();
        information.isOnline = parcel.readInt();
        information.portraitUrl = parcel.readString();
        information.thumbnailPortraitUrl = parcel.readString();
        information.teacherName = parcel.readString();
        information.newMsgNum = parcel.readInt();
        information.evaluationLevel = parcel.readInt();
    }
}
