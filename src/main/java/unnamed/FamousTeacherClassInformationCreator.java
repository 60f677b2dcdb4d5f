package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;

/**
 * Base class fields come first through the shared helper, then the counters, flags and complaint
 * fields.
 */
public final class FamousTeacherClassInformationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        FamousTeacherClassInformation target = new FamousTeacherClassInformation();
        FamousTeacherClassInformation.readFromParcel(source, target);
        FamousTeacherClassInformation.setViewTimes(target, source.readInt());
        FamousTeacherClassInformation.setCollectTimes(target, source.readInt());
        FamousTeacherClassInformation.setFavourableTimes(target, source.readInt());
        FamousTeacherClassInformation.setEducationPhase(target, source.readInt());
        FamousTeacherClassInformation.setCoursePrice(target, source.readInt());
        // Flags are stored as ints; only 1 reads as true.
        FamousTeacherClassInformation.setMyClass(target, source.readInt() == 1);
        FamousTeacherClassInformation.setCollect(target, source.readInt() == 1);
        FamousTeacherClassInformation.setBought(target, source.readInt() == 1);
        FamousTeacherClassInformation.setFavourable(target, source.readInt() == 1);
        FamousTeacherClassInformation.setEvaluateStatus(target, source.readInt());
        FamousTeacherClassInformation.setComplainStatus(target, source.readInt());
        // The created time is a long and the deny reason the last string, so the writer must use
        // the same types and order.
        FamousTeacherClassInformation.setCreatedTime(target, source.readLong());
        FamousTeacherClassInformation.setComplainDenyReason(target, source.readString());
        return target;
    }

    @Override
    public final Object[] newArray(int size) {
        return new FamousTeacherClassInformation[size];
    }
}
