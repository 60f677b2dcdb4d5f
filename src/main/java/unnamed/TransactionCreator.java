/*
 * Rebuilds a Transaction from a Parcel by reading its fields in a fixed order, and supplies
 * Transaction arrays for the parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.Transaction;

public final class TransactionCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        Transaction transaction = new Transaction();
        // Parcel reads are positional: two strings, three ints, a string, then a long must match
        // the write order, or every later field is misread.
        Transaction.setTeacherName(transaction, in.readString());
        Transaction.setErrorQuestionUid(transaction, in.readString());
        Transaction.setTransactionType(transaction, in.readInt());
        Transaction.setTransactionAmount(transaction, in.readInt());
        Transaction.setSubjectId(transaction, in.readInt());
        Transaction.setCourseName(transaction, in.readString());
        Transaction.setTime(transaction, in.readLong());
        return transaction;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a Transaction array of the requested length, with all slots null.
        return new Transaction[size];
    }
}
