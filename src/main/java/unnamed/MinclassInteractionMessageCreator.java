package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.threeminuteclassroom.model.Homework;
import com.daltevan.android.threeminuteclassroom.model.MinclassInteractionMessage;

/**
 * Reads the shared interaction message fields first, then the attached homework.
 */
public final class MinclassInteractionMessageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        MinclassInteractionMessage message = new MinclassInteractionMessage();
        InteractionMessage.readFromParcel(source, message);
        // The homework can be absent when it was written as null.
        MinclassInteractionMessage.setHomework(message, (Homework) source.readParcelable(Homework.class.getClassLoader()));
        return message;
    }

    @Override
    public final Object[] newArray(int size) {
        return new MinclassInteractionMessage[size];
    }
}
