/*
 * Fills reusable parts of a question-list row held in a QuestionListViewHolder. It adds knowledge
 * tags as buttons, adds options as HTML-rendered text lines, and binds a click listener. Views for
 * the first three tags and all five options are cached in the holder and reused on later binds.
 * The context field is used to inflate and create those views.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.threeminuteclassroom.R;

import java.util.List;

public final class QuestionRenderer {
	Handler handler;
	BaseAdapter adapter;
	Context context;

	public QuestionRenderer(BaseAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@SuppressLint("InflateParams")
	final void renderKnowledgeTags(ExaminationQuestion question,
			QuestionListViewHolder holder) {
		List<Knowledge> knowledges;
		int n;
		Button button;
		LinearLayout.LayoutParams params;

		holder.tagsLayout.removeAllViews();
		knowledges = question.getKnowledgeList();
		if (knowledges != null) {
			n = 0;
			for (Knowledge knowledge : knowledges) {
				// Knowledge entries whose name is the text "null" are skipped and take no slot.
				if ("null".equals(knowledge.getName())) {
					continue;
				}

				// Only slots 0 to 2 are cached; from the fourth tag on, a fresh button is inflated
				// on each bind. Example: on a second bind, five tags reuse three cached buttons
				// and inflate two new ones.
				if (n <= 2 && holder.tagButtons[n] != null) {
					button = holder.tagButtons[n];
				} else {
					button = (Button) LayoutInflater.from(this.context).inflate(
							R.layout.mistake_knowledge_tag, null);
					if (n < 3) {
						holder.tagButtons[n] = button;
					}
				}

				button.setText(knowledge.getName());
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 4;
				holder.tagsLayout.addView(button, params);
				n++;
			}
		}
	}

	final void renderOptions(ExaminationQuestion question,
			QuestionListViewHolder holder) {
		String selector;
		String option;
		String s;
		TextView tv;
		CharSequence csq;
		
		for(int i = 0; i < 5; i++) {
			// Reads slots 0 to 4 of getAllSelects, so that array needs at least five entries.
			// Empty options are skipped but keep their letter position.
			option = question.getAllSelects()[i];
			if(StringUtils.isEmpty(option)) {
				continue;
			}
			
			// The letter comes from the slot index: 0 + 65 is 'A', so slot 2 gives "C . " before
			// the option text.
			selector = ((char) (i + 65)) + " . ";
			s = selector + option;
			csq = HtmlFormatter.fromHtml(
				s, 
				HtmlImageGetter.create(null, s,
				R.drawable.download_image_error_break,
                4).setAdapter(adapter), 
                new HtmlTableHandler(),
                4);

			tv = holder.optionViews[i];
			if(tv == null) {
				tv = new TextView(this.context);
				tv.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tv.setTextColor(0xFF202020);
				tv.setTextSize(14f);
				holder.optionViews[i] = tv;
			}
			
			tv.setText(csq, TextView.BufferType.SPANNABLE);
			holder.optionsLayout.addView(tv);
		}
	}

	final void bindClickListener(View targetView, long id, int position) {
		QuestionItemClickListener listener;
		// A listener is attached only when the view already carries a tag; untagged views get
		// none.
		if (targetView.getTag() != null) {
			listener = new QuestionItemClickListener(this, position, id);
			targetView.setOnClickListener(listener);
		}
	}
}
