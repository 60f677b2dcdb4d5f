/*
 * Supplies the rows of a question search list, one per ExaminationQuestion. Click binding, option
 * rendering and knowledge-tag rendering are delegated to a QuestionRenderer that shares the
 * adapter's context and handler. Each row shows the label, the HTML title with images and tables,
 * and a button whose look marks the question whose theme id equals the selected id. The row and
 * its title open the similar-question screen. Rows at positions not yet reached fade in once,
 * tracked by a counter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表的适配器
 */
public final class QuestionListAdapter extends BaseAdapter {
	Context context;
	private QuestionRenderer itemHelper;
	private List<ExaminationQuestion> questions; // 试题list
	private long selectedId = -1L; // 选择了的试题id, 默认是-1
	private boolean dirty; // 脏数据标记
	private int animatedUpTo = -1;

	public QuestionListAdapter(List<ExaminationQuestion> questions, Context context, Handler handler) {
		this.questions = questions;
		this.context = context;
		this.itemHelper = new QuestionRenderer(this);
		itemHelper.context = context;
		itemHelper.handler = handler;
	}

	public final void setQuestions(List<ExaminationQuestion> list) {
		// The list is copied, so later changes to the caller's list do not show here; the argument
		// must be an ArrayList or the cast throws.
		this.questions = (ArrayList) ((ArrayList) list).clone();
	}

	public final void setSelectedId(long id) {
		this.selectedId = id;
	}

	public final int getCount() {
		return questions.size();
	}

	public final Object getItem(int position) {
		return questions.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public final View getView(int position, View view, ViewGroup viewGroup) {
		ExaminationQuestion question = questions.get(position);
		QuestionListViewHolder holder;
		// A new view is inflated when there is none to reuse, when the dirty flag is set, or when
		// the recycled view has no holder tag. Inflating clears the dirty flag.
		if (view == null || dirty || (QuestionListViewHolder) view.getTag() == null) {
			view = LayoutInflater.from(context).inflate(R.layout.search_list_item_layout, null);
			holder = new QuestionListViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.search_list_question_source);
			holder.rootLayout = (RelativeLayout) view.findViewById(R.id.search_list_add_to_error_questions_layout);
			holder.actionButton = (Button) view.findViewById(R.id.search_list_add_to_error_questions);
			holder.scoreView = (TextView) view.findViewById(R.id.search_list_question_title);
			holder.scoreView.setMovementMethod(ScrollingMovementMethod.getInstance());
			holder.optionsLayout = (LinearLayout) view.findViewById(R.id.search_list_question_selectors);
			holder.tagsLayout = (LinearLayout) view.findViewById(R.id.search_list_question_kownledges);
			holder.dateView = (TextView) view.findViewById(R.id.search_list_question_create_time);
			view.setTag(holder);
			dirty = false;
		} else {
			holder = (QuestionListViewHolder) view.getTag();
		}
		// The selected question's row gets the selected drawable and a null layout tag. Other rows
		// get the normal drawable, white text, and the "click" tag on both the layout and the
		// button.
		if (selectedId != -1L && selectedId == question.getThemeId()) {
			holder.actionButton.setBackgroundResource(R.drawable.add_selected);
			holder.rootLayout.setTag(null);
		} else {
			holder.actionButton.setBackgroundResource(R.drawable.add_similar_btn_bg);
			holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
			holder.rootLayout.setTag("click");
			holder.actionButton.setTag("click");
		}
		AppLog.logInfo(getClass(), "theme_id=" + question.getThemeId());
		// Both the row layout and the button get click handling from the renderer, keyed by theme
		// id and position.
		itemHelper.bindClickListener(holder.rootLayout, question.getThemeId(), position);
		itemHelper.bindClickListener(holder.actionButton, question.getThemeId(), position);
		holder.titleView.setText(question.getLabel());
		// A question with children gets an ellipsis string appended to its title before the HTML
		// is converted.
		String content = question.hasChildren() ? question.getTitle() + itemHelper.context.getString(R.string.crosshead_ellipsis_text) : question.getTitle();
		holder.scoreView.clearComposingText();
		holder.scoreView.setText(HtmlFormatter.fromHtml(content, HtmlImageGetter.create(null, content, R.drawable.download_image_error_break).setAdapter(itemHelper.adapter), new HtmlTableHandler(), 0));
		// Options are drawn only for types 1, 2 and 13, and only when getAllkenIds is not blank.
		// Old option views are removed first because a recycled holder still contains the previous
		// row's options.
		if (question.getQuestionType() == 2 || question.getQuestionType() == 1 || question.getQuestionType() == 13) {
			if (!StringUtils.anyBlank(new String[] { question.getAllkenIds() })) {
				holder.optionsLayout.removeAllViews();
				itemHelper.renderOptions(question, holder);
				holder.optionsLayout.setVisibility(View.VISIBLE);
			} else {
				holder.optionsLayout.setVisibility(View.GONE);
			}
		} else {
			holder.optionsLayout.setVisibility(View.GONE);
		}
		itemHelper.renderKnowledgeTags(question, holder);
		OpenSimilarQuestionListener openSimilarQuestionListener = new OpenSimilarQuestionListener(this, question);
		if (holder != null && holder.scoreView != null) {
			holder.scoreView.setOnClickListener(openSimilarQuestionListener);
		}
		view.setOnClickListener(openSimilarQuestionListener);
		// animatedUpTo grows by one for each animated row, so a fade-in happens only at positions
		// beyond it. For example, after positions 0 to 4 have faded in it is 4, and scrolling back
		// to position 3 shows no animation.
		if (animatedUpTo < position) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
			alphaAnimation.setDuration(1200L);
			view.setAnimation(alphaAnimation);
			alphaAnimation.setAnimationListener(new FadeVisibilityListener(this, view));
			animatedUpTo++;
		}
		return view;
	}
}
