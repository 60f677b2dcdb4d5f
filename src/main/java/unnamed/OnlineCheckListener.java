/*
 * Reacts to the online-only checkbox by storing the choice in the adapter and asking its handler
 * to reload page 1 of the teacher search with the current keyword.
 */
package unnamed;

import android.os.Message;
import android.widget.CompoundButton;

final class OnlineCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TeacherExpandableAdapter adapter;

	OnlineCheckListener(TeacherExpandableAdapter teacherExpandableAdapter) {
		adapter = teacherExpandableAdapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the state from the button itself; onlineOnly and searchType stay paired, with
		// checked meaning type 1 and unchecked type 0.
		adapter.onlineOnly = buttonView.isChecked();
		if (adapter.onlineOnly) {
			Message msg = new Message();
			adapter.searchType = 1;
			msg.arg1 = 1;
			//设置搜索类型（0全部1在线）
			msg.arg2 = adapter.searchType;
			//搜索关键字
			msg.obj = adapter.searchKeyword;
			msg.what = 5;
			adapter.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			adapter.searchType = 0;
			//设置要加载的页
			msg.arg1 = 1;
			//设置搜索类型（0全部1在线）
			msg.arg2 = adapter.searchType;
			//搜索关键字
			msg.obj = adapter.searchKeyword;
			msg.what = 5;
			adapter.handler.sendMessage(msg);
		}
	}
}
