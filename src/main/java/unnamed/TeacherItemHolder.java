/*
 * Caches the views of one teacher row, including its checkbox and the layout around it; the class
 * is public while its fields are package-private.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TeacherItemHolder {
	//整个Item
	LinearLayout itemLayout;
	//放老师头像
	ImageView portrait;
	//老师名字
	TextView nameText;
	//老师在线状态
	ImageView onlineState;
	//一对一标志
	ImageView oneToOneIcon;
	//老师来源
	TextView sourceSubject;
	//答疑问题数
	TextView resolveCount;
	//获赞
	TextView praiseCount;
	//CheckBox所在的RelativeLayout
	RelativeLayout checkboxLayout;
	//CheckBox
	CheckBox checkBox;
}
