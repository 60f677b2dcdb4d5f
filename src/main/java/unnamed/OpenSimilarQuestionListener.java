/*
 * Opens the similar-question screen for one question when its list row or its title text is
 * clicked.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SimilarQuestionAct;

final class OpenSimilarQuestionListener implements View.OnClickListener {
	final QuestionListAdapter adapter;
	private ExaminationQuestion question;

	public OpenSimilarQuestionListener(QuestionListAdapter adapter, ExaminationQuestion question) {
		this.adapter = adapter;
		this.question = question;
	}

	@Override
	public final void onClick(View v) {
		// The adapter's context must be an Activity because it is cast to one to start the screen
		// for a result with request code 1.
		Intent intent = new Intent(adapter.context, SimilarQuestionAct.class);
		// The question is cast to Parcelable for the extra, so its class must implement Parcelable
		// or the cast throws.
		intent.putExtra("examination_question", (Parcelable) question);
		intent.putExtra("isCanAddSimilarQuestion", true);
		((Activity) adapter.context).startActivityForResult(intent, 1);
	}
}
