/*
 * Handles the result of loading error histories for the details screen. Both outcomes first
 * dismiss the progress dialog and clear the exercise flag. A non-empty list starts conquer
 * training with the current question's theme id and title. An empty, null or non-list result shows
 * the no-question dialog instead. A failure goes through the base error handling and then shows a
 * toast.
 */
package unnamed;

import android.app.Activity;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

import java.util.ArrayList;
import java.util.List;

public final class ErrorRecordLoadCallback extends RequestCallback {
    final ErrorQuestionDetailsAct detailsAct;

    public ErrorRecordLoadCallback(ErrorQuestionDetailsAct detailsAct, Activity activity) {
        super(activity);
        this.detailsAct = detailsAct;
    }

    @Override
    public final void onSuccess(Object result) {
        detailsAct.dismissProgressDialog();
        ErrorQuestionDetailsAct.clearExerciseFlag(detailsAct);
        List<ErrorHistory> histories = new ArrayList<ErrorHistory>();
        // Any result that is not a List keeps the empty list, so it falls through to the
        // no-question dialog.
        if (result instanceof List<?>) {
            // The cast is unchecked, so the element types are not verified at this point.
            histories = (List<ErrorHistory>) result;
        }
        if (histories != null && !histories.isEmpty()) {
            ExaminationQuestion question = ErrorQuestionDetailsAct.getRecord(detailsAct).getErrorExaminationQuestion();
            // The subject id and the conquered-list flag come from the activity, so training opens
            // in the same list mode the details screen was in.
            ConqueredOrUnconqueredErrorRecordListActivity.startConquerTrain((List) histories, detailsAct,
                    ErrorQuestionDetailsAct.getSubjectId(detailsAct), ErrorQuestionDetailsAct
                    .isConqueredList(detailsAct),
                    question.getThemeId(), question.getTitle());
        } else {
            ConqueredOrUnconqueredErrorRecordListActivity.showNoQuestionDialog(detailsAct);
        }
    }

    @Override
    public final void onFailure(Object result) {
        detailsAct.dismissProgressDialog();
        ErrorQuestionDetailsAct.clearExerciseFlag(detailsAct);
        handleError(result);
        // The specific failure text is placed inside the general server-exception message.
        ToastUtils.show(detailsAct,
                detailsAct.getString(R.string.server_return_exception_text, detailsAct
                .getString(R.string.get_qonquered_train_data_fail_text)));
    }
}
