/*
 * Rebuilds FamousTeacherClassInformation from a Parcel: a shared readFromParcel step fills the
 * base part, then this class's counters, flags, statuses, created time and deny reason follow in
 * fixed order. newArray gives a typed array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;

public final class FamousTeacherClassInformationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        FamousTeacherClassInformation target = new FamousTeacherClassInformation();
        // Must come first because the base fields precede this class's own fields in the Parcel.
        FamousTeacherClassInformation.readFromParcel(source, target);
        // Five plain int counts come before the flags; their order must match the writer exactly.
        FamousTeacherClassInformation.assignViewTimes(target, source.readInt());
        FamousTeacherClassInformation.assignCollectTimes(target, source.readInt());
        FamousTeacherClassInformation.assignFavourableTimes(target, source.readInt());
        FamousTeacherClassInformation.assignEducationPhase(target, source.readInt());
        FamousTeacherClassInformation.assignCoursePrice(target, source.readInt());
        // Each flag is an int where only 1 means true; 0 or any other value reads as false.
        FamousTeacherClassInformation.assignMyClass(target, source.readInt() == 1);
        FamousTeacherClassInformation.assignCollect(target, source.readInt() == 1);
        FamousTeacherClassInformation.assignBought(target, source.readInt() == 1);
        FamousTeacherClassInformation.assignFavourable(target, source.readInt() == 1);
        FamousTeacherClassInformation.assignEvaluateStatus(target, source.readInt());
        FamousTeacherClassInformation.assignComplainStatus(target, source.readInt());
        // Created time is a long, so it must also have been written as a long or the following
        // string read fails.
        FamousTeacherClassInformation.assignCreatedTime(target, source.readLong());
        FamousTeacherClassInformation.assignComplainDenyReason(target, source.readString());
        return target;
    }

    @Override
    public final Object[] newArray(int size) {
        return new FamousTeacherClassInformation[size];
    }
}
