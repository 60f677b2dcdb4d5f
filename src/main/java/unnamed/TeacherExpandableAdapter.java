/*
 * Expandable list adapter for choosing teachers. Group 0 shows the user's own teachers and group 1
 * the recommended teachers under a search header, and each group's rows come from one inner list
 * of groups. Child rows bind Teacher fields into a recycled holder. When a row closes a full page
 * of ten, the adapter posts message 5 to the handler with the page, search type and keyword, and
 * shows a loading row in that row's place. The header and the rows share one click listener, which
 * finds the holder, teacher and checkbox through view tags; the search state lives in package
 * fields that this listener and the checkbox listener can reach.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.Teacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师列表适配器
 * 此类中只存老师信息
 */
public final class TeacherExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Package-visible, like context, handler and the search fields, so the listeners built with
	 * this adapter can read it.
	 */
	OnTeacherClickListener teacherClickListener;
	/**
	 * One shared loader from getInstance; before each displayImage call the corner type is set on
	 * that image view.
	 */
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Receives the page-load requests as message 5; the constructor replaces the null default.
	 */
	Handler handler = null;
	/**
	 * The outer index is the group position. The list starts empty, so getGroupCount returns 0
	 * until setGroups is called.
	 */
	private List<List<Teacher>> groups = new ArrayList<List<Teacher>>();
	// 老师的频道数量
	private int channelCount;
	boolean onlineOnly = false;

	/**
	 * Read on every getGroupView call, so a change shows in the header only once the list binds it
	 * again.
	 */
	boolean searching = false;
	// 搜索类型 （全部 、在线）
	int searchType = 0;
	// 搜索关键字
	String searchKeyword = "";

	/**
	 * Only stores references and fetches the inflater and loader. channelCount stays 0 until it is
	 * set, and the paging check then compares rows against -1, so every last loaded row at the end
	 * of a block of ten asks for more.
	 */
	public TeacherExpandableAdapter(Context context, Handler handler, OnTeacherClickListener teacherClickListener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance(context);
		this.handler = handler;
		this.teacherClickListener = teacherClickListener;
	}

	/**
	 * Nothing is notified here; the list shows the new groups only after its caller triggers a
	 * redraw.
	 */
	public final void setGroups(List<List<Teacher>> list) {
		// The list is cast to ArrayList and cloned, so callers must pass an ArrayList; the clone
		// is shallow, so the inner lists and Teacher objects are still shared with the caller.
		groups = (ArrayList<List<Teacher>>) ((ArrayList<List<Teacher>>) list).clone();
	}

	/**
	 * Total teacher count, used as the stop point for paging: with channelCount 20 and 20 rows
	 * loaded, row 19 equals channelCount - 1 and sends no request.
	 */
	public final void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}

	public final int getGroupCount() {
		return groups.size();
	}

	/**
	 * Throws if groupPosition is outside groups; an empty inner list gives 0 children.
	 */
	public final int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).size();
	}

	/**
	 * Always returns null, so items cannot be fetched through the adapter; rows read Teacher
	 * objects from groups directly and pass them on through view tags.
	 */
	public final Object getGroup(int groupPosition) {
		return null;
	}

	public final Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Returns the child position alone, so rows at the same position in both groups share an id;
	 * hasStableIds reports false.
	 */
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final boolean hasStableIds() {
		return false;
	}

	@SuppressLint("InflateParams")
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHeaderHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the list supplies the layout params.
			convertView = inflater.inflate(R.layout.select_teachers_list_famous_header_layout, null);
			holder = new GroupHeaderHolder(this);
			holder.describeText = (TextView) convertView.findViewById(R.id.list_recommend_famouse_teachers_describe_text);
			// 取消按钮
			holder.cancelButton = (TextView) convertView.findViewById(R.id.list_cancle_search_state_textview);
			// Listeners are attached only when a header is first inflated. Recycled headers keep
			// them, so the adapter's single shared listener instances handle every header.
			holder.cancelButton.setOnClickListener(clickListener);
			// 搜索框
			holder.searchInput = (EditText) convertView.findViewById(R.id.list_search_teachers_input_eidt_text);
			// 只看在线老师布局
			holder.onlineLayout = (LinearLayout) convertView.findViewById(R.id.list_choose_the_online_teacher_layout);
			// 只看在线老师
			holder.onlineCheckBox = (CheckBox) convertView.findViewById(R.id.list_choose_online_teachers_radio_btn);
			holder.onlineCheckBox.setOnCheckedChangeListener(checkListener);
			// 搜索按钮
			holder.searchIcon = (LinearLayout) convertView.findViewById(R.id.list_search_teachers_icon_layout);
			holder.searchIcon.setOnClickListener(clickListener);

			convertView.setTag(holder);
		} else {
			// Recycled headers reuse the holder stored in their tag instead of looking up the
			// views again.
			holder = (GroupHeaderHolder) convertView.getTag();
		}

		// 显示我的老师描述
		if (groupPosition == 0) {
			holder.describeText.setText(R.string.my_teachers_describe_text_str);
			holder.describeText.setVisibility(View.VISIBLE);
			holder.cancelButton.setVisibility(View.GONE);

			holder.searchInput.setVisibility(View.GONE);
			holder.onlineLayout.setVisibility(View.GONE);
			holder.searchIcon.setVisibility(View.GONE);
		}
		// 显示常见老师描述
		else if (groupPosition == 1) {
			holder.describeText.setText(R.string.recommend_famouse_teachers_describe_text_str);
			// 没有搜索
			if (!searching) {
				// 描述
				holder.describeText.setVisibility(View.VISIBLE);
				// The cancel button and search icon carry the holder as their tag, so
				// SearchClickListener can reach the sibling views from the clicked view.
				holder.cancelButton.setTag(holder);
				// 取消搜索
				holder.cancelButton.setVisibility(View.GONE);
				// 搜索框
				holder.searchInput.setVisibility(View.GONE);
				// 只看在线
				holder.onlineLayout.setVisibility(View.VISIBLE);
			}
			// 搜索中
			else {
				// 描述
				holder.describeText.setVisibility(View.GONE);
				holder.cancelButton.setTag(holder);
				// 取消搜索
				holder.cancelButton.setVisibility(View.VISIBLE);
				// 搜索框
				holder.searchInput.setVisibility(View.VISIBLE);
				// Re-applied on every bind while searching, so a recycled header rebuilt during a
				// search keeps the input box focused.
				holder.searchInput.setFocusable(true);
				holder.searchInput.setFocusableInTouchMode(true);
				holder.searchInput.requestFocus();
				// 只看在线
				holder.onlineLayout.setVisibility(View.GONE);
			}
			// 搜索按钮
			holder.searchIcon.setVisibility(View.VISIBLE);
			// Tagged on every bind of group 1, in both search states; group 0 leaves the tags as
			// they were.
			holder.searchIcon.setTag(holder);
		}
		return convertView;
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("unchecked")
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
	                               ViewGroup parent) {
		View convertView = view;
		// Throws if the group or child index is out of range; getChildrenCount defines the valid
		// range.
		List<Teacher> list_teacher = groups.get(groupPosition);
		// For the paging check after this fetch, a request is made when this row is the last one
		// loaded and closes a block of ten (positions 9, 19, ...) but is not the final teacher at
		// channelCount - 1. With channelCount 25 and 20 rows loaded, row 19 asks for page 3.
		Teacher teacher = list_teacher.get(childPosition);

		// 已显示到当前页的最后一个Item（或列表为空）时，加载下一页
		if ((childPosition != (channelCount - 1) && (childPosition + 1) % 10 == 0)
				&& childPosition == (list_teacher.size() - 1) || list_teacher.isEmpty()) {
			// Pages hold 10 rows and the first page is 1. So the next page after row 9 is 9 / 10 +
			// 2 = 2, and after row 19 it is 3.
			int currentPage = childPosition / 10 + 2;
			// Only reached here through the empty-list branch, so an empty list asks for page 1.
			if (childPosition == 0) {
				currentPage = 1;
			}

			AppLog.logInfo(getClass(), "update channel List  currentPage=\t" + currentPage);
			AppLog.logInfo(getClass(), "categoryList.get(groupPosition).getChannelsNum()>>>   "
					+ channelCount + " channelList.size()>>> " + list_teacher.size());
			// 执行加载数据的操作
			Message msg = new Message();
			// The handler gets the page in arg1, the search type in arg2 and the keyword in obj,
			// so the next page follows the current search. The message is sent on every bind of
			// that row, so binding it again before new rows arrive sends another request.
			msg.arg1 = currentPage;
			msg.arg2 = searchType;
			msg.obj = searchKeyword;
			msg.what = 5;
			handler.sendMessage(msg);

			// 显示进度
			LinearLayout loadingLayout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.search_list_item_layout, null);
			loadingLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// The inflated layout's own children are removed; only the container is kept, and a
			// progress bar and text are added to it in code.
			loadingLayout.removeAllViews();
			ProgressBar progressBar = new ProgressBar(context);
			TextView footerText = new TextView(context);
			footerText.setGravity(Gravity.CENTER);
			footerText.setPadding(5, 0, 0, 0);
			footerText.setText(R.string.loading_search_datas_text);
			loadingLayout.addView(progressBar);
			loadingLayout.addView(footerText);
			// The last loaded teacher is shown as this loading row instead of its own data until
			// the list binds it again.
			return loadingLayout;
		}
		TeacherItemHolder holder;
		// The tag is checked as well as convertView, because a recycled view may be the loading
		// row, which carries no tag.
		if (convertView == null || (holder = (TeacherItemHolder) convertView.getTag()) == null) {
			LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.select_teachers_list_item, null);
			holder = new TeacherItemHolder();
			holder.itemLayout = (LinearLayout) itemLayout.findViewById(R.id.select_teachers_listview_item_relative);
			holder.portrait = (ImageView) itemLayout.findViewById(R.id.teacher_portrait);
			// The shared listener is attached once for each inflated row; the tags set on every
			// bind tell it which teacher and position the row shows now.
			holder.itemLayout.setOnClickListener(clickListener);
			holder.nameText = (TextView) itemLayout.findViewById(R.id.select_teachers_list_item_teacher_name_text);
			holder.onlineState = (ImageView) itemLayout.findViewById(R.id.teacher_online_state_imageview);
			holder.oneToOneIcon = (ImageView) itemLayout.findViewById(R.id.teacher_one_to_one_imageview);
			holder.sourceSubject = (TextView) itemLayout.findViewById(R.id.select_teachers_list_item_teacher_source_and_teaching_suject);
			holder.resolveCount = (TextView) itemLayout.findViewById(R.id.select_teachers_list_item_teacher_resolve_questions_count_text);
			holder.praiseCount = (TextView) itemLayout.findViewById(R.id.select_teachers_list_item_praise_count_text);
			holder.checkboxLayout = (RelativeLayout) itemLayout.findViewById(R.id.select_teachers_item_relative_checkbox);
			holder.checkBox = (CheckBox) itemLayout.findViewById(R.id.select_teachers_check_box);
			itemLayout.setTag(holder);
			convertView = itemLayout;
		}

		// ListView 放进行参数传递
		holder.itemLayout.setTag(R.id.select_teachers_list_item_praise_count_text, childPosition);
		holder.itemLayout.setTag(R.id.select_teachers_listview_item_relative, teacher);
		//将CheckBox放置在view的Tag中，以便点击Item时，其Tag中得到该CheckBox
		holder.itemLayout.setTag(R.id.select_teachers_check_box, holder.checkBox);

		// 老师的名称==============================================
		String text = teacher.getRealName();
		if (text == null) {
			// With no name, a placeholder is built from the teacher string plus the row position,
			// such as the teacher text followed by 3. It is written back to the model below, so
			// later binds keep it.
			text = context.getString(R.string.teacher_str) + childPosition;
		} else if (!text.contains(context.getText(R.string.teacher_str))) {
			// The teacher string is appended only when it is missing, so rebinding the same
			// teacher never adds it twice.
			text = text + context.getText(R.string.teacher_str);
		}
		holder.nameText.setText(text);
		teacher.setRealName(text);

		// ================================
		String imegUrl = teacher.getHeadPortraitPath();
		if (StringUtils.isEmpty(imegUrl)) {
			imegUrl = teacher.getThumbnailPicPath();
		}

		// Only status 1 counts as online; any other value gets the offline icon and corner type.
		if (teacher.getOnlineStatus() == 1) {
			holder.onlineState.setBackgroundResource(R.drawable.online);
			// Online and offline portraits use different corner types, 2 and 6.
			imageLoader.setCornerType(holder.portrait, 2);
		} else {
			holder.onlineState.setBackgroundResource(R.drawable.offline);
			imageLoader.setCornerType(holder.portrait, 6);
		}
		// 老师的头像
		imageLoader.displayImage(holder.portrait, imegUrl, R.drawable.default_teacher_big, R.drawable.default_teacher_big);
		// checkbox
		holder.checkBox.setChecked(teacher.isChecked());
		// 获取一对一的老师
		if (teacher.isOneToOneTeacher()) {
			// Visibility is set in both branches because a recycled row would otherwise keep the
			// previous teacher's icon state.
			holder.oneToOneIcon.setVisibility(View.VISIBLE);
		} else {
			holder.oneToOneIcon.setVisibility(View.GONE);
		}

		// teacher来源和所教科目
		String source_subject = teacher.getSchoolName();
		// An empty source clears the previous text on a recycled view.
		if(!StringUtils.isEmpty(source_subject)){
			holder.sourceSubject.setText(source_subject);
		} else {
			holder.sourceSubject.setText("");
		}
		//答疑问题数量
		CharSequence courseNumText =	buildColoredCount(context.getResources().getString(R.string.teacher_resolve_quesiton_count), teacher.getCourseNum());
		// The value is a Spannable, so only the number is drawn in the accent color.
		holder.resolveCount.setText(courseNumText);
		//获赞
		CharSequence favourateNumText= buildColoredCount(context.getResources().getString(R.string.teacher_get_praises_count), teacher.getFavourableNum());
		holder.praiseCount.setText(favourateNumText);
		return convertView;
	}

	/**
	 * 在前缀字符串后拼接数字，并将拼接的数字部分设为指定颜色
	 * @param prefixStr 前缀字符串
	 * @param count 要拼接的数字
	 **/
	private static CharSequence buildColoredCount(CharSequence prefixStr,int count){
		// Only the digits appended after the prefix get the color. Example: a 3-char prefix and
		// count 42 color the range [3, 5).
		String prefix = prefixStr.toString();
		int prefixLength =prefix.length();
		// Appending an int gives its decimal text, so a count of -3 adds "-3" and the minus sign
		// is colored as well.
		prefix+=count;
		int totalLength = prefix.length();
		SpannableStringBuilder style=new SpannableStringBuilder();
		style.append(prefix);
		//设置部分文字颜色
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFC87216);
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
		style.setSpan(foregroundColorSpan, prefixLength, totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * Every child is selectable, including the loading row.
	 */
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Shared by header buttons and item rows; dispatch happens on view id.
	 */
	private View.OnClickListener clickListener = new SearchClickListener(this);

	// 只看在线老师
	private CompoundButton.OnCheckedChangeListener checkListener = new OnlineCheckListener(this);

}
