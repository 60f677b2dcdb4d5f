/*
 * Feeds an expandable list where each group is one CoursewareStatistic, shown by its grade name
 * with an open or closed arrow. Each child is one SubjectInformation from that statistic's result
 * list, shown by subject name and courseware count. setStatistics copies the data, and the two
 * selection setters pick the grade and subject pair whose child row shows a marker image. getGroup
 * and getChild return null, so callers that need the data work from positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.CoursewareStatistic;
import com.daltevan.android.threeminuteclassroom.model.SubjectInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件统计数据适配器
 *
 *
 */
public final class CoursewareStatisticAdapter extends BaseExpandableListAdapter {
    /**
     * Filled by setStatistics; getChildrenCount and getChildView expect each entry's result list
     * to be non-null and to hold SubjectInformation objects.
     */
    List<CoursewareStatistic> statistics = new ArrayList<CoursewareStatistic>();
    
    Context context;
    
    /**
     * 年级名称
     */
    private TextView groupTextView;
    /**
     * 年级展开状态
     */
    private ImageView groupImageView;
    
    /**
     * 选中的年级
     */
    private int selectedStatisticId;
    
    /**
     * 选中的学科
     */
    private  int selectedSubjectId;

    /**
     * 设置选中的年级
     * @param selectedStatisticId
     */
    public  void setSelectedStatisticId(int selectedStatisticId) {
        // Neither setter refreshes the list; a new selection shows on the next bind.
        this.selectedStatisticId = selectedStatisticId;
    }

    /**
     * 设置选中的学科
     * @param selectedSubjectId
     */
    public  void setSelectedSubjectId(int selectedSubjectId) {
        this.selectedSubjectId=selectedSubjectId;
    }

    public CoursewareStatisticAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the adapter's copy without notifying the list.
     */
    public void setStatistics(List<CoursewareStatistic> statistics) {
        this.statistics.clear();
        this.statistics.addAll(statistics);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return statistics.get(groupPosition).getStatisticResult().size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        CoursewareStatistic cousewareStatistic = statistics.get(groupPosition);
        SubjectInformation information = (SubjectInformation) cousewareStatistic.getStatisticResult().get(
                childPosition);
        int subjectId = information.getSubjectId();
        int count = information.getCoursewareCount();
        
        // A fresh child row is inflated on every call, given the parent only for its layout params
        // and not attached to it.
        LayoutInflater inflaterChild = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout_item =
                (LinearLayout) inflaterChild.inflate(R.layout.listlayout_child, parent, false);
        TextView text1 = (TextView) layout_item.findViewById(R.id.child_text1);
        TextView text2 = (TextView) layout_item.findViewById(R.id.child_text2);
        ImageView childImageView=(ImageView) layout_item.findViewById(R.id.child_imageview);
        
        // Example: with selected grade 7 and subject 2, only the child with subject id 2 inside
        // the group whose grade is 7 shows the marker, and every other child hides it.
        if (selectedStatisticId == cousewareStatistic.getGrade()
                && information.getSubjectId()==selectedSubjectId) {
            childImageView.setVisibility(View.VISIBLE);
        } else {
            if (selectedStatisticId == 0) {
                int statisticId = selectedSubjectId;
            }
            childImageView.setVisibility(View.GONE);
        }

        text1.setText(EducationDictionary.getSubjectName(subjectId));
        // Concatenating makes the count a String; passing the int alone would select the
        // setText(int) overload, which treats it as a string resource id.
        text2.setText("" + count);
        return layout_item;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return statistics.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        CoursewareStatistic cousewareStatistic = statistics.get(groupPosition);
         int gradeId = cousewareStatistic.getGrade();
        // Group rows reuse convertView when given and inflate only when it is null.
        LinearLayout layout_group = (LinearLayout) convertView;
        if (null == convertView) {
            LayoutInflater inflaterGroup = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_group =
                    (LinearLayout) inflaterGroup.inflate(R.layout.listlayout_group, parent, false);

        }
         // These fields are overwritten on each call, so they refer to the most recently bound
         // group row only.
         groupTextView = (TextView) layout_group.findViewById(R.id.group_text);
         groupTextView.setText(EducationDictionary.getGradeName(gradeId));
         groupImageView = (ImageView) layout_group.findViewById(R.id.group_imageview);
        if (isExpanded) {
            groupImageView.setBackgroundResource(R.drawable.notes_open);
        } else {
            groupImageView.setBackgroundResource(R.drawable.notes_close);
        }
        return layout_group;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

}
