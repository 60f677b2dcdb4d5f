/*
 * Shows one row per subject with its name, its unreviewed and wrong-question counts, and the time
 * of its last change. getView recycles rows through a SubjectItemHolder kept in the view's tag,
 * greys out subjects with no wrong questions and highlights the unreviewed count in red.
 * formatSubjectTime turns the change time into one of three forms: a period-of-day label with
 * HH:mm for today, a yesterday label, or a yyyy-MM-dd date. It uses the two shared static
 * formatters.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.SubjectInformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 门类列表适配器
 */
@SuppressLint("SimpleDateFormat")
public final class SubjectListAdapter extends BaseAdapter {
	// 列表适配器呈现的数据
	private List<SubjectInformation> subjects = new ArrayList<SubjectInformation>();

	// 将Date转换为指定形式的String
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Both formatters are static, so every adapter instance and formatSubjectTime share the same
	 * two objects.
	 */
	static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * 保存科目
	 * @param subjectList 科目列表（SubjectInformation）
	 */
	public final void setSubjects(List<SubjectInformation> subjectList) {
		// Keeps the given list itself rather than a copy; callers must call notifyDataSetChanged
		// for the rows to redraw.
		subjects = subjectList;
	}

	public final int getCount() {
		return subjects.size();
	}

	/**
	 * 获取指定位置的数据
	 */
	public final Object getItem(int position) {
		return subjects.get(position);
	}

	/**
	 * 获取指定位置Item的Id
	 */
	public final long getItemId(int position) {
		// Positions double as ids, so ids change when the list is replaced.
		return position;
	}


	/**
	 * 获取指定位置的Item
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		SubjectItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_item_layout, null);

			// The holder is stored as the row's tag so the else branch can fetch the same views
			// when the row is reused.
			holder = new SubjectItemHolder(this);
			//科目“化学、物理、语文”等字样所在控件
			holder.nameText = (TextView) convertView.findViewById(R.id.subject_item_name);
			//“未复习：0/ 错题本：0”所在控件
			holder.countText = (TextView) convertView.findViewById(R.id.subject_item_count);
			//“今天,昨天"等等文字所在控件
			holder.timeText = (TextView) convertView.findViewById(R.id.subject_item_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (SubjectItemHolder) convertView.getTag();
		}
		//当前位置的科目
		SubjectInformation subject = subjects.get(position);
		//未复习错题本的数量
		int unReviewNum = subject.getUnReviewCount();
		//错题本的数量
		int errorQuestionCount = subject.getErrorQuestionCount();
		// A subject with zero wrong questions gets a gray_888888 name and count; otherwise the
		// name uses black and the count gray_666666.
		int subjectNameTextColor = 0;
		int unReviewErrorNumTextColor = 0;
		//若错题本的数量为0
		if(errorQuestionCount == 0) {
			subjectNameTextColor = parent.getContext().getResources().getColor(R.color.gray_888888);
			unReviewErrorNumTextColor = parent.getContext().getResources().getColor(R.color.gray_888888);
		} else {
			subjectNameTextColor = parent.getContext().getResources().getColor(R.color.black);
			unReviewErrorNumTextColor = parent.getContext().getResources().getColor(R.color.gray_666666);
		}
		holder.nameText.setTextColor(subjectNameTextColor);
		holder.countText.setTextColor(unReviewErrorNumTextColor);
		// With unreviewed questions the count line is a coloured span; with none it uses a string
		// holding only the wrong-question count.
		if (unReviewNum != 0) {
			//字符串：“未复习：x/错题本：x”
			String head = parent.getContext().getString(R.string.deguacus_review_count,
					Integer.toString(unReviewNum), Integer.toString(errorQuestionCount));
			// The formatted head must contain a '/' past index 1; otherwise indexOf returns -1 and
			// setSpan rejects the range.
			SpannableStringBuilder style=new SpannableStringBuilder(head);
			//使未复习的颜色为红色
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffff0000);
			//未复习数量所在head的位置是1到该字符串中第一个‘/’在head中的位置（不包含‘/’）。
			style.setSpan(foregroundColorSpan, 1,head.indexOf("/"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.countText.setText(style);
		} else {
			holder.countText.setText(parent.getContext().getString(R.string.deguacus_count,
					Integer.toString(errorQuestionCount)));
		}
		//此处的"科目"为“化学、物理、语文”等中公共的"科目"字样（如：化学科目）
		holder.nameText.setText(EducationDictionary.getSubjectName(subject.getSubjectId()));
		// A subject with no change yet (time 0) shows no time.
		holder.timeText.setText(subject.getModifyLastTime() == 0 ? ""
				: formatSubjectTime(parent.getContext(), new Date(subject.getModifyLastTime())));
		return convertView;
	}

	/**
	 *	科目列表中的，“今天，昨天”的显示逻辑。
	 * @param context 使用字符文本的Activity的Context
	 * @param date 更新的时间
	 * @return 今天显示时段和时间，昨天显示“昨天”，更早显示日期
	 */
	public static String formatSubjectTime(Context context, Date date) {
		// Compares the date with the current time by year and day of year, in the default calendar
		// and time zone.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		Calendar now = Calendar.getInstance();
		int subYear = cal.get(Calendar.YEAR);
		int nowYear = now.get(Calendar.YEAR);
		int subDay = cal.get(Calendar.DAY_OF_YEAR);
		int nowDay = now.get(Calendar.DAY_OF_YEAR);
		//为今天
		if (subYear == nowYear && subDay == nowDay) {
			int subTimeTextResId = R.string.forenoon_text;
			// Every hour from 0 to 23 falls in exactly one range below; for example 12 gives the
			// noon label, while 3 and 22 give night.
			Integer hour = cal.get(Calendar.HOUR_OF_DAY);
			if (4 <= hour && hour < 8) {
				subTimeTextResId = R.string.morning_text;
			} else if (8 <= hour && hour < 11) {
				subTimeTextResId = R.string.forenoon_text;
			} else if (11 <= hour && hour < 13) {
				subTimeTextResId = R.string.noon_text;
			} else if (13 <= hour && hour < 18) {
				subTimeTextResId = R.string.afternoon_text;
			} else if (18 <= hour || hour < 4) {
				subTimeTextResId = R.string.night_text;
			}
			//时段加上“HH:mm”格式的时间
			return context.getString(R.string.subject_sub_time_text,
					context.getString(subTimeTextResId),
					timeFormat.format(date));
		} else if (subYear == nowYear && subDay + 1 == nowDay) {
			//为昨天
			return context.getString(R.string.yesterday_text);
		} else {
			//为之前的某一天
			return SubjectListAdapter.dateFormat.format(date);
		}
	}
}
