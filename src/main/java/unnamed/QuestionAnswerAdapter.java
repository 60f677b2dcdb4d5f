/*
 * Lists questions with the student's answers under each. A question with children gets one
 * numbered answer entry per child; any other question gets one entry for itself. Answers are
 * looked up by theme id in the map passed in. Objective answers appear as colored text with a
 * right or wrong mark, subjective ones as the teacher's rating.
 * CorrectedQuestionAdapter.bindQuestionText draws the question text.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QuestionAnswerAdapter extends BaseAdapter {
	private List<ExaminationQuestion> questions;
	private Map<Long, UserAnswer> answers;

	public QuestionAnswerAdapter(
			List<ExaminationQuestion> questions,
			Map<Long, UserAnswer> answers) {
		super();
		this.questions = new ArrayList<ExaminationQuestion>();
		this.answers = new HashMap<Long, UserAnswer>();
		// The caller's list and map are kept by reference, so changes to them show on the next
		// redraw.
		this.questions = questions;
		this.answers = answers;
	}

	@Override
	public final int getCount() {
		return this.questions.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.questions.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Context context;
		AnswerViewHolder holder;
		ExaminationQuestion question;
		UserAnswer sAnswer;

		context = parent.getContext();

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.push_questions_item_layout, null);
			holder = new AnswerViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.question_list_item_title);

			holder.selectorsLayout = (LinearLayout) convertView
					.findViewById(R.id.question_list_item_selectors_layout);
			holder.selectorViews = new TextView[5];

			holder.answerLayout = (LinearLayout) convertView
					.findViewById(R.id.push_questions_item_answer_layout);
			convertView.setTag(holder);
		} else {
			holder = (AnswerViewHolder) convertView.getTag();
		}

		question = this.questions.get(position);
		// Clears the recycled row's entries first, or answers from earlier rows would pile up.
		holder.answerLayout.removeAllViews();
		if (question.hasChildQuestions()) {
			List<ExaminationQuestion> childs = question.getChildQuestions();
			// A question flagged as having children but with a null list gets no answer entries.
			if (childs != null) {
				for (ExaminationQuestion child : childs) {
					sAnswer = this.answers.get(child.getThemeId());
					addAnswerView(true, child, sAnswer, holder.answerLayout);
				}
			}
		} else {
			sAnswer = this.answers.get(question.getThemeId());
			addAnswerView(false, question, sAnswer, holder.answerLayout);
		}

		CorrectedQuestionAdapter.bindQuestionText(holder.titleView,
				holder.selectorsLayout, holder.selectorViews, question, context,
				this);
		return convertView;
	}

	/**
	 * Appends an optional child number and one answer view to layout. For a child, when the row
	 * already holds more than one view and the last view ends at or before 10 px short of the
	 * measured width, the number becomes "..." and no answer view is added.
	 */
	private static void addAnswerView(boolean isChild,
			ExaminationQuestion question, UserAnswer answer,
			LinearLayout layout) {
		Context context;
		boolean canshow = true;
		TextView numberView;
		TextView answerView;
		LinearLayout.LayoutParams params;
		RatingBar ratingBar;

		context = layout.getContext();
		if (isChild) {
			numberView = new TextView(context);
			numberView.setTextColor(context.getResources().getColor(
					R.color.light_black));
			numberView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 7.2f);

			int count = layout.getChildCount();
			// Example with a measured width of 300: a last view ending at 295 passes 295 > 290, so
			// the number is shown. One ending at 200 gives "..." and no answer view.
			if (count > 1) {
				View lastView = layout.getChildAt(count - 1);
				if (lastView.getRight() > layout.getMeasuredWidth() - 10) {
					canshow = true;
				} else {
					canshow = false;
				}
			} else {
				canshow = true;
			}

			if (canshow) {
				numberView.setText(question.getChildNumber() + ".");
			} else {
				numberView.setText("...");
			}

			// The number or ellipsis is added even when the child has no answer.
			layout.addView(numberView);
		}

		if (canshow) {
			// With no stored answer, the row keeps only the number, if any.
			if (answer == null) {
				return;
			}

			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 5;
			if (question.isObjective()) {
				boolean isRight;

				// An isRight value of 1 counts as right; any other value is drawn as wrong.
				isRight = (answer.getIsRight() == 1);
				answerView = new TextView(context);
				answerView.setTextColor(context.getResources().getColor(
						isRight ? R.color.right_answer_green_color
								: R.color.wrong_answer_green_color));
				answerView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 7.2f);
				answerView.setText(answer.getTextContent());
				// The right or wrong mark sits to the right of the answer text, 3 px away.
				answerView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						isRight ? R.drawable.right : R.drawable.wrong, 0);
				answerView.setCompoundDrawablePadding(3);
				layout.addView(answerView, params);
			} else {
				ratingBar = (RatingBar) LayoutInflater.from(context).inflate(
						R.layout.subjective_question_answer_ratingbar, null);
				// Subjective answers show the teacher's evaluation on a rating bar instead of
				// text.
				ratingBar.setRating(answer.getTeacherEvaluation());
				layout.addView(ratingBar, params);
			}
		}
	}
}
