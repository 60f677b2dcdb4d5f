/*
 * Each timer tick posts message 2, so the activity's handler closes the sliding drawer and stops
 * the timer on its own thread.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteAct;

import java.util.TimerTask;

public final class ClassNoteTimerTask extends TimerTask {
    public ClassNoteTimerTask(final ClassNoteAct activity) {
    	this.activity = activity;
    }

    @Override
    public final void run() {
        ClassNoteAct.getHandler(this.activity).sendEmptyMessage(2);
    }

    final ClassNoteAct activity;
}
