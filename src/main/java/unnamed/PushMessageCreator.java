package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.PushMessage;

/**
 * The type int must come before the content string, matching the write order; PushMessage.CREATOR
 * does the reading.
 */
public final class PushMessageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return PushMessage.CREATOR.createFromParcel(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PushMessage[size];
    }
}
