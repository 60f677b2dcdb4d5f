/*
 * Parcelable creator that makes an empty InteractionMessage and lets
 * InteractionMessage.readFromParcel fill it from the Parcel; newArray returns typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.InteractionMessage;

public final class InteractionMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        InteractionMessage message = new InteractionMessage();
        InteractionMessage.readFromParcel(parcel, message);
        return message;
    }

    @Override
    public final Object[] newArray(int size) {
        return new InteractionMessage[size];
    }
}
