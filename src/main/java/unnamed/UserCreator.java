/*
 * Parcelable creator that delegates all reading to User's Parcel constructor and supplies typed
 * User arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.User;

public final class UserCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new User(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new User[size];
    }
}
