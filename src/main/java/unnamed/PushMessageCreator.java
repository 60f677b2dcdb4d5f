package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.PushMessage;

/**
 * The type int must come before the content string, matching the write order.
 */
public final class PushMessageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        PushMessage target = new PushMessage();
        PushMessage.setMessageType(target, source.readInt());
        PushMessage.setMessageContent(target, source.readString());
        return target;
    }

    @Override
    public final Object[] newArray(int size) {
        return new PushMessage[size];
    }
}
