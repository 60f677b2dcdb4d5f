/*
 * Toggles the answer-analysis section of a question view on each click. It finds the arrow image
 * and the content layout under the clicked view. If the content is shown, it hides it with the
 * down arrow. Otherwise the adapter fills it for the stored question first, and then it is shown
 * with the up arrow.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;

public final class AnalysisToggleListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		ImageView analysisImageView;
		LinearLayout analysisLayout;

		analysisImageView = (ImageView) v
				.findViewById(R.id.analysis_lookup_answer_iv);
		analysisLayout = (LinearLayout) v
				.findViewById(R.id.analysis_lookup_answer_content_ll);
		// isShown also needs every ancestor to be visible, so content inside a hidden parent
		// counts as closed and is bound again on click.
		if (analysisLayout.isShown()) {
			analysisImageView.setBackgroundResource(R.drawable.zsd_arrow);
			analysisLayout.setVisibility(View.GONE);
		} else {
			this.adapter.bindAnalysis(this.question, analysisLayout);
			analysisImageView.setBackgroundResource(R.drawable.zsd_arrow_up);
			analysisLayout.setVisibility(View.VISIBLE);
		}
	}
	
	final ExaminationQuestion question;
	final QuestionViewPagerAdapter adapter;
	
	public AnalysisToggleListener(QuestionViewPagerAdapter adapter,
			ExaminationQuestion question) {
		super();
		this.adapter = adapter;
		this.question = question;
	}
}
