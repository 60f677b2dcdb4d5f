/*
 * Main-thread message handler for the search screen, driven by three message codes. Code 10
 * records a chosen similar-question id, copies it onto the task, selects the matching loaded
 * question and finishes with a result. Code 11 reports a finished page load by switching between
 * the empty text and the list and refreshing the adapter. Code 50 starts a background refresh for
 * the page in arg1 unless one is running.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SearchResultAct;

import java.util.List;

public final class SearchResultHandler extends Handler {
	final SearchResultAct activity;

	public SearchResultHandler(SearchResultAct act) {
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			// msg.obj must be a Long here; any other type throws ClassCastException.
			SearchResultAct.setSimilarQuestionId(activity, ((Long) msg.obj).longValue());
			SearchResultAct.getTask(activity).setResembleThemeId(SearchResultAct.getSimilarQuestionId(activity));
			List<ExaminationQuestion> list = SearchResultAct.getQuestions(activity);
			// The loop has no break, so if several questions share the theme id the last one wins;
			// with no match the earlier selection stays.
			for (ExaminationQuestion q : list) {
				if (SearchResultAct.getSimilarQuestionId(activity) == q.getThemeId())
					SearchResultAct.setSelectedQuestion(activity, q);
			}
			activity.finishWithResult();
			return;
		case 11:
			// With zero results, an OCR-recognized search shows the no-result view, while a typed
			// search shows the empty text in place of the list.
			if (SearchResultAct.getResultCount(activity) == 0) {
				if (SearchResultAct.isOcrRealized(activity))
					SearchResultAct.showNoResult(activity);
				else {
					SearchResultAct.getNoDataText(activity).setVisibility(View.VISIBLE);
					SearchResultAct.getListView(activity).setVisibility(View.GONE);
				}
			} else {
				if (SearchResultAct.isOcrRealized(activity)) {
					SearchResultAct.getRealizeLayout(activity).startAnimation(SearchResultAct.getSlideAnimation(activity));
					SearchResultAct.enableRightText(activity);
				}
				if (SearchResultAct.isOcrRealized(activity))
					SearchResultAct.getInput(activity).setText("");
				SearchResultAct.getNoDataText(activity).setVisibility(View.GONE);
				SearchResultAct.getListView(activity).setVisibility(View.VISIBLE);
				activity.showAmount();
				SearchResultAct.setLoading(activity, false);
			}
			// Only page 1 dismisses the progress dialog; later pages load without touching it.
			if (SearchResultAct.getPage(activity) == 1) {
				if (SearchResultAct.getProgressDialog(activity) != null) {
					SearchResultAct.getProgressDialog(activity).dismiss();
				}
			}
			SearchResultAct.setOcrSearch(activity, false);

			SearchResultAct.getAdapter(activity).setQuestions(SearchResultAct.getQuestions(activity));
			SearchResultAct.getAdapter(activity).notifyDataSetChanged();
			return;
		case 50:
			// The searching flag is set before the thread starts, so a second code 50 arriving
			// meanwhile is ignored until SearchRunnable clears it.
			if (!SearchResultAct.isSearching(activity)) {
				Thread thread = new Thread(SearchResultAct.getRefreshTask(activity));
				SearchResultAct.setSearching(activity, true);
				SearchResultAct.setPage(activity, msg.arg1);
				thread.start();
				return;
			} else
				return;
		}
	}
}
