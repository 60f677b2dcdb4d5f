/*
 * Reacts to a failed sound playback on the question screen by logging it and, one second later,
 * running a task that stops playback and shows an error toast.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;

public final class ClassNoteSoundErrorCallback implements PlayListener {
    public ClassNoteSoundErrorCallback(final ClassNoteTypeQuestionAct activity) {
    	this.activity = activity;
    }

    @Override
    public final void onSoundPlayError() {
        AppLog.logInfo(ConqueredOrUnconqueredErrorRecordListActivity.class, "sound play error");
        // The delayed task holds this callback and reaches the activity through its field.
        GeneralActivityParent.postDelayed(new ClassNoteSoundErrorToastTask(this), 1000L);
    }

    final ClassNoteTypeQuestionAct activity;
}
