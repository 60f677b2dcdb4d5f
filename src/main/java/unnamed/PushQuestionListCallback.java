/*
 * Request callback for the pushed error question list. Both outcomes first dismiss the progress
 * dialog. A failure then reports the error and shows the no-data view. A success stores the
 * returned work and builds the list adapter from it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.model.PushErrorQuestionWork;
import com.daltevan.android.threeminuteclassroom.ui.errorquestions.PushQuestionListActivity;

public final class PushQuestionListCallback extends RequestCallback
{

    final PushQuestionListActivity activity;

    public PushQuestionListCallback(PushQuestionListActivity act, Activity activity)
    {
        // The plain Activity goes to RequestCallback, while the list activity is kept for the view
        // updates below.
        super(activity);
        this.activity = act;
    }

    @Override
    public final void onFailure(Object obj)
    {
        activity.dismissProgressDialog();
        handleError(obj);
        // On failure the list is swapped for the no-data view.
        PushQuestionListActivity.getListView(activity).setVisibility(View.GONE);
        PushQuestionListActivity.getNoDataView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(Object obj)
    {
        activity.dismissProgressDialog();
        // A result of any other type is ignored, leaving the list and adapter as they were once
        // the dialog is gone.
        if (obj instanceof PushErrorQuestionWork)
        {
            PushQuestionListActivity.setWork(activity, (PushErrorQuestionWork)obj);
            // The adapter reads the themes and the user answer map back from the work just stored,
            // so setWork must come first.
            PushQuestionListActivity.getListView(activity).setAdapter(new QuestionAnswerAdapter(PushQuestionListActivity.getWork(activity).getThemes(), PushQuestionListActivity.getWork(activity).getUserAnswerMap()));
        }
    }
}
