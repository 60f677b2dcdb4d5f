/*
 * Rebuilds an ErrorHistory from a Parcel by reading ten values in fixed order and passing each to
 * a static assign method; newArray gives a typed ErrorHistory array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;

public final class ErrorHistoryCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel p) {
        // Order matters: id, create time, answer list, source app, record type, content text, file
        // path, image name, thumbnail path, upload status.
        ErrorHistory h = new ErrorHistory();
        ErrorHistory.assignId(h, p.readLong());
        ErrorHistory.assignCreateTime(h, p.readLong());
        // The answer list is read with the UserAnswer class loader so its elements can be rebuilt.
        ErrorHistory.assignStudentAnswers(h, p.readArrayList(UserAnswer.class.getClassLoader()));
        ErrorHistory.assignSourceApp(h, p.readInt());
        ErrorHistory.assignRecordType(h, p.readInt());
        ErrorHistory.assignContentText(h, p.readString());
        ErrorHistory.assignFilePath(h, p.readString());
        ErrorHistory.assignImageFileName(h, p.readString());
        ErrorHistory.assignThumbnailImagePath(h, p.readString());
        ErrorHistory.assignUploadStatus(h, p.readInt());
        return h;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ErrorHistory[size];
    }
}
