/*
 * Parcelable creator that makes an empty ErrorQuestionRecord and lets
 * ErrorQuestionRecord.readFromParcel fill it from the Parcel; newArray returns typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.ErrorQuestionRecord;

public final class ErrorQuestionRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        ErrorQuestionRecord record = new ErrorQuestionRecord();
        ErrorQuestionRecord.readFromParcel(parcel, record);
        return record;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ErrorQuestionRecord[size];
    }
}
