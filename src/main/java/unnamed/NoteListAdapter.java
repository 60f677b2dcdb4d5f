/*
 * Lists class notes, drawing each row from the note's first page. Type 3 rows show the title,
 * grade plus subject, and knowledge names. Type 4 rows show a teacher-sent title, teacher, school,
 * subject and an evaluation icon with its label. Every row ends with a time label relative to
 * today. setNotes replaces the held list, and rows are recycled through a NoteViewHolder kept in
 * the view tag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ClassNote;
import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public final class NoteListAdapter extends BaseAdapter {
	/**
	 * setNotes copies elements into this list, so later adds or removes on the caller's list do
	 * not reach the adapter.
	 */
	private List<ClassNote> notes = new ArrayList<ClassNote>();
	private Context context;

	/**
	 * Only swaps the data; a redraw needs notifyDataSetChanged called afterwards.
	 */
	public final void setNotes(List<ClassNote> notes) {
		this.notes.clear();
		this.notes.addAll(notes);
	}

	@Override
	public final int getCount() {
		return this.notes.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.notes.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		NoteViewHolder holder;
		ClassNotePage page;
		int type;
		String kp;

		// Captured from the first parent seen and reused for string lookups in the type 4 branch
		// and the time label.
		if (context == null) {
			context = parent.getContext();
		}

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.notes_item_layout, null);
			holder = new NoteViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.notes_item_name);
			holder.titleView.setSingleLine(true);
			// valueOf("END") resolves to TruncateAt.END, so long text ends in an ellipsis on one
			// line.
			holder.titleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			holder.knowledgeView = (TextView) convertView
					.findViewById(R.id.notes_item_knowledge);
			holder.knowledgeView.setSingleLine(true);
			holder.knowledgeView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			holder.gradeView = (TextView) convertView
					.findViewById(R.id.notes_item_grade);
			holder.schoolView = (TextView) convertView
					.findViewById(R.id.notes_item_school_tv);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.notes_item_time);
			holder.statusImage = (ImageView) convertView
					.findViewById(R.id.status_img);
			holder.uploadImage = (ImageView) convertView
					.findViewById(R.id.upload_img);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.notes_item_status_iv);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.notes_item_status_tv);
			holder.subjectView = (TextView) convertView
					.findViewById(R.id.notes_item_subject);
			convertView.setTag(holder);
		} else {
			holder = (NoteViewHolder) convertView.getTag();
		}

		ClassNote note = this.notes.get(position);
		// Every note needs at least one page; an empty page list throws here.
		page = (ClassNotePage) note.getPages().get(0);
		type = note.getNoteType();
		// Each branch sets the visibility of its views explicitly because a recycled row may last
		// have shown the other type.
		if (type == 3) {
			holder.titleView.setText(page.getTitle());

			holder.gradeView.setText((EducationDictionary
					.getGradeName(page.getGrade()) + EducationDictionary
					.getSubjectName(page.getSubjectId())));

			// 知识点数据处理
			kp = note.getKnowledgeNames();
			if (!StringUtils.isEmpty(kp)) {
				// Example: "Fractions,Decimals" becomes "Fractions Decimals"; the trailing space
				// left by the loop is trimmed.
				String[] knowledge = kp.split(",");
				StringBuffer buffer = new StringBuffer();
				for (String kname : knowledge) {
					buffer.append(kname + " ");
				}

				kp = buffer.toString().trim();
			}

			holder.knowledgeView.setText(kp);
			holder.knowledgeView.setVisibility(View.VISIBLE);
			// 隐藏部分控件
			holder.statusIcon.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.GONE);
			holder.schoolView.setVisibility(View.GONE);
			holder.subjectView.setVisibility(View.GONE);
		} else if (type == 4) {
			holder.schoolView.setVisibility(View.VISIBLE);
			holder.subjectView.setText(EducationDictionary.getSubjectName(page.getSubjectId()));
			holder.titleView.setText(context
					.getString(R.string.teacher_send_message_divider)
					+ page.getTitle());

			holder.gradeView.setText(DisplayTextUtil.appendTeacherSuffix(context,
					page.getTeacherName()));
			holder.schoolView.setText(page.getSchoolName());
			holder.knowledgeView.setVisibility(View.GONE);
			// 显示部分控件
			if (note.getEvaluateStatus() == 0) {
				// Status 0 shows the not-evaluated text with no icon; 4, 1 and 2 show the good,
				// bad and ordinary stars with matching labels.
				holder.statusIcon.setVisibility(View.GONE);
				holder.statusIcon.setImageDrawable(null);
				holder.statusView.setText(R.string.evaluate_none_text);
			} else if (note.getEvaluateStatus() == 4) {
				holder.statusIcon
						.setImageResource(R.drawable.dialog_star_good);
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusView.setText(R.string.good);
			} else if (note.getEvaluateStatus() == 1) {
				holder.statusIcon.setImageResource(R.drawable.dialog_star_bad);
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusView.setText(R.string.bad);
			} else if (note.getEvaluateStatus() == 2) {
				holder.statusIcon
						.setImageResource(R.drawable.dialog_star_ordinary);
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusView.setText(R.string.kind);
			}
			holder.statusView.setVisibility(View.VISIBLE);
			holder.subjectView.setVisibility(View.VISIBLE);
		}

		long timeInMillis;
		// Type 3 notes are dated by course start, any other type by send time.
		if (note.getNoteType() == 3) {
			timeInMillis = page.getStartCourseTime();
		} else {
			timeInMillis = page.getSendTime();
		}

		// Today: time of day and clock time; yesterday: label; otherwise the date
		Date date = new Date(timeInMillis);
		Calendar noteTime = Calendar.getInstance();
		noteTime.setTime(date);
		Calendar now = Calendar.getInstance();
		int noteDay = noteTime.get(Calendar.DAY_OF_YEAR);
		int today = now.get(Calendar.DAY_OF_YEAR);
		String timeText;
		// Day of year is compared only within the same year, so a note from another year always
		// shows the full date.
		if (noteTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			if (noteDay == today) {
				// Forenoon is only a starting value; the branches below cover every hour from 0 to
				// 23, so one of them always replaces it.
				int periodRes = R.string.forenoon_text;
				int hour = noteTime.get(Calendar.HOUR_OF_DAY);
				// Example: 07:30 gives hour 7, the morning label; 02:15 gives hour 2, which counts
				// as night together with 18 and later.
				if (4 <= hour && hour < 8) {
					periodRes = R.string.morning_text;
				} else if (8 <= hour && hour < 11) {
					periodRes = R.string.forenoon_text;
				} else if (11 <= hour && hour < 13) {
					periodRes = R.string.noon_text;
				} else if (13 <= hour && hour < 18) {
					periodRes = R.string.afternoon_text;
				} else if (18 <= hour || hour < 4) {
					periodRes = R.string.night_text;
				}
				// Fills the subject_sub_time_text format with the period label and the HH:mm time,
				// for example the afternoon label and 14:05.
				timeText = this.context.getString(R.string.subject_sub_time_text,
						this.context.getString(periodRes), timeFormat.format(date));
			} else if (noteDay + 1 == today) {
				// Reached when the note's day of year is exactly one less than today's in the same
				// year.
				timeText = this.context.getString(R.string.yesterday_text);
			} else {
				timeText = dateFormat.format(date);
			}
		} else {
			timeText = dateFormat.format(date);
		}

		holder.timeView.setText(timeText);
		return convertView;
	}

	/**
	 * Shared by every adapter instance and formatted in the device's default time zone and locale.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
}
