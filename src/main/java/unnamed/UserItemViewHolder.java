/*
 * Caches the name text and delete button of one user row, looked up once per inflated row.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

final class UserItemViewHolder {
	
	/**
	 * 用户名称TextView
	 */
	TextView nameTextView;
	/**
	 * 删除按钮
	 */
	ImageButton deleteButton;
	final UserListAdapter owner;

	UserItemViewHolder(UserListAdapter userListAdapter) {
		this.owner = userListAdapter;
	}
}
