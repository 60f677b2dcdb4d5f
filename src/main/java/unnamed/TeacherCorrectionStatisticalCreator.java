/*
 * Parcelable creator that reads a TeacherCorrectionStatistical back in a fixed order. It reads the
 * teacher id as a long, then the name, the error count as an int, the last modify time as a long,
 * and finally the full and small head portrait strings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.TeacherCorrectionStatistical;

public final class TeacherCorrectionStatisticalCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        TeacherCorrectionStatistical teacherCorrectionStatistical = new TeacherCorrectionStatistical();
        // Each read type must match what was written; reading this id with readInt instead of
        // readLong would misalign every following field.
        TeacherCorrectionStatistical.setTeacherId(teacherCorrectionStatistical, in.readLong());
        TeacherCorrectionStatistical.setTeacherName(teacherCorrectionStatistical, in.readString());
        TeacherCorrectionStatistical.setErrorNum(teacherCorrectionStatistical, in.readInt());
        TeacherCorrectionStatistical.setModifyLastTime(teacherCorrectionStatistical, in.readLong());
        TeacherCorrectionStatistical.setTeacherHeadPortrait(teacherCorrectionStatistical, in.readString());
        TeacherCorrectionStatistical.setTeacherHeadPortraitSmall(teacherCorrectionStatistical, in.readString());
        return teacherCorrectionStatistical;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a typed array so that arrays of this model can be filled from a parcel.
        return new TeacherCorrectionStatistical[size];
    }
}
