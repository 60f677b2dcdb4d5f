/*
 * Listens to an upload queue for the error subject list screen. It remembers the latest request
 * given to onTaskStart or onTaskEnd. When the status becomes 3, it refreshes the badge and reads
 * the uploaded question from that request's parameters. It then counts that question against its
 * subject, re-sorts the list newest first with SubjectTimeComparator and asks the handler to
 * redraw with message 4.
 */
package unnamed;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.model.SubjectInformation;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorSubjectListActivity;

import java.util.Collections;
import java.util.HashMap;

public final class ErrorQuestionResultCallback implements QueueListener {
    final ErrorSubjectListActivity activity;
    /**
     * Whichever of the start or end callbacks ran last wins; both store the same kind of value.
     */
    private RequestTask request;

    public ErrorQuestionResultCallback(ErrorSubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskStart(RequestTask requestTask) {
        this.request = requestTask;
    }

    @Override
    public final void onTaskEnd(RequestTask requestTask) {
        this.request = requestTask;
    }

    @Override
    public final void onStatusChanged(int newStatus) {
        if (newStatus == 3) {
            ErrorSubjectListActivity.refreshBadge(this.activity);
            if (ErrorSubjectListActivity.getUnuploadCount(this.activity) == 0) {
                ErrorSubjectListActivity.setLoaded(this.activity, true);
            }
            // Both the remembered request and a loaded subject list are needed; if either is
            // missing, nothing is counted and the request is kept for a later status 3.
            if (request != null && ErrorSubjectListActivity.getSubjectList(this.activity) != null) {
                HashMap resultMap = request.getParamMap();
                if (resultMap != null) {
                    QuestionTask task = JsonConverter.fromJson(QuestionTask.class, (String) resultMap.get("error_question_json_str"));
                    if (task != null) {
                        int subjectId = task.getSubjectId();
                        // A subject id of 0 skips the update, sort and redraw, but the request is
                        // still cleared below.
                        if (subjectId != 0) {
                            int i = 0;
                            while (i < ErrorSubjectListActivity.getSubjectList(this.activity).size()) {
                                SubjectInformation subject = (SubjectInformation) ErrorSubjectListActivity.getSubjectList(this.activity).get(i);
                                if (subject.getSubjectId() == subjectId) {
                                    // A match at any index gets one more question and a fresh
                                    // timestamp, and then stops the scan.
                                    subject.setErrorQuestionCount(subject.getErrorQuestionCount() + 1);
                                    subject.setModifyLastTime(System.currentTimeMillis());
                                    break;
                                }
                                i++;
                            }
                            // Sorting runs even when no subject matched; a matched subject now
                            // holds the newest time, so it moves to the top.
                            Collections.sort(ErrorSubjectListActivity.getSubjectList(this.activity), new SubjectTimeComparator(this));
                            ErrorSubjectListActivity.getHandler(this.activity).sendEmptyMessage(4);
                        }
                    }
                }
                // Clearing here means a later status 3 cannot count the same question a second
                // time.
                request = null;
            }
            GeneralActivityParent.post(this.activity.dismissRunnable);
        }
    }
}
