/*
 * Parcelable creator that rebuilds a QuestionTask. The shared fields come first through
 * readFromParcel, followed by user id, picture file name, two flags, resemble theme id and the
 * result list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;

public final class QuestionTaskCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        QuestionTask task = new QuestionTask();
        // Reads must follow exactly the order the writer used; a single shift makes every later
        // field read the wrong data.
        QuestionTask.readFromParcel(in, task);
        QuestionTask.setUserId(task, in.readLong());
        QuestionTask.setPicFileName(task, in.readString());
        // Flags are stored as ints, where 1 means true and any other value means false.
        QuestionTask.setShowDate(task, in.readInt() == 1? true : false);
        QuestionTask.setPlayingAudio(task, in.readInt() == 1? true : false);
        QuestionTask.setResembleThemeId(task, in.readLong());
        // The ExaminationQuestion class loader lets readArrayList recreate the list elements.
        QuestionTask.setResultList(task, in.readArrayList(ExaminationQuestion.class.getClassLoader()));
        return task;
    }

    @Override
    public Object[] newArray(int size) {
        return new QuestionTask[size];
    }
}
