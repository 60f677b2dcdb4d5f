/*
 * Feeds a list view of correction messages, one row per CorrectionRecord, with the teacher's
 * avatar and name, the subject, the correction date and the message text. Rows are inflated once
 * and then reused through a CorrectionViewHolder kept as the view's tag. The checkbox visibility
 * and forced clearing come from the flags set by setCheckState, which take effect on the next
 * getView call. Check changes travel back through CorrectionCheckListener to the
 * CheckChangeCallback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.CorrectionRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CorrectionListAdapter extends BaseAdapter {

    /**
     * Optional; CorrectionCheckListener skips it when null.
     */
    CheckChangeCallback listener;
    Context context;
    private boolean checkVisible;
    /**
     * When true, every bound checkbox is shown unchecked regardless of the record's own flag.
     */
    private boolean checkCleared;
    private List<CorrectionRecord> records;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private ImageLoader imageLoader;

    public CorrectionListAdapter(Context context, List<CorrectionRecord> records,
                                 CheckChangeCallback listener) {
        this.context = context;
        // Keeps a shallow copy, so later changes to the caller's list show only after setRecords;
        // the argument must be an ArrayList.
        this.records = (ArrayList<CorrectionRecord>) ((ArrayList<CorrectionRecord>) records).clone();
        this.listener = listener;
        imageLoader = ImageLoader.getInstance(context);
    }

    public final void setRecords(List<CorrectionRecord> records) {
        this.records = (ArrayList<CorrectionRecord>) ((ArrayList<CorrectionRecord>) records).clone();
    }

    /**
     * Only stores the flags; the list shows them once its rows are bound again.
     */
    public final void setCheckState(boolean visible, boolean clear) {
        checkVisible = visible;
        checkCleared = clear;
    }

    @Override
    public final int getCount() {
        return records.size();
    }

    @Override
    public final Object getItem(int i) {
        return getRecord(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    public final CorrectionRecord getRecord(int i) {
        return records.get(i);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CorrectionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.correct_message_list_item, null);

            holder = new CorrectionViewHolder(this);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.correct_message_list_item_ll);
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_head_portrait);
            holder.teacherName = (TextView) convertView.findViewById(R.id.teacher_name_tv);
            holder.teacherHint = (TextView) convertView.findViewById(R.id.teacher_corrected_for_you_tv);
            holder.subjectName = (TextView) convertView.findViewById(R.id.subject_name_tv);
            holder.correctTime = (TextView) convertView.findViewById(R.id.correct_time_tv);
            holder.messageText = (TextView) convertView.findViewById(R.id.correct_message_tv);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.correct_message_list_item_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (CorrectionViewHolder) convertView.getTag();
        }
        CorrectionRecord correctionRecord = records.get(position);

        // Loads the teacher avatar at 50 by 50, with the default head drawable given for both
        // trailing image arguments.
        imageLoader.displaySizedImage(holder.avatar, correctionRecord.getTeacherHeadPortrait(), 50, 50,
                imageLoader.getDefaultImage(holder.avatar, R.drawable.deafult_user_head_big),
                imageLoader.getDefaultImage(holder.avatar, R.drawable.deafult_user_head_big));

        holder.teacherName.setText(DisplayTextUtil.appendTeacherSuffix(context, correctionRecord.getTeacherName()));
        holder.subjectName.setText(EducationDictionary.getSubjectName(correctionRecord.getErrorSubjectId()));
        // getCorrectTime is used as epoch milliseconds.
        String temp = dateFormat.format(new Date(correctionRecord.getCorrectTime()));
        holder.correctTime.setText(temp);

        int textcolor;
        if (correctionRecord.isNewMessage()) {
            textcolor = context.getResources().getColor(R.color.black);
        } else {
            textcolor = context.getResources().getColor(R.color.gray_666666);
        }
        // 新的留言显示黑色，已读留言显示灰色
        holder.teacherName.setTextColor(textcolor);
        holder.teacherHint.setTextColor(textcolor);

        temp = correctionRecord.getErrorRecord().getMessageText();
        holder.messageText.setText(temp);

        // The record is set before setChecked because a reused row still has the holder's listener
        // attached. A state change here therefore runs CorrectionCheckListener against this
        // record, updating its flag, the callback and the background.
        holder.record = correctionRecord;
        boolean checked = correctionRecord.isChecked();
        // With checkCleared set, the box is forced off; if it was on, that listener then clears
        // the record's flag too.
        if (holder.adapter.checkCleared) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(checked);
        }
        holder.checkBox.setVisibility(holder.adapter.checkVisible ? View.VISIBLE : View.GONE);
        // The row background is not set here; it changes only when the listener sees a check
        // change.
        holder.checkBox.setOnCheckedChangeListener(holder.checkListener);

        return convertView;
    }
}
