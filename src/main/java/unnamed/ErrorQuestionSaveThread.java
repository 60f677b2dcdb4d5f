/*
 * Worker thread started for a class that is neither the user's own nor bought. It reads a count
 * from the list screen's class manager, stores it as the user's balance and passes the user to the
 * database helper's getUserBalance. It then posts message 21, carrying the record, to the screen's
 * task handler, or 22 when the count is -1.
 */
package unnamed;

import android.os.Message;

import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.FamousTeacherClassListAct;

final class ErrorQuestionSaveThread extends Thread {

    final FamousTeacherClassItemClickListener parent;
    final ErrorQuestionEnhancementRecord record;

    ErrorQuestionSaveThread(FamousTeacherClassItemClickListener param, ErrorQuestionEnhancementRecord rec) {
        super();
        parent = param;
        record = rec;
    }

    @Override
    public final void run() {
        int balance = FamousTeacherClassListAct.getClassManager(parent.activity).getCount();
        // -1 means the coin balance could not be read, which sends message 22 instead of 21.
        if(balance != -1) {
            FamousTeacherClassListAct.getUser(parent.activity).setBalance(balance);
            ClassroomDbHelper.getDefault().getUserBalance(FamousTeacherClassListAct.getUser(parent.activity));
            // Message.obtain takes a pooled message and sendToTarget delivers it on taskHandler's
            // thread, where the record arrives as msg.obj.
            Message msg = Message.obtain(parent.activity.taskHandler, 21, record);
            msg.sendToTarget();
        } else {
            parent.activity.taskHandler.sendEmptyMessage(22);
        }
    }
}
