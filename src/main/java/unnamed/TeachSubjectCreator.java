/*
 * Parcelable creator that rebuilds a TeachSubject from subject id and name, then education step id
 * and name, read in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.TeachSubject;

public final class TeachSubjectCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        TeachSubject subject = new TeachSubject();
        // The order must match the writer exactly; swapping an int read with a string read
        // corrupts every later field.
        TeachSubject.setSubjectId(subject, in.readInt());
        TeachSubject.setSubjectName(subject, in.readString());
        TeachSubject.setEducationStepId(subject, in.readInt());
        TeachSubject.setEducationStepName(subject, in.readString());
        return subject;
    }

    @Override
    public Object[] newArray(int size) {
        return new TeachSubject[size];
    }
}
