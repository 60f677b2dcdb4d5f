/*
 * Rebuilds a UserAnswer from a Parcel in a fixed read order that must mirror the write side,
 * including three lists and several scalar fields; newArray returns typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.UserAnswer;

import java.util.ArrayList;

public final class UserAnswerCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
    	UserAnswer answer = new UserAnswer();
    	UserAnswer.setUserId(answer, parcel.readLong());
    	UserAnswer.setTextContent(answer, parcel.readString());

        // Each list is set to a fresh ArrayList and then filled in place by readList, so the
        // getter must return the same list the setter stored; readList into a null list would
        // throw.
        UserAnswer.setImagePaths(answer, new ArrayList());
        parcel.readList(UserAnswer.getImagePaths(answer), this.getClass().getClassLoader());
        UserAnswer.setImagePath(answer, parcel.readString());
        UserAnswer.setTeacherEvaluation(answer, parcel.readInt());
        // Recommend travels as an int; only 1 reads as true.
        UserAnswer.setTeacherRecommend(answer, parcel.readInt() == 1);
        UserAnswer.setTeacherReply(answer, parcel.readString());
        UserAnswer.setQuestionId(answer, parcel.readLong());
        UserAnswer.setImageUrls(answer, new ArrayList());
        parcel.readList(UserAnswer.getImageUrls(answer), this.getClass().getClassLoader());
        UserAnswer.setThumbnailImageUrls(answer, new ArrayList());
        parcel.readList(UserAnswer.getThumbnailImageUrls(answer), this.getClass().getClassLoader());
        UserAnswer.setSubjectId(answer, parcel.readInt());
        UserAnswer.setIsRight(answer, parcel.readInt());
        UserAnswer.setParentId(answer, parcel.readLong());
        UserAnswer.setTeacherName(answer, parcel.readString());
        UserAnswer.setChildNumber(answer, parcel.readInt());
        return answer;
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserAnswer[size];
    }
}
