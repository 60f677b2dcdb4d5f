/*
 * A Thread that submits a rating for the activity's current class note and posts the outcome to
 * the activity's handler.
 */
package unnamed;

import android.os.Message;

import com.daltevan.android.threeminuteclassroom.model.ClassNote;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;

/**
 * Sends the user's rating of the note (1 bad, 2 ordinary, 4 good) and reports it to the
 * activity's handler: message 8 with the rating when it was taken, 9 when not.
 */
public final class EvaluateSubmitTask extends Thread {

    final ClassNoteTypeQuestionAct activity;
    final int evaluate;

    public EvaluateSubmitTask(final ClassNoteTypeQuestionAct activity, final int evaluate) {
        this.activity = activity;
        this.evaluate = evaluate;
    }

    @Override
    public final void run() {
        ClassNote note = ClassNoteTypeQuestionAct.getClassNote(activity);
        boolean done = ClassNoteTypeQuestionAct.getSoundManager(activity).checkAnswerStatus(
                note.getCoursewareId(), note.getCoursewareVersionId(), evaluate);
        // The rating is carried in arg1 for both outcomes and arg2 is 0, so the handler can show
        // the chosen rating after a success.
        Message.obtain(ClassNoteTypeQuestionAct.getHandler(activity), done ? 8 : 9, evaluate, 0).sendToTarget();
    }
}
