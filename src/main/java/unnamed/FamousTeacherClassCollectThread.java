/*
 * Worker thread that toggles a class's collected state through the list screen's class manager. It
 * reports the outcome to the screen's UI handler as message 15 on success or 16 on failure, with
 * the clicked view as the message object.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.FamousTeacherClassListAct;

final class FamousTeacherClassCollectThread extends Thread {
    final FamousTeacherClassPopupClickListener parent;
    final FamousTeacherClassInformation information;
    final View view;

    FamousTeacherClassCollectThread(FamousTeacherClassPopupClickListener param, FamousTeacherClassInformation info
                                    , View v) {
        super();
        parent = param;
        information = info;
        view = v;
    }

    @Override
    public final void run() {
        // 2 cancels a collected class, 1 collects it
        boolean success = FamousTeacherClassListAct.getClassManager(parent.activity).checkGrade(information.getClassRoomId(),
                information.isCollect() ? 2 : 1);
        if (success) {
            // Passing the view as obj tells the handler which item's view the result belongs to.
            FamousTeacherClassListAct.getUiHandler(parent.activity).obtainMessage(
                    15, view).sendToTarget();
        } else {
            FamousTeacherClassListAct.getUiHandler(parent.activity).obtainMessage(
                    16, view).sendToTarget();
        }
    }
}
