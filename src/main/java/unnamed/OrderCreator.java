/*
 * Rebuilds an Order from a Parcel by reading five strings through its setters; newArray gives a
 * typed Order array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.Order;

public final class OrderCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        Order target = new Order();
        // All five values are strings, so a changed order would not fail but would put values in
        // the wrong fields.
        target.setTradeNo(source.readString());
        target.setSubject(source.readString());
        target.setBody(source.readString());
        target.setUnpaidTimeOut(source.readString());
        target.setNotifyUrl(source.readString());
        return target;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Order[size];
    }
}
