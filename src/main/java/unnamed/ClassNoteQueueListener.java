/*
 * Both task callbacks only record the task; the reload happens in onStatusChanged, so it always
 * uses whichever task was reported last.
 */
package unnamed;

import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;

/**
 * Listens to the upload queue's answer pictures of class-note pages: when one is done (status 3)
 * the page it belongs to ("index_num" of its parameters) is loaded again, so it shows the picture.
 */
public final class ClassNoteQueueListener implements QueueListener {

    final ClassNoteTypeQuestionAct activity;

    /** The latest task from either start or end; onStatusChanged acts on it. */
    private RequestTask requestTask;

    public ClassNoteQueueListener(final ClassNoteTypeQuestionAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskStart(RequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void onTaskEnd(RequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void onStatusChanged(int status) {
        // Any other status, a missing task, or a task without parameters is ignored.
        if (status == 3 && requestTask != null && requestTask.getParams() != null) {
            String indexNum = requestTask.getParams().get("index_num");
            // Only an all-digit index is used: "4" reloads page 4, while an empty value or "p4"
            // does nothing.
            if (indexNum != null && indexNum.matches("\\d+")) {
                activity.requestPage(Integer.valueOf(indexNum));
            }
        }
    }
}
