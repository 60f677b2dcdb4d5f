package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;

/**
 * Rebuilds an error history in write order; the answer list is read with the UserAnswer class
 * loader.
 */
public final class ErrorHistoryCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel p) {
        ErrorHistory h = new ErrorHistory();
        ErrorHistory.setId(h, p.readLong());
        ErrorHistory.setErrorRecordId(h, p.readLong());
        // The answers list must sit between the record id and the result in the parcel.
        ErrorHistory.setUserAnswers(h, p.readArrayList(UserAnswer.class.getClassLoader()));
        ErrorHistory.setResult(h, p.readInt());
        ErrorHistory.setScore(h, p.readInt());
        ErrorHistory.setAnswer(h, p.readString());
        ErrorHistory.setCorrectAnswer(h, p.readString());
        ErrorHistory.setAnalysis(h, p.readString());
        ErrorHistory.setRemark(h, p.readString());
        ErrorHistory.setAnswerType(h, p.readInt());
        return h;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ErrorHistory[size];
    }
}
