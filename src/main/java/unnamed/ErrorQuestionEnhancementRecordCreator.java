package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.model.MinclassInteractionMessage;
import com.daltevan.android.threeminuteclassroom.model.OneToOneInfo;

import java.util.List;

/**
 * Reads the base fields first through the shared helper, then this type's own fields in write
 * order.
 */
public final class ErrorQuestionEnhancementRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        ErrorQuestionEnhancementRecord target = new ErrorQuestionEnhancementRecord();
        // Must run before the fields below because the base part is written first.
        ErrorQuestionEnhancementRecord.readFromParcel(source, target);
        target.errorRecordId = source.readLong();
        ErrorQuestionEnhancementRecord.setQuestionId(target, source.readLong());
        ErrorQuestionEnhancementRecord.setErrorHistories(target, source.readArrayList(ErrorHistory.class.getClassLoader()));
        ErrorQuestionEnhancementRecord.setErrorQuestionUid(target, source.readString());
        ErrorQuestionEnhancementRecord.setSubsequentInteractionMessages(target, (List<InteractionMessage>) source.readArrayList(InteractionMessage.class.getClassLoader()));
        ErrorQuestionEnhancementRecord.setTeacherSolveMessages(target, source.readArrayList(MinclassInteractionMessage.class.getClassLoader()));
        ErrorQuestionEnhancementRecord.setSolveStatus(target, source.readInt());
        ErrorQuestionEnhancementRecord.setCorrectStatus(target, source.readInt());
        // Boolean flags are stored as ints; only 1 means true, any other value reads as false.
        ErrorQuestionEnhancementRecord.setHasNewAsked(target, source.readInt() == 1);
        ErrorQuestionEnhancementRecord.setAskedNum(target, source.readInt());
        // The solve class is a nested parcelable and needs its own class loader to unparcel.
        ErrorQuestionEnhancementRecord.setSolveClass(target, (FamousTeacherClassInformation) source.readParcelable(FamousTeacherClassInformation.class.getClassLoader()));
        ErrorQuestionEnhancementRecord.setAskedUnreadNum(target, source.readInt());
        ErrorQuestionEnhancementRecord.setCapture(target, source.readInt());
        ErrorQuestionEnhancementRecord.setReviewTimes(target, source.readInt());
        ErrorQuestionEnhancementRecord.setHasMyAnswer(target, source.readInt() == 1);
        ErrorQuestionEnhancementRecord.setMyAnswerCount(target, source.readInt());
        ErrorQuestionEnhancementRecord.setCoursewarePagesCount(target, source.readInt());
        ErrorQuestionEnhancementRecord.setUsedByCourseware(target, source.readInt() == 1);
        ErrorQuestionEnhancementRecord.setCreaterName(target, source.readString());
        ErrorQuestionEnhancementRecord.setEditorName(target, source.readString());
        ErrorQuestionEnhancementRecord.setEditorTime(target, source.readLong());
        ErrorQuestionEnhancementRecord.setOneToOneInfos(target, source.readArrayList(OneToOneInfo.class.getClassLoader()));
        // This is the last field read; new fields must be appended on both the write and read
        // sides in the same position.
        ErrorQuestionEnhancementRecord.setNewTeacherAnswer(target, source.readInt() == 1);
        return target;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ErrorQuestionEnhancementRecord[size];
    }
}
