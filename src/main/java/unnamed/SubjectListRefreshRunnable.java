/*
 * Shows the loaded subject list: it closes the progress dialog, hides the retry button and shows
 * the loading view, may narrow the list by study step, then hands the list to the adapter and
 * posts dismissRunnable.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.model.SubjectInformation;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

import java.util.ArrayList;
import java.util.List;

public final class SubjectListRefreshRunnable implements Runnable {
    final ErrorSubjectListActivity activity;

    public SubjectListRefreshRunnable(ErrorSubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.dismissProgressDialog();
        ErrorSubjectListActivity.getRetryButton(this.activity).setVisibility(View.GONE);
        ErrorSubjectListActivity.getLoadingView(this.activity).setVisibility(View.VISIBLE);

        // With no subject list, the views above are still switched, but the adapter is left
        // unchanged and dismissRunnable is not posted.
        if (ErrorSubjectListActivity.getSubjectList(this.activity) != null) {
            // At study step 2 only subjects with id 1, 2 or 3 are kept, for example ids 1, 4, 2
            // become 1, 2; the activity's list is replaced by this filtered copy, so later readers
            // of it see only those subjects.
            if (ErrorSubjectListActivity.getFilterState(this.activity).getStudyStep() == 2) {
                List<SubjectInformation> elementaryList = new ArrayList<SubjectInformation>();
                for (SubjectInformation subject : (List<SubjectInformation>) ErrorSubjectListActivity.getSubjectList(this.activity)) {
                    int subjectId = subject.getSubjectId();
                    if (subjectId == 1 || subjectId == 2 || subjectId == 3) {
                        elementaryList.add(subject);
                    }
                }
                ErrorSubjectListActivity.setSubjectList(this.activity, elementaryList);
            }
            ErrorSubjectListActivity.getAdapter(this.activity).setSubjects(ErrorSubjectListActivity.getSubjectList(this.activity));
            ErrorSubjectListActivity.getAdapter(this.activity).notifyDataSetChanged();
            GeneralActivityParent.post(this.activity.dismissRunnable);
        }
    }
}
