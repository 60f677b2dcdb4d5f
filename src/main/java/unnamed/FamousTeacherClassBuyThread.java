/*
 * Runs the course purchase off the main thread. It marks the list as refreshing, asks the class
 * manager to check the course status for the subject, error record, classroom, user and price,
 * then posts 19 with the course on success or 20 on failure to the UI handler, which clears the
 * flag.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.FamousTeacherClassListAct;

final class FamousTeacherClassBuyThread extends Thread {
    @Override
    public final void run() {
        // The flag is set before the network call, so buy taps are ignored until the UI handler
        // resets it.
        FamousTeacherClassListAct.setRefreshing(this.buyDialogListener.handler.activity, true);
        if (FamousTeacherClassListAct.getClassManager(this.buyDialogListener.handler.activity)
                .checkCourseStatus(this.buyDialogListener.record.getSubjectId(),
                        this.buyDialogListener.record.getErrorRecordId(),
                        this.buyDialogListener.information.getClassRoomId(),
                        FamousTeacherClassListAct.getUser(this.buyDialogListener.handler.activity)
                                .getUsername(),
                        this.buyDialogListener.information.getCoursePrice())) {
            FamousTeacherClassListAct
                    .getUiHandler(this.buyDialogListener.handler.activity)
                    .obtainMessage(19, this.buyDialogListener.information).sendToTarget();
        } else {
            FamousTeacherClassListAct.getUiHandler(
                    this.buyDialogListener.handler.activity).sendEmptyMessage(20);
        }
    }

    final FamousTeacherClassBuyClickListener buyDialogListener;

    FamousTeacherClassBuyThread(final FamousTeacherClassBuyClickListener buyDialogListener) {
        this.buyDialogListener = buyDialogListener;
    }

}
