/*
 * Feeds an expandable list where each group is an EducationStep shown by its name, and its
 * children are the Grade entries in that step's grades list. Group and child rows are plain
 * TextViews built in code and reused when the list passes one back. Groups are styled as bold
 * headers and grades as padded entries.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.daltevan.android.common.model.Grade;
import com.daltevan.android.threeminuteclassroom.R;

import java.util.ArrayList;
import java.util.List;

public final class GradeExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * A private copy of the caller's list, so later changes to that list do not show here; the
     * steps themselves are shared.
     */
    List<EducationStep> groups = new ArrayList<EducationStep>();
    Context context;

    public GradeExpandableAdapter(List<EducationStep> groups, Context context) {
        this.groups.clear();
        this.groups.addAll(groups);
        this.context = context;
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).grades.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).grades.get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Ids are positions, so a child id is unique only within its group.
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(context);
        } else {
            // The cast holds because both view methods only ever return TextViews.
            textView = (TextView) convertView;
        }

        EducationStep obj = groups.get(groupPosition);
        textView.setText(obj.name);
        textView.setTextColor(context.getResources().getColor(R.color.normal_text_color));
        // The size is in scaled pixels, the default unit of setTextSize; the padding below is in
        // raw pixels.
        textView.setTextSize(22);
        textView.getPaint().setFakeBoldText(true);
        textView.setBackgroundResource(R.drawable.friend_group_bg_selector);
        textView.setPadding(30, 10, 10, 10);

        return textView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition,
                                   boolean isLastChild, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(context);
        } else {
            textView = (TextView) convertView;
        }

        // The child index selects within the group's grades, whose size getChildrenCount reports.
        Grade tempClassGroup = groups.get(groupPosition).grades.get(childPosition);
        textView.setText(tempClassGroup.getName());
        textView.setTextColor(context.getResources().getColor(R.color.normal_text_color));
        textView.setBackgroundResource(R.drawable.contact_list_item_bg_selector);
        textView.setPadding(10, 10, 10, 10);

        return textView;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every grade row can be selected.
        return true;
    }
}
