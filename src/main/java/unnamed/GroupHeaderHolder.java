/*
 * Holds one teacher-list group header's views and its owning adapter, so listeners that read it
 * from a view's tag can switch the header between search and normal display.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * GroupView中存储Header中的View
 */
final class GroupHeaderHolder {
	//老师列表头展示"我的老师"、"热门推荐"的描述文字
	TextView describeText = null;
	//搜索框
	EditText searchInput = null;
	//取消按钮
	TextView cancelButton = null;
	//只看在线老师的布局
	LinearLayout onlineLayout = null;
	//是否只看在线老师
	CheckBox onlineCheckBox = null;
	//搜索图标按钮
	LinearLayout searchIcon = null;
	final TeacherExpandableAdapter adapter;

	GroupHeaderHolder(TeacherExpandableAdapter teacherExpandableAdapter) {
		adapter = teacherExpandableAdapter;
	}
}
