package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.Knowledge;

import java.util.List;

/**
 * Every read must match the write order exactly, since Parcel has no field names; inserting or
 * reordering one read shifts all later values.
 */
public final class ExaminationQuestionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ExaminationQuestion question = new ExaminationQuestion();
        ExaminationQuestion.setFirstLong(question, parcel.readLong());
        ExaminationQuestion.setSecondLong(question, parcel.readLong());
        ExaminationQuestion.setFirstString(question, parcel.readString());
        ExaminationQuestion.setFirstInt(question, parcel.readInt());
        ExaminationQuestion.setSecondInt(question, parcel.readInt());
        ExaminationQuestion.setSecondString(question, parcel.readString());
        ExaminationQuestion.setThirdString(question, parcel.readString());
        ExaminationQuestion.setFourthString(question, parcel.readString());
        ExaminationQuestion.setFifthString(question, parcel.readString());
        ExaminationQuestion.setSixthString(question, parcel.readString());
        ExaminationQuestion.setSeventhString(question, parcel.readString());
        ExaminationQuestion.setEighthString(question, parcel.readString());
        ExaminationQuestion.setNinthString(question, parcel.readString());
        ExaminationQuestion.setTenthString(question, parcel.readString());
        ExaminationQuestion.setEleventhString(question, parcel.readString());
        ExaminationQuestion.setTwelfthString(question, parcel.readString());
        ExaminationQuestion.setThirteenthString(question, parcel.readString());
        ExaminationQuestion.setFourteenthString(question, parcel.readString());
        ExaminationQuestion.setThirdLong(question, parcel.readLong());
        ExaminationQuestion.setThirdInt(question, parcel.readInt());
        ExaminationQuestion.setFourthInt(question, parcel.readInt());
        ExaminationQuestion.setFifthInt(question, parcel.readInt());
        ExaminationQuestion.setSixthInt(question, parcel.readInt());
        ExaminationQuestion.setFifteenthString(question, parcel.readString());
        ExaminationQuestion.setSeventhInt(question, parcel.readInt());
        ExaminationQuestion.setEighthInt(question, parcel.readInt());
        // Nested questions are read with the model's class loader so Parcelable elements can be
        // rebuilt.
        ExaminationQuestion.setQuestionList(question, parcel.readArrayList(ExaminationQuestion.class.getClassLoader()));
        ExaminationQuestion.setSixteenthString(question, parcel.readString());
        ExaminationQuestion.setNinthInt(question, parcel.readInt());
        // Booleans are sent as ints, and only 1 counts as true.
        ExaminationQuestion.setFirstFlag(question, parcel.readInt() == 1);
        // Fills an array the model already holds in place, so its length must equal the written
        // length or the read throws.
        parcel.readBooleanArray(ExaminationQuestion.getBooleanArray(question));
        ExaminationQuestion.setSeventeenthString(question, parcel.readString());
        ExaminationQuestion.setSecondFlag(question, parcel.readInt() == 1);
        // Same in-place rule as the boolean array: the existing array length has to match what was
        // written.
        parcel.readStringArray(ExaminationQuestion.getStringArray(question));
        ExaminationQuestion.setEighteenthString(question, parcel.readString());
        ExaminationQuestion.setTenthInt(question, parcel.readInt());
        ExaminationQuestion.setKnowledgeList(question, (List) parcel.readArrayList(Knowledge.class.getClassLoader()));
        ExaminationQuestion.setEleventhInt(question, parcel.readInt());
        ExaminationQuestion.setTwelfthInt(question, parcel.readInt());
        return question;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExaminationQuestion[size];
    }
}
