package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.UserAnswer;

import java.util.ArrayList;

/**
 * Reads must mirror the write order: long, string, list, string, int, flag, string, long, two
 * lists, two ints, long, string, int.
 */
public final class UserAnswerCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
    	UserAnswer answer = new UserAnswer();
    	UserAnswer.setFirstLong(answer, parcel.readLong());
    	UserAnswer.setFirstString(answer, parcel.readString());

        // Each list is installed fresh before readList fills it in place, so no old entries
        // remain.
        UserAnswer.setFirstList(answer, new ArrayList());
        // List elements are loaded through this creator's class loader.
        parcel.readList(UserAnswer.getFirstList(answer), this.getClass().getClassLoader());
        UserAnswer.setSecondString(answer, parcel.readString());
        UserAnswer.setFirstInt(answer, parcel.readInt());
        // Only 1 counts as true.
        UserAnswer.setFlag(answer, parcel.readInt() == 1);
        UserAnswer.setThirdString(answer, parcel.readString());
        UserAnswer.setSecondLong(answer, parcel.readLong());
        UserAnswer.setSecondList(answer, new ArrayList());
        parcel.readList(UserAnswer.getSecondList(answer), this.getClass().getClassLoader());
        UserAnswer.setThirdList(answer, new ArrayList());
        parcel.readList(UserAnswer.getThirdList(answer), this.getClass().getClassLoader());
        UserAnswer.setSecondInt(answer, parcel.readInt());
        UserAnswer.setThirdInt(answer, parcel.readInt());
        UserAnswer.setThirdLong(answer, parcel.readLong());
        UserAnswer.setFourthString(answer, parcel.readString());
        UserAnswer.setFourthInt(answer, parcel.readInt());
        return answer;
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserAnswer[size];
    }
}
