/*
 * Carries one teacher's correction statistics: teacher id, name, two portrait URLs, an
 * error-question count and a last-modified time, each mapped from a JSON key by
 * @JsonFiledAnnotation. Values are assigned through static setters that take the target instance
 * and return the stored field, and are read through final getters. The object can travel as
 * Serializable or as a Parcelable. writeToParcel writes six fields in an order that
 * TeacherCorrectionStatisticalCreator, the CREATOR, must read back in step.
 */
package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.TeacherCorrectionStatisticalCreator;

/**
 * @Name: TeacherCorrectionStatistical
 * @Description：老师批改统计
 */
public class TeacherCorrectionStatistical implements Parcelable,Serializable {

    private static final long                         serialVersionUID = 1589290891417942790L;

    static Map<String, Field>                  filedMap         = new HashMap<String, Field>();
    /**
     * Reads parcels produced by writeToParcel, so it must read long, String, int, long, String,
     * String in that order.
     */
    public static final Parcelable.Creator<TeacherCorrectionStatistical> CREATOR          = new TeacherCorrectionStatisticalCreator();

    /**
     * 老师ID
     */
    @JsonFiledAnnotation(name = "teacher_id", type = long.class)
    private long                                      teacherId;

    /**
     * 老师姓名
     */
    @JsonFiledAnnotation(name = "teacher_name", type = String.class)
    private String                                        teacherName;

    /**
     * 老师的头像地址URL
     */
    @JsonFiledAnnotation(name = "teacher_head_portrait", type = String.class)
    private String teacherHeadPortrait;

    
    /**
     * 老师头像缩略图
     */
    @JsonFiledAnnotation(name = "teacher_head_portrait_small", type = String.class)
    private String                                    teacherHeadPortraitSmall;

    /**
     * 老师指派我的改错题数量
     */
    @JsonFiledAnnotation(name = "error_num", type = int.class)
    private int                                       errorNum;
    
    /**
     * 最后修改时间
     */
    @JsonFiledAnnotation(name = "modify_last_time",type = long.class)
    private long modifyLastTime;
    
    /**
     * @param errorNum the errorNum to set
     */
    public static int setErrorNum(TeacherCorrectionStatistical teacherCorrectionStatistical,int errorNum) {
        // Each static setter assigns the field on the passed instance and returns the field just
        // stored; passing null throws NullPointerException.
        teacherCorrectionStatistical.errorNum = errorNum;
        return teacherCorrectionStatistical.errorNum;
    }
    
    /**
     * @param teacherId the teacherId to set
     */
    public static long setTeacherId(TeacherCorrectionStatistical teacherCorrectionStatistical,long teacherId) {
        teacherCorrectionStatistical.teacherId = teacherId;
        return teacherCorrectionStatistical.teacherId;
    }
    /**
     * @param teacherName the teacherName to set
     */
    public static String setTeacherName(TeacherCorrectionStatistical teacherCorrectionStatistical,String teacherName) {
        teacherCorrectionStatistical.teacherName = teacherName;
        return teacherCorrectionStatistical.teacherName;
    }
    /**
     * @param modifyLastTime the modifyLastTime to set
     */
    public static long setModifyLastTime(TeacherCorrectionStatistical teacherCorrectionStatistical,long modifyLastTime) {
        teacherCorrectionStatistical.modifyLastTime = modifyLastTime;
        return teacherCorrectionStatistical.modifyLastTime;
    }
    /**
     * @param teacherHeadPortrait the teacherHeadPortrait to set
     */
    public static String setTeacherHeadPortrait(TeacherCorrectionStatistical teacherCorrectionStatistical,String teacherHeadPortrait) {
        teacherCorrectionStatistical.teacherHeadPortrait = teacherHeadPortrait;
        return teacherCorrectionStatistical.teacherHeadPortrait;
    }
    /**
     * @param teacherHeadPortraitSmall the teacherHeadPortraitSmall to set
     */
    public static String setTeacherHeadPortraitSmall(TeacherCorrectionStatistical teacherCorrectionStatistical,String teacherHeadPortraitSmall) {
        teacherCorrectionStatistical.teacherHeadPortraitSmall = teacherHeadPortraitSmall;
        return teacherCorrectionStatistical.teacherHeadPortraitSmall;
    }

    /**
     * @return the teacherId
     */
    public final long getTeacherId() {
        return teacherId;
    }

    /**
     * @return the teacherName
     */
    public final String getTeacherName() {
        return teacherName;
    }

    /**
     * @return the teacherHeadPortrait
     */
    public final String getTeacherHeadPortrait() {
        return teacherHeadPortrait;
    }

    /**
     * @return the teacherHeadPortraitSmall
     */
    public final String getTeacherHeadPortraitSmall() {
        return teacherHeadPortraitSmall;
    }

    /**
     * @return the modifyLastTime
     */
    public final long getModifyLastTime() {
        return modifyLastTime;
    }

    @Override
    public final String toString() {
        // teacherHeadPortraitSmall is printed under the label thumbnailTeacherHeadPortrait.
        return "TeacherCorrectionStatistical [teacherId=" + teacherId + ", teacherName="
                + teacherName + ", teacherHeadPortrait=" + teacherHeadPortrait
                + ", thumbnailTeacherHeadPortrait=" + teacherHeadPortraitSmall + ", errorNum="
                + errorNum + ", modifyLastTime=" + modifyLastTime + "]";
    }

    /**
     * @return the errorNum
     */
    public final int getErrorNum() {
        return errorNum;
    }

    @Override
    public int describeContents() {
        return 10;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from declaration order: errorNum and modifyLastTime come before
        // the two portrait strings. If a reader took the portraits right after the name, it would
        // read the int slot holding errorNum, such as 3, as a string, and every field after it
        // would shift.
        dest.writeLong(teacherId);
        dest.writeString(teacherName);
        dest.writeInt(errorNum);
        dest.writeLong(modifyLastTime);
        // Either portrait may be null; Parcel.writeString records null, so the creator can read it
        // back as null.
        dest.writeString(teacherHeadPortrait);
        dest.writeString(teacherHeadPortraitSmall);
        
    }

}
