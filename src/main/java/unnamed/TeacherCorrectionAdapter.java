/*
 * List adapter that shows one row per teacher correction statistic: portrait, teacher name with a
 * suffix, an error count and the last modification time. Rows are recycled through ViewHolder,
 * which is built once per inflated view and stored as that view's tag. The adapter works on its
 * own shallow copy of the list given to the constructor or to updateData.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.TeacherCorrectionStatistical;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class TeacherCorrectionAdapter extends BaseAdapter {

    /**************************************************************************
     * Members (Fields)
     */

    /**
     * 老师批改统计信息列表
     */
    private ArrayList<TeacherCorrectionStatistical> statistics = new ArrayList<TeacherCorrectionStatistical>();

    private Context context;

    /**************************************************************************
     * Ctors
     */

    public TeacherCorrectionAdapter(Context context, List<TeacherCorrectionStatistical> source) {
        // source must be an ArrayList or the cast throws ClassCastException; clone copies the list
        // but shares its elements.
        this.statistics = (ArrayList<TeacherCorrectionStatistical>) ((ArrayList<TeacherCorrectionStatistical>) source).clone();
        this.context = context;
    }

    /**************************************************************************
     * Implements, overrides
     */

    public final void updateData(List<TeacherCorrectionStatistical> source) {
        // Has the same ArrayList requirement as the constructor and replaces the adapter's copy
        // with a new one.
        this.statistics = (ArrayList<TeacherCorrectionStatistical>) ((ArrayList<TeacherCorrectionStatistical>) source).clone();
    }

    public final int getCount() {
        return statistics.size();
    }

    public final Object getItem(int arg0) {
        // Always null, so rows can't be fetched through getItem; getView reads statistics
        // directly.
        return null;
    }

    public final long getItemId(int arg0) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        /**
         * 优化 ListView 的绘制
         */
        ViewHolder holder = null;
        // A fresh view is inflated and its child views are looked up once; a recycled view brings
        // its holder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_correct_question_list_item, null);

            holder = new ViewHolder(this);
            holder.portraitView = (ImageView) convertView.findViewById(R.id.correct_question_teacher_portrait_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.correct_question_teacher_name_tv);
            holder.numberView = (TextView) convertView.findViewById(R.id.correct_question_number_tv);
            holder.modifyTimeView = (TextView) convertView.findViewById(R.id.correct_question_modify_last_time_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TeacherCorrectionStatistical stats = statistics.get(position);
        String portrait = stats.getTeacherHeadPortraitSmall();
        // Prefers the small portrait and falls back to the full one when the small one is empty;
        // the default head drawable is passed in both image slots.
        if (StringUtils.isEmpty(portrait)) {
            portrait = stats.getTeacherHeadPortrait();
        }
        ImageLoader.getInstance(context).displayImage(holder.portraitView,
                portrait,
                R.drawable.deafult_user_head_big,
                R.drawable.deafult_user_head_big);

        final String display = DisplayTextUtil.appendTeacherSuffix(context, stats.getTeacherName());
        holder.nameView.setText(display);

        final int num = stats.getErrorNum();
        // Formats the error count into the deguacus_count string resource.
        final String deguacus = context.getString(R.string.deguacus_count, num);
        holder.numberView.setText(deguacus);

        // A time of 0 leaves the time text as it already is.
        if (stats.getModifyLastTime() != 0) {
            final Date last = new Date(stats.getModifyLastTime());
            final String time = SubjectListAdapter.formatSubjectTime(context, last);
            holder.modifyTimeView.setText(time);
        }
        return convertView;
    }
}
