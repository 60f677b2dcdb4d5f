/*
 * Sends the teacher request off the UI thread: it passes the subject id, the error-question id and
 * the comma-joined teacher ids to the data manager. It then posts 12 on success or 13 on failure
 * to the activity's handler.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectTeachersActivity;

final class SendRequestThread extends Thread {
    final StringBuffer buffer;
	final SelectTeachersHandler handler;
    
    SendRequestThread(SelectTeachersHandler handler, StringBuffer buffer) {
        this.handler = handler;
        this.buffer = buffer;
    }

    public final void run() {
	   	if (SelectTeachersActivity.getDataManager(this.handler.activity).checkTeacherStatus(SelectTeachersActivity.getSubjectId(this.handler.activity), (long) (int) SelectTeachersActivity.getErrorQuestionId(this.handler.activity), buffer.toString())) {
	   		SelectTeachersActivity.getHandler(this.handler.activity).sendEmptyMessage(12);
	   	} else {
	   		SelectTeachersActivity.getHandler(this.handler.activity).sendEmptyMessage(13);
	   	}
    }
}
