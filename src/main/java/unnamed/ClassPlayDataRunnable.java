package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

/**
 * Starts loading a page of data for the current record and class, using the activity's page number
 * and page size.
 */
public final class ClassPlayDataRunnable implements Runnable {
    final ClassPlayAct activity;

    public ClassPlayDataRunnable(ClassPlayAct param) {
        activity = param;
    }

    @Override
    public final void run() {
        // Requires the record to have a solve class, otherwise getClassId throws.
        ClassPlayAct.getDataLoader(activity).loadData(ClassPlayAct.getThemeList(activity),
                                               ClassPlayAct.getRecord(activity).getRecordId(), ClassPlayAct.getRecord(activity).getSolveClass().getClassId(),
                                               ClassPlayAct.getPageNo(activity), ClassPlayAct.getPageSize(activity));


    }
}
