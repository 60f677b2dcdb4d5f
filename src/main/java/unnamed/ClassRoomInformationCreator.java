/*
 * Parcelable creator that makes an empty ClassRoomInformation and hands it, with the Parcel, to
 * ClassRoomInformation.readFromParcel, which fills the fields; newArray returns a typed array of
 * the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.ClassRoomInformation;

public final class ClassRoomInformationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ClassRoomInformation information = new ClassRoomInformation();
        ClassRoomInformation.readFromParcel(parcel, information);
        return information;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClassRoomInformation[size];
    }
}
