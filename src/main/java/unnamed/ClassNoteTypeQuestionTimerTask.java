/*
 * Each timer tick posts message 2 to the question screen's handler; the timer thread itself
 * touches no views and leaves code 2 to that handler.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;

import java.util.TimerTask;

public final class ClassNoteTypeQuestionTimerTask extends TimerTask {
    public ClassNoteTypeQuestionTimerTask(final ClassNoteTypeQuestionAct activity) {
    	this.activity = activity;
    }


    @Override
    public final void run() {
        ClassNoteTypeQuestionAct.getHandler(this.activity).sendEmptyMessage(2);
    }


    final ClassNoteTypeQuestionAct activity;
}
