/*
 * Rebuilds a CorrectionRecord from a Parcel, reading each field in turn and passing it to a static
 * assign method; newArray gives a typed CorrectionRecord array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.threeminuteclassroom.model.CorrectionRecord;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;

public final class CorrectionRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        // Reads must follow the write order: record id, teacher name, portrait, subject id,
        // correct time, nested record, user id; a swapped pair would shift every later value.
        CorrectionRecord record = new CorrectionRecord();
        CorrectionRecord.assignRecordId(record, source.readLong());
        CorrectionRecord.assignTeacherName(record, source.readString());
        CorrectionRecord.assignTeacherHeadPortrait(record, source.readString());
        CorrectionRecord.assignErrorSubjectId(record, source.readInt());
        CorrectionRecord.assignCorrectTime(record, source.readLong());
        // The nested record is read with its own class's loader so the Parcel can resolve that
        // type; the cast assumes a record was written in this slot.
        CorrectionRecord.assignErrorRecord(record, (ErrorQuestionEnhancementRecord) source.readParcelable(ErrorQuestionEnhancementRecord.class.getClassLoader()));
        CorrectionRecord.assignUserId(record, source.readLong());
        return record;
    }

    @Override
    public final Object[] newArray(int size) {
        return new CorrectionRecord[size];
    }
}
