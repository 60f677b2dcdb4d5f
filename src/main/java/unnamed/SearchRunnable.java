/*
 * Background body of a search refresh: loads the task's questions for the current page, then
 * clears the searching flag so code 50 works again.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SearchResultAct;

public final class SearchRunnable implements Runnable {
	final SearchResultAct activity;

	public SearchRunnable(SearchResultAct activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SearchResultAct.loadQuestions(activity, SearchResultAct.getTask(activity),
				SearchResultAct.getPage(activity));
		SearchResultAct.setSearching(activity, false);
	}
}
