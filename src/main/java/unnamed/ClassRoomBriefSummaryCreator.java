/*
 * Rebuilds a ClassRoomBriefSummary from a Parcel by reading a title string, a serialized TreeMap
 * of homework evaluations and an int, in that fixed order, which must match the order the fields
 * were written; newArray supplies typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.ClassRoomBriefSummary;

import java.util.TreeMap;

public final class ClassRoomBriefSummaryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ClassRoomBriefSummary summary = new ClassRoomBriefSummary();
        ClassRoomBriefSummary.setBriefSummaryTitle(summary, parcel.readString());
        ClassRoomBriefSummary.setHomeWorkEvaluations(summary, (TreeMap) parcel.readSerializable());
        ClassRoomBriefSummary.setStudentInClassSelfExpression(summary, parcel.readInt());
        return summary;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClassRoomBriefSummary[size];
    }
}
