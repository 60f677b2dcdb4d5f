/*
 * Handles clicks on the teacher list header and its items, branching on the clicked view's id. The
 * cancel and search-icon views must carry their GroupHeaderHolder as tag. The search icon toggles:
 * the first click opens the search box, and the second sends the search through the adapter's
 * handler. Item clicks pass straight to the adapter's teacher listener.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daltevan.android.threeminuteclassroom.R;

/**
 * 教师列表中，header 图标点击函数
 */
final class SearchClickListener implements View.OnClickListener {

	final TeacherExpandableAdapter adapter;

	SearchClickListener(TeacherExpandableAdapter teacherExpandableAdapter) {
		adapter = teacherExpandableAdapter;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.list_cancle_search_state_textview:
				// Leaving search restores the description and online-only row and hides the
				// keyboard; no reload message is sent here.
				adapter.searching = false;
				//显示热门老师
				GroupHeaderHolder holder = (GroupHeaderHolder) v.getTag();
				holder.describeText.setVisibility(View.VISIBLE);
				holder.searchInput.setVisibility(View.GONE);
				holder.onlineLayout.setVisibility(View.VISIBLE);
				holder.cancelButton.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(holder.searchInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.list_search_teachers_icon_layout:
				holder = (GroupHeaderHolder) v.getTag();
				// A hidden cancel button means the header is not in search mode yet, so this click
				// opens the search box instead of searching.
				if (holder.cancelButton.getVisibility() == View.GONE) {
					//标识处于搜索状态
					adapter.searching = true;
					holder.describeText.setVisibility(View.GONE);
					holder.searchInput.setVisibility(View.VISIBLE);
					holder.searchInput.setFocusable(true);
					holder.searchInput.setFocusableInTouchMode(true);
					// Focus is requested before showSoftInput so the keyboard opens on the search
					// box.
					holder.searchInput.requestFocus();
					InputMethodManager inputManager =
							(InputMethodManager) holder.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(holder.searchInput, 0);

					holder.cancelButton.setVisibility(View.VISIBLE);
					holder.onlineLayout.setVisibility(View.GONE);
				} else {
					//标识不处于搜索状态
					adapter.searching = false;

					// The trimmed text becomes the adapter's stored keyword, which the online
					// checkbox reuses for its later reloads.
					adapter.searchKeyword = holder.searchInput.getText().toString().trim();

					//搜索
					Message msg = new Message();
					//设置要加载的页
					msg.arg1 = 1;
					//设置搜索类型（0全部1在线）
					msg.arg2 = adapter.searchType;
					msg.obj = adapter.searchKeyword;
					msg.what = 5;
					adapter.handler.sendMessage(msg);
					InputMethodManager imm1 = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm1.hideSoftInputFromWindow(holder.searchInput.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				break;
			case R.id.select_teachers_listview_item_relative:
				adapter.teacherClickListener.onItemClick(v);
				break;
		}
	}
}
