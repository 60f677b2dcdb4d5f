/*
 * Shows or hides the count banner according to activity.totalCount. A count of zero hides the
 * layout; otherwise the count is formatted into the hint text and the layout is shown. The method
 * touches views, so it must run on the thread that owns them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.myclass.CorrectedOrUncorrectQuestionListActivity;

/**
 * @Comment 无解析hint更新器
 */
public final class NoExplainHintUpdater implements Runnable {

	final CorrectedOrUncorrectQuestionListActivity activity;
	
	public NoExplainHintUpdater(CorrectedOrUncorrectQuestionListActivity paramCorrectedOrUncorrectQuestionListActivity) {
		activity = paramCorrectedOrUncorrectQuestionListActivity;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		if(activity.totalCount == 0) {
			CorrectedOrUncorrectQuestionListActivity.getUnuploadNumLayout(activity).setVisibility(View.GONE);
        } else {
           // For example, a totalCount of 7 is passed as the format argument of noexplain_hint.
           CorrectedOrUncorrectQuestionListActivity.getUnuploadNumTextView(activity).setText(activity.getString(R.string.noexplain_hint, activity.totalCount));
           CorrectedOrUncorrectQuestionListActivity.getUnuploadNumLayout(activity).setVisibility(View.VISIBLE);
        }
	}

}
