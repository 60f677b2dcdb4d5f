/*
 * Serves both each user row and its delete button, passing the tapped view and its tagged User to
 * the adapter's callback. A null callback or a non-User tag does nothing.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;

final class UserItemClickListener implements View.OnClickListener {

	final UserListAdapter adapter;

	UserItemClickListener(UserListAdapter userListAdapter) {
		this.adapter = userListAdapter;
	}

	public final void onClick(View v) {
		// 回调方法决断
		if (this.adapter.userActionCallback == null || !(v.getTag(R.layout.login_user_item_layout) instanceof User)) {
			return;
		}
		this.adapter.userActionCallback.onUserAction(v,(User)v.getTag(R.layout.login_user_item_layout));
	}
}
