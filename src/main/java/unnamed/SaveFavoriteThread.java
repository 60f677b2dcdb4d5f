/*
 * Thread that saves a favourite rating for the current classroom. It marks the activity as
 * evaluating and checks permission with the data manager. On success it stores the rating locally
 * and on the class info, then messages the activity's handler.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

public final class SaveFavoriteThread extends Thread
{

    final ClassPlayAct activity;
    final int index;

    public SaveFavoriteThread(ClassPlayAct classplayact, int i)
    {
        super();
        activity = classplayact;
        index = i;
    }

    @Override
    public final void run()
    {
        ClassPlayAct.setEvaluating(activity, true);
        // Handler message 17 reports a saved rating and 18 reports that checkPermission returned
        // false. The evaluating flag is not reset on either path here.
        if (ClassPlayAct.getDataManager(activity).checkPermission(ClassPlayAct.getClassInfo(activity).getClassRoomId(), index))
        {
            ThreeMinuteClassroomApplication.getInstance().saveFavoriteLocal(Long.valueOf(ClassPlayAct.getClassInfo(activity).getClassRoomId()), index);
            ClassPlayAct.getClassInfo(activity).setEvaluateStatus(index);
            activity.handler.obtainMessage(17).sendToTarget();
            return;
        } else
        {
            activity.handler.obtainMessage(18).sendToTarget();
            return;
        }
    }
}
