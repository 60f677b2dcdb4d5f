package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.MinclassInteractionMessage;

/**
 * Reads the shared interaction message fields first, then the attached homework;
 * MinclassInteractionMessage.CREATOR does the reading.
 */
public final class MinclassInteractionMessageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return MinclassInteractionMessage.CREATOR.createFromParcel(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MinclassInteractionMessage[size];
    }
}
