/*
 * Shows subjects as cells, treating them as rows of three; each cell is inflated fresh with the
 * subject's name, and the subject id is kept as the text view's tag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevan.android.common.model.Subject;
import com.daltevan.android.threeminuteclassroom.R;

import java.util.ArrayList;

public final class SubjectGridAdapter extends BaseAdapter {
    private ArrayList<Subject> subjects;

    public SubjectGridAdapter(ArrayList<Subject> subjects) {
        // A shallow copy, so later changes to the caller's list do not show here.
        this.subjects = (ArrayList<Subject>) subjects.clone();
    }

    @Override
    public final int getCount() {
        return subjects.size();
    }

    @Override
    public final Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        Subject subject = subjects.get(index);
        // convertView is never reused; every call inflates a new cell.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crop_image_subject_item_layout, null);
        TextView item = (TextView) view.findViewById(R.id.crop_image_subject_item_b);
        item.setText(subject.getSubjectName());
        item.setTag(subject.getSubjectId());
        // The left edge view shows on the first cell of each row of three, and the top edge on the
        // first three cells. For example, cell 0 gets both, cell 3 only a left edge and cell 1
        // only a top edge.
        if (index % 3 == 0) view.findViewById(R.id.crop_image_subject_item_left)
                .setVisibility(View.VISIBLE);
        if (index < 3) view.findViewById(R.id.crop_image_subject_item_top)
                .setVisibility(View.VISIBLE);
        return view;
    }
}
