/*
 * A BaseAdapter over a list of ExaminationQuestion whose rows are single TextViews built in code.
 * A null list is replaced by an empty one, so the count is then 0.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;

import java.util.ArrayList;

/**
 * The questions of a class's homework, one row each: its number and its text.
 */
public final class HomeworkAdapter extends BaseAdapter {
	final Context context;
	final ArrayList<ExaminationQuestion> questions;

	public HomeworkAdapter(Context context, ArrayList<ExaminationQuestion> questions) {
		this.context = context;
		this.questions = questions != null ? questions : new ArrayList<ExaminationQuestion>();
	}

	@Override
	public final int getCount() {
		return questions.size();
	}

	@Override
	public final Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; otherwise a new one is made.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tv.setPadding(16, 16, 16, 16);
		tv.setTextColor(0xFF333333);
		String title = questions.get(position).getTitle();
		// Numbering starts at 1, so position 0 shows "1. " before the title. Joining the parsed
		// HTML to a string keeps only its text, and a null title shows just the number.
		tv.setText((position + 1) + ". " + (title == null ? "" : Html.fromHtml(title)));
		return tv;
	}
}
