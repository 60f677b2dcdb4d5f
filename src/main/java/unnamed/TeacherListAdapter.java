/*
 * Supplies the rows of a paged teacher list and asks for the next page when the last row of a full
 * page is reached. In that case it sends message 50 with the next page number to the handler and
 * returns a loading footer in place of that teacher's row. The loading flag then forces the next
 * row to be inflated fresh rather than reusing a view. Normal rows show the formatted name, the
 * portrait with its online state, the one-to-one icon, the school, and two counts with the number
 * highlighted. Each row also stores its position, teacher and check box as keyed tags for the
 * shared click listener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.Teacher;

import java.util.List;

public final class TeacherListAdapter extends BaseAdapter {
	private Context context;
	private Handler handler;
	private ImageLoader imageLoader;
	private List<Teacher> teachers;
	private View.OnClickListener itemClickListener;
	private int lastLoadedPosition;
	private boolean loading;
	private int pageSize;

	/**
	 * 名称为空时用 teacher_str 加序号，否则补上 teacher_str 后缀
	 */
	public static String formatTeacherName(Context context, String userName, int position) {
		// A null name becomes the teacher string followed by the position, so position 3 gives
		// that string then "3". A name that already contains the string is kept as is, and any
		// other name gets the string appended.
		if (userName == null) {
			return (String) context.getText(R.string.teacher_str) + position;
		}
		if (!userName.contains(context.getText(R.string.teacher_str))) {
			return userName + context.getText(R.string.teacher_str);
		} else {
			return userName;
		}
	}

	public final int getCount() {
		return teachers.size();
	}

	public final Object getItem(int position) {
		return teachers.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TeacherViewHolder holder = null;
		Teacher teacher = teachers.get(position);
		// A page ends at the last teacher when position + 1 is a multiple of pageSize, which must
		// be non-zero. With pageSize 10 and 20 teachers, position 19 triggers a request, and
		// lastLoadedPosition stops that same position from sending it again.
		if (position != lastLoadedPosition && (position + 1) % pageSize == 0
				&& position == teachers.size() - 1) {
			// Page numbers count from 1, so position 19 with pageSize 10 gives 19 / 10 + 2 = 3.
			int currentPage = position / pageSize + 2;
			AppLog.logInfo(this.getClass(), "update channel List  currentPage=\t" + currentPage);
			Message msg = Message.obtain(handler, 50, currentPage, 0);
			msg.sendToTarget();
			lastLoadedPosition = position;
			// 添加一个尾部
			LinearLayout footerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.search_list_item_layout, null);
			footerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// The inflated item layout is emptied and used only as a horizontally centered
			// container for a spinner and the loading text.
			footerLayout.removeAllViews();
			ProgressBar progressBar = new ProgressBar(context);
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(5, 0, 0, 0);
			textView.setText(R.string.loading_search_datas_text);
			footerLayout.addView(progressBar);
			footerLayout.addView(textView);
			// convertView may later be this footer, which has no holder tag, so the loading flag
			// makes the next getView inflate a real row.
			loading = true;
			convertView = footerLayout;
			return convertView;
		} else if (convertView == null || loading || (holder = (TeacherViewHolder) convertView.getTag()) == null) {

			// Creating a holder also attaches the shared itemClickListener to the container;
			// loading is cleared once a real row exists.
			holder = new TeacherViewHolder();
			LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.select_teachers_list_item, null);
			holder.container = (LinearLayout) itemLayout
					.findViewById(R.id.select_teachers_listview_item_relative);
			holder.portrait = (ImageView) itemLayout.findViewById(R.id.teacher_portrait);
			holder.container.setOnClickListener(itemClickListener);
			holder.nameText = (TextView) itemLayout
					.findViewById(R.id.select_teachers_list_item_teacher_name_text);
			holder.onlineState = (ImageView) itemLayout.findViewById(R.id.teacher_online_state_imageview);
			holder.oneToOneIcon = (ImageView) itemLayout.findViewById(R.id.teacher_one_to_one_imageview);
			holder.sourceText = (TextView) itemLayout
					.findViewById(R.id.select_teachers_list_item_teacher_source_and_teaching_suject);
			holder.resolvedCountText = (TextView) itemLayout
					.findViewById(R.id.select_teachers_list_item_teacher_resolve_questions_count_text);
			holder.praiseCountText = (TextView) itemLayout
					.findViewById(R.id.select_teachers_list_item_praise_count_text);
			holder.checkboxLayout = (RelativeLayout) itemLayout
					.findViewById(R.id.select_teachers_item_relative_checkbox);
			holder.checkBox = (CheckBox) itemLayout.findViewById(R.id.select_teachers_check_box);
			itemLayout.setTag(holder);
			convertView = itemLayout;
			loading = false;
		}

		// Tags are keyed by view ids so that code handling a container click can read the
		// position, teacher and check box from the container alone.
		holder.container.setTag(R.id.select_teachers_list_item_praise_count_text,
				Integer.valueOf(position)); // 设置索引
		holder.container.setTag(R.id.select_teachers_listview_item_relative, teacher);
		holder.container.setTag(R.id.select_teachers_check_box, holder.checkBox);

		// 设置用户名
		String userName = formatTeacherName(context, teacher.getRealName(), position);
		holder.nameText.setText(userName);
		// The formatted name is written back to the teacher, so on later binds it already contains
		// the suffix and the suffix is not added twice.
		teacher.setRealName(userName);
		String headUrl = teacher.getHeadPortraitPath();
		// The thumbnail path is the fallback when the head portrait path is empty.
		if (StringUtils.isEmpty(headUrl)) {
			headUrl = teacher.getThumbnailPicPath();
		}
		// Online status 1 gets the online marker and state 2 on the portrait; any other status
		// gets the offline marker and state 6.
		if (teacher.getOnlineStatus() == 1) {
			holder.onlineState.setBackgroundResource(R.drawable.online);
			imageLoader.setStateIcon(holder.portrait, 2);
		} else {
			holder.onlineState.setBackgroundResource(R.drawable.offline);
			imageLoader.setStateIcon(holder.portrait, 6);
		}
		// 加载头像
		imageLoader.displayImage(holder.portrait, headUrl, R.drawable.deafult_user_head_big, R.drawable.deafult_user_head_big);
		holder.checkBox.setChecked(teacher.isChecked());
		if (teacher.isOneToOneTeacher()) { // 一对一老师标志
			// The icon and the source text are reset for every teacher, so a recycled row does
			// not keep the values of a previous teacher.
			holder.oneToOneIcon.setVisibility(View.VISIBLE);
		} else {
			holder.oneToOneIcon.setVisibility(View.GONE);
		}
		String sourceAndSubject = teacher.getSchoolName();
		if (!StringUtils.anyBlank(new String[] { sourceAndSubject })) { // 学校学科
			holder.sourceText.setText(sourceAndSubject);
		} else {
			holder.sourceText.setText("");
		}
		holder.resolvedCountText.setText(highlightSuffix(context.getResources().getString(
				R.string.teacher_resolve_quesiton_count), teacher.getCourseNum()));
		holder.praiseCountText.setText(highlightSuffix(context.getResources().getString(
				R.string.teacher_get_praises_count), teacher.getFavourableNum()));
		return convertView;
	}

	/**
	 * Appends the number to the label and colors only the appended digits with a fixed ARGB color.
	 * For a label of length 5 and the number 12, the span covers indexes 5 to 7.
	 */
	private static CharSequence highlightSuffix(CharSequence questionText, int suffixText) {
		String src = questionText.toString();
		int startIndex = src.length();
		String content = src + suffixText;
		int endIndex = content.length();
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(content);
		// The exclusive-exclusive span keeps text inserted at either edge from taking the color.
		sb.setSpan(new ForegroundColorSpan(0xffC87216), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}
}
