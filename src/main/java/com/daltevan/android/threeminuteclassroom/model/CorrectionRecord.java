/*
 * Describes one correction record kept in three forms at once: a row of the correction_record
 * table through @Table and @Column, fields paired with key names through @JsonFiledAnnotation, and
 * a Parcel or Java-serialized copy. Code outside the class fills the private fields through the
 * static assign methods, each returning the value it stored, while most fields expose only a
 * getter. compareTo orders records by correctTime, newest first, independent of equals and
 * hashCode, which both use every field except newMessage. Whatever CREATOR reads must follow the
 * exact order writeToParcel writes.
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

import unnamed.CorrectionRecordCreator;

@Table(name = "correction_record")
public class CorrectionRecord implements Parcelable, Serializable, Comparable{

    /**
     * Java serialization checks this number; changing it makes earlier serialized records
     * unreadable with InvalidClassException.
     */
    private static final long serialVersionUID = -3659184369109982393L;
    
    /**
     * Static, so one map is shared by all instances and skipped by Java serialization; it starts
     * empty.
     */
    static Map<String, Field> filedMap = new HashMap<String, Field>();
    
    /**
     * The table's auto-increment primary key; it carries no JSON key, and in this class only
     * assignRecordId sets it.
     */
    @Column(name = "id", type = TypeEnum.INTEGER, primaryKey = true, autoIncrement = true)
    private long recordId;

    @JsonFiledAnnotation(name = "teacher_name", type = String.class)
    @Column(name = "teacher_name", type = TypeEnum.TEXT)
    private String teacherName;
    
    @JsonFiledAnnotation(name = "teacher_head_portrait", type = String.class)
    @Column(name = "teacher_head_portrait", type = TypeEnum.TEXT)
    private String teacherHeadPortrait;
    
    @JsonFiledAnnotation(name = "error_subject_id", type = int.class)
    @Column(name = "error_subject_id", type = TypeEnum.INTEGER)
    private int errorSubjectId;
    
    @JsonFiledAnnotation(name = "correct_time", type = long.class)
    @Column(name = "correct_time", type = TypeEnum.LONG)
    private long correctTime;
    
    /**
     * Stored as a JAVABEAN column under wrongTheme; writeToParcel passes it to
     * Parcel.writeParcelable, so its class must implement Parcelable.
     */
    @JsonFiledAnnotation(name = "wrongTheme", type = ErrorQuestionEnhancementRecord.class)
    @Column(name = "wrongTheme", type = TypeEnum.JAVABEAN)
    private ErrorQuestionEnhancementRecord errorRecord;
    
    /**
     * A table column only, with no JSON key; setUserId and assignUserId are the two ways this
     * class assigns it.
     */
    @Column(name = "user_id", type = TypeEnum.LONG)
    private long userId;
    
    /**
     * Has no column and no key, so it is not kept in the table, yet equals and hashCode include
     * it; toggling it on a record held in a HashSet or as a HashMap key changes its hash.
     */
    private boolean checked;
    
    /**
     * Stored as a table column but left out of equals, hashCode, toString and writeToParcel, so
     * two records differing only here are equal.
     */
    @Column(name = "new_message", type = TypeEnum.BOOLEAN)
    private boolean newMessage;
    
    @Override
    public final int compareTo(Object o) {
        // Sorts newest first. If this.correctTime is 100 and the other is 200, the result is positive,
        // so this record sorts after the other. Any other argument type throws ClassCastException.
        // Records with the same correctTime compare as 0 even when equals is false.
        long otherTime = ((CorrectionRecord)o).correctTime;
        return otherTime < this.correctTime ? -1 : (otherTime == this.correctTime ? 0 : 1);
    }
    
    // Static field setters for code outside this class; each returns the value it stores.

    public static int assignErrorSubjectId(CorrectionRecord record, int errorSubjectId) {
        record.errorSubjectId = errorSubjectId;
        return errorSubjectId;
    }

    public static long assignRecordId(CorrectionRecord record, long recordId) {
        record.recordId = recordId;
        return recordId;
    }

    public static ErrorQuestionEnhancementRecord assignErrorRecord(CorrectionRecord record,
            ErrorQuestionEnhancementRecord errorRecord) {
        record.errorRecord = errorRecord;
        return errorRecord;
    }

    public static String assignTeacherName(CorrectionRecord record, String teacherName) {
        record.teacherName = teacherName;
        return teacherName;
    }

    public static long assignCorrectTime(CorrectionRecord record, long correctTime) {
        record.correctTime = correctTime;
        return correctTime;
    }

    public static String assignTeacherHeadPortrait(CorrectionRecord record, String teacherHeadPortrait) {
        record.teacherHeadPortrait = teacherHeadPortrait;
        return teacherHeadPortrait;
    }

    public static long assignUserId(CorrectionRecord record, long userId) {
        record.userId = userId;
        return userId;
    }
    
    /**
     * @param userId the userId to set
     */
    public final void setUserId(long userId) {
        this.userId = userId;
    }




    public final long getRecordId() {
        return recordId;
    }

    public final String getTeacherName() {
        return teacherName;
    }

    public final String getTeacherHeadPortrait() {
        return teacherHeadPortrait;
    }

    public final int getErrorSubjectId() {
        return errorSubjectId;
    }

    public final long getCorrectTime() {
        return correctTime;
    }


    /**
     * @return the errorRecord
     */
    public final ErrorQuestionEnhancementRecord getErrorRecord() {
        return errorRecord;
    }

    /**
     * @return the checked
     */
    public final boolean isChecked() {
        return checked;
    }

    /**
     * @param checked the checked to set
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * @return the newMessage
     */
    public final boolean isNewMessage() {
        return newMessage;
    }

    /**
     * @param newMessage the newMessage to set
     */
    public final void setNewMessage(boolean newMessage) {
        this.newMessage = newMessage;
    }

    /**
     * Mixes the same eight fields that equals compares, so equal records give equal hashes;
     * checked adds 1231 when true and 1237 when false, and each long is folded by XOR of its high
     * and low 32 bits, e.g. correctTime 5 contributes 5.
     */
    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (checked ? 1231 : 1237);
        result = prime * result + (int) (correctTime ^ (correctTime >>> 32));
        result = prime * result
                + ((errorRecord == null) ? 0 : errorRecord.hashCode());
        result = prime * result + errorSubjectId;
        result = prime * result + (int) (recordId ^ (recordId >>> 32));
        result = prime
                * result
                + ((teacherHeadPortrait == null) ? 0 : teacherHeadPortrait
                        .hashCode());
        result = prime * result
                + ((teacherName == null) ? 0 : teacherName.hashCode());
        result = prime * result + (int) (userId ^ (userId >>> 32));
        return result;
    }

    /**
     * getClass is compared instead of instanceof, so an instance of a subclass never equals a
     * plain CorrectionRecord, even with the same field values.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CorrectionRecord other = (CorrectionRecord) obj;
        if (recordId != other.recordId) {
            return false;
        }
        if (correctTime != other.correctTime) {
            return false;
        }
        if (checked != other.checked) {
            return false;
        }
        // A null errorRecord matches only another null; otherwise ErrorQuestionEnhancementRecord's
        // own equals decides.
        if (errorRecord == null) {
            if (other.errorRecord != null) {
                return false;
            }
        } else if (!errorRecord.equals(other.errorRecord)) {
            return false;
        }
        if (errorSubjectId != other.errorSubjectId) {
            return false;
        }
        if (teacherHeadPortrait == null) {
            if (other.teacherHeadPortrait != null) {
                return false;
            }
        } else if (!teacherHeadPortrait.equals(other.teacherHeadPortrait)) {
            return false;
        }
        if (teacherName == null) {
            if (other.teacherName != null) {
                return false;
            }
        } else if (!teacherName.equals(other.teacherName)) {
            return false;
        }
        if (userId != other.userId) {
            return false;
        }
        return true;
    }


    @Override
    public final String toString() {
        return "CorrectionRecord [id=" + recordId + ", teacherName="
                + teacherName + ", teacherHeadPortrait=" + teacherHeadPortrait
                + ", errorSubjectId=" + errorSubjectId + ", correctTime="
                + correctTime + ", errorRecord=" + errorRecord + ", userId="
                + userId + ", checked=" + checked + "]";
    }

    @Override
    public int describeContents() {
        return 12;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven values in a fixed order: long, String, String, int, long, Parcelable, long;
        // checked and newMessage are not written, so a record read back from the Parcel holds
        // their defaults unless CREATOR sets them.
        dest.writeLong(recordId);
        dest.writeString(teacherName);
        dest.writeString(teacherHeadPortrait);
        dest.writeInt(errorSubjectId);
        dest.writeLong(correctTime);
        dest.writeParcelable(errorRecord, flags);
        dest.writeLong(userId);
    }
    
    /**
     * Android looks up this public static field by name when reading a CorrectionRecord from a
     * Parcel, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CorrectionRecord> CREATOR
    = new CorrectionRecordCreator();

}
