/*
 * Shows a homework's questions as a list of plain text rows, each numbered from one and rendered
 * from HTML. The adapter holds the question list as given, builds or reuses one TextView per row,
 * and gives each row a click listener that passes that row's question to the
 * HomeworkSelectListener.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of a class note's homework, one row each (its number and its text); a tapped row
 * is handed to the HomeworkSelectListener.
 */
public final class HomeworkListAdapter extends BaseAdapter {
    final List<ExaminationQuestion> questions;
    final HomeworkSelectListener listener;

    public HomeworkListAdapter(List<ExaminationQuestion> questions, HomeworkSelectListener listener) {
        // A null list is replaced by an empty one, so getCount returns 0 and the other methods
        // never see null.
        this.questions = questions != null ? questions : new ArrayList<ExaminationQuestion>();
        this.listener = listener;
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
        // The row id is the question's theme id, not its position.
        return questions.get(position).getThemeId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused, since every row this adapter builds is a bare
        // TextView.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        final ExaminationQuestion question = questions.get(position);
        String title = question.getTitle() == null ? "" : question.getTitle();
        // The number comes from the position, so position 0 shows "1. " before the title; a null
        // title leaves just "1. ".
        row.setText(Html.fromHtml((position + 1) + ". " + title));
        row.setPadding(24, 16, 24, 16);
        // A new listener is set on every bind, so a recycled row always reports the question it
        // now shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHomeworkSelected(question);
            }
        });
        return row;
    }
}
