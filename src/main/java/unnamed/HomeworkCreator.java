package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.model.Attachment;
import com.daltevan.android.threeminuteclassroom.model.Homework;

import java.util.HashMap;

/**
 * Rebuilds a homework in write order, ending with the serialized answer map.
 */
public final class HomeworkCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        Homework target = new Homework();

        Homework.setHomeworkId(target, source.readLong());
        Homework.setSubjectId(target, source.readInt());
        Homework.setTitle(target, source.readString());
        Homework.setCreateTime(target, source.readLong());
        Homework.setCutOffTime(target, source.readLong());
        Homework.setTeacherEvaluation(target, source.readInt());
        Homework.setTeacherReplyNum(target, source.readInt());
        Homework.setRecommendNum(target, source.readInt());
        Homework.setStatus(target, source.readInt());
        Homework.setThemes(target, source.readArrayList(ExaminationQuestion.class.getClassLoader()));
        Homework.setAttachments(target, source.readArrayList(Attachment.class.getClassLoader()));
        Homework.setUserId(target, source.readLong());
        Homework.setDownloaded(target, source.readInt() == 1);
        // The answer map is written with Java serialization rather than as a parcel.
        Homework.setUserAnswerMap(target, (HashMap) source.readSerializable());
        // Runs after all fields are set so the reset starts from the fully read state.
        Homework.resetOrigin(target);

        return target;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Homework[size];
    }
}
