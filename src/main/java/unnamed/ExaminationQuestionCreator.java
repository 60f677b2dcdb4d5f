/*
 * Rebuilds an ExaminationQuestion from a Parcel, reading each value in a fixed order and handing
 * it to a static assign method. The order must match the write side exactly, since Parcel reads
 * are positional and one misplaced read shifts every field after it. Child questions and Knowledge
 * entries are read as lists using their own classes' loaders, and two arrays are filled in place
 * rather than replaced. newArray returns typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.Knowledge;

import java.util.List;

public final class ExaminationQuestionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        ExaminationQuestion question = new ExaminationQuestion();
        ExaminationQuestion.assignThemeId(question, parcel.readLong());
        ExaminationQuestion.assignParentId(question, parcel.readLong());
        ExaminationQuestion.assignTitle(question, parcel.readString());
        ExaminationQuestion.assignAreaId(question, parcel.readInt());
        ExaminationQuestion.assignDifficulty(question, parcel.readInt());
        ExaminationQuestion.assignSelect1(question, parcel.readString());
        ExaminationQuestion.assignSelect2(question, parcel.readString());
        ExaminationQuestion.assignSelect3(question, parcel.readString());
        ExaminationQuestion.assignSelect4(question, parcel.readString());
        ExaminationQuestion.assignSelect5(question, parcel.readString());
        ExaminationQuestion.assignAllkenIds(question, parcel.readString());
        ExaminationQuestion.assignAllkenNames(question, parcel.readString());
        ExaminationQuestion.assignHint1(question, parcel.readString());
        ExaminationQuestion.assignHint2(question, parcel.readString());
        ExaminationQuestion.assignHint3(question, parcel.readString());
        ExaminationQuestion.assignHint4(question, parcel.readString());
        ExaminationQuestion.assignHint5(question, parcel.readString());
        ExaminationQuestion.assignCreateTime(question, parcel.readString());
        ExaminationQuestion.assignUserId(question, parcel.readLong());
        ExaminationQuestion.assignSubjectId(question, parcel.readInt());
        ExaminationQuestion.assignTitleType(question, parcel.readInt());
        ExaminationQuestion.assignQuestionType(question, parcel.readInt());
        ExaminationQuestion.assignThemeSystem(question, parcel.readInt());
        ExaminationQuestion.assignResult(question, parcel.readString());
        ExaminationQuestion.assignObjective(question, parcel.readInt());
        ExaminationQuestion.assignChildNumber(question, parcel.readInt());
        // Child questions are read with the ExaminationQuestion class loader, so a question can
        // nest questions of its own type.
        ExaminationQuestion.assignChildQuestions(question, parcel.readArrayList(ExaminationQuestion.class.getClassLoader()));
        ExaminationQuestion.assignUserAnswer(question, parcel.readString());
        ExaminationQuestion.assignIndexNo(question, parcel.readInt());
        // Booleans travel as ints; only 1 reads as true, so 0 or any other value gives false.
        ExaminationQuestion.assignInterested(question, parcel.readInt() == 1);
        // readBooleanArray fills the array the question already holds instead of assigning a new
        // one, so its length must equal the written length; Android's Parcel throws when the
        // lengths differ.
        parcel.readBooleanArray(ExaminationQuestion.userChoiceAnswerOf(question));
        ExaminationQuestion.assignPicPath(question, parcel.readString());
        ExaminationQuestion.assignChecked(question, parcel.readInt() == 1);
        // Same in-place read for the option strings: the question's existing selects array must
        // already have the written length.
        parcel.readStringArray(ExaminationQuestion.selectsOf(question));
        ExaminationQuestion.assignLabel(question, parcel.readString());
        ExaminationQuestion.assignOptionNum(question, parcel.readInt());
        // Knowledge entries are read with the Knowledge class loader; the raw cast to List is
        // unchecked.
        ExaminationQuestion.assignKnowledgeList(question, (List) parcel.readArrayList(Knowledge.class.getClassLoader()));
        ExaminationQuestion.assignCommentNum(question, parcel.readInt());
        ExaminationQuestion.assignEssenceTimes(question, parcel.readInt());
        return question;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExaminationQuestion[size];
    }
}
