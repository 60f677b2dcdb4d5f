package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.Homework;

/**
 * Rebuilds a homework in write order, ending with the serialized answer map; Homework.CREATOR
 * does the reading.
 */
public final class HomeworkCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return Homework.CREATOR.createFromParcel(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Homework[size];
    }
}
