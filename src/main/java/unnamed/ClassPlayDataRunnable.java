/*
 * Requests transaction records for a ClassPlayAct. It sends the activity's subject, error record
 * id, class room id and list type, and passes the activity's request callback to receive the
 * outcome.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

public final class ClassPlayDataRunnable implements Runnable {
    final ClassPlayAct activity;

    public ClassPlayDataRunnable(ClassPlayAct param) {
        activity = param;
    }

    /**
     * Every argument is read from the activity when run executes, so the values reflect its state
     * at that moment, not when the runnable was created.
     */
    @Override
    public final void run() {
        // Requires the record to have a solve class, otherwise getClassRoomId throws.
        ClassPlayAct.getDataManager(activity).requestTransactionRecords(ClassPlayAct.getSubjectId(activity),
                                               ClassPlayAct.getErrorRecord(activity).getErrorRecordId(), ClassPlayAct.getErrorRecord(activity).getSolveClass().getClassRoomId(),
                                               ClassPlayAct.getListType(activity), ClassPlayAct.getRequestCallback(activity));


    }
}
