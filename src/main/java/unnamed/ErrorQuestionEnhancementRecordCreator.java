/*
 * Rebuilds an ErrorQuestionEnhancementRecord from a Parcel: a shared readFromParcel step fills the
 * base part first, then more than twenty own fields follow in fixed order, including nested lists,
 * a nested parcelable and a serialized teacher. newArray gives a typed array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.model.MinclassInteractionMessage;
import com.daltevan.android.threeminuteclassroom.model.OneToOneInfo;
import com.daltevan.android.threeminuteclassroom.model.Teacher;

import java.util.List;

public final class ErrorQuestionEnhancementRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        ErrorQuestionEnhancementRecord target = new ErrorQuestionEnhancementRecord();
        // This must run first because the base fields sit ahead of this class's own fields in the
        // Parcel; calling it later would misalign every read below.
        ErrorQuestionEnhancementRecord.readFromParcel(source, target);
        // Unlike the other fields, the record id is set straight on the field rather than through
        // an assign method.
        target.errorRecordId = source.readLong();
        ErrorQuestionEnhancementRecord.assignQuestionId(target, source.readLong());
        ErrorQuestionEnhancementRecord.assignErrorHistories(target, source.readArrayList(ErrorHistory.class.getClassLoader()));
        ErrorQuestionEnhancementRecord.assignErrorQuestionUid(target, source.readString());
        // readArrayList returns a raw list, so this cast is unchecked; elements are rebuilt with
        // the InteractionMessage class loader.
        ErrorQuestionEnhancementRecord.assignSubsequentInteractionMessages(target, (List<InteractionMessage>) source.readArrayList(InteractionMessage.class.getClassLoader()));
        ErrorQuestionEnhancementRecord.assignTeacherSolveMessages(target, source.readArrayList(MinclassInteractionMessage.class.getClassLoader()));
        ErrorQuestionEnhancementRecord.assignSolveStatus(target, source.readInt());
        ErrorQuestionEnhancementRecord.assignCorrectStatus(target, source.readInt());
        // Booleans travel as ints: only 1 gives true, so 0 and any other value give false; the
        // same rule holds for the other int-to-boolean reads below.
        ErrorQuestionEnhancementRecord.assignHasNewAsked(target, source.readInt() == 1);
        ErrorQuestionEnhancementRecord.assignAskedNum(target, source.readInt());
        // The solve class is a nested Parcelable read with its own loader; its creator must
        // consume exactly the bytes its writer produced or the counts after it shift.
        ErrorQuestionEnhancementRecord.assignSolveClass(target, (FamousTeacherClassInformation) source.readParcelable(FamousTeacherClassInformation.class.getClassLoader()));
        ErrorQuestionEnhancementRecord.assignAskedUnreadNum(target, source.readInt());
        ErrorQuestionEnhancementRecord.assignCapture(target, source.readInt());
        ErrorQuestionEnhancementRecord.assignReviewTimes(target, source.readInt());
        ErrorQuestionEnhancementRecord.assignHasMyAnswer(target, source.readInt() == 1);
        ErrorQuestionEnhancementRecord.assignMyAnswerCount(target, source.readInt());
        ErrorQuestionEnhancementRecord.assignCoursewarePagesCount(target, source.readInt());
        ErrorQuestionEnhancementRecord.assignUsedByCourseware(target, source.readInt() == 1);
        ErrorQuestionEnhancementRecord.assignCreaterName(target, source.readString());
        ErrorQuestionEnhancementRecord.assignEditorName(target, source.readString());
        ErrorQuestionEnhancementRecord.assignEditorTime(target, source.readLong());
        ErrorQuestionEnhancementRecord.assignOneToOneInfos(target, source.readArrayList(OneToOneInfo.class.getClassLoader()));
        ErrorQuestionEnhancementRecord.assignNewTeacherAnswer(target, source.readInt() == 1);
        // The teacher is read last and through Java serialization rather than Parcelable, so it
        // must also be the last value written.
        ErrorQuestionEnhancementRecord.assignTeacher(target, (Teacher) source.readSerializable());
        return target;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ErrorQuestionEnhancementRecord[size];
    }
}
