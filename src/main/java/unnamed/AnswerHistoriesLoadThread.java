/*
 * Loads the error answer histories on a worker thread, using the subject, wrong id, question and
 * owner ids read from the activity, and stores them on the activity.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorAnswerHistoriesActivity;

public final class AnswerHistoriesLoadThread extends Thread {
    final ErrorAnswerHistoriesActivity activity;
    public AnswerHistoriesLoadThread(ErrorAnswerHistoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        ErrorAnswerHistoriesActivity.setHistories(this.activity,
                ErrorAnswerHistoriesActivity.getDataManager(this.activity).getErrorHistories(ErrorAnswerHistoriesActivity.getSubjectId(this.activity),
                        ErrorAnswerHistoriesActivity.getWrongId(this.activity), ErrorAnswerHistoriesActivity.getQuestionId(this.activity), ErrorAnswerHistoriesActivity
                        .getOwnerId(this.activity)));
        // The refresh is posted only after setHistories, so refreshRunnable runs on the handler's
        // thread and sees the new list.
        ErrorAnswerHistoriesActivity.getHandler(this.activity).post(this.activity.refreshRunnable);
        return;
    }

}
