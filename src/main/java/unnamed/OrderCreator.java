package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.Order;

/**
 * All five fields are strings; the timeout is kept as text, not a number.
 */
public final class OrderCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        Order target = new Order();
        Order.setTradeNo(target, source.readString());
        Order.setSubject(target, source.readString());
        Order.setBody(target, source.readString());
        Order.setUnpaidTimeOut(target, source.readString());
        Order.setNotifyUrl(target, source.readString());
        return target;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Order[size];
    }
}
