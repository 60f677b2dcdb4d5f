/*
 * Shows users by username in rows with a delete button, keeping its own copy of the list for
 * count, items and binding. The row and its delete button share one click listener. Each bind tags
 * both with the row's User under the layout id, so the listener can tell which user and which view
 * was tapped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明:用户列表适配器
 * 
 */
public final class UserListAdapter extends ArrayAdapter {

	private Context context;
	
	private List<User> users = new ArrayList<User>();
	
	/**
	 * 用户动作回调接口
	 */
	UserActionCallback userActionCallback;
	
	/**
	 * 用户列表项点击事件监听器
	 */
	private View.OnClickListener itemClickListener = new UserItemClickListener(this);
	
	public UserListAdapter(Context context,List<User> users, UserActionCallback userActionCallback) {
		// getCount, getItem and getView read the adapter's own copy rather than the list given to
		// the superclass.
		super(context, R.layout.login_user_item_layout, users);
		this.users.addAll(users);
		this.context = context;
		this.userActionCallback = userActionCallback;
	}
	

	@Override
	public Object getItem(int position) {
		return (User)users.get(position);
	}

	/**
	 * Replaces only the adapter's own copy; callers need notifyDataSetChanged to refresh rows.
	 */
	public void setUsers(List<User> users) {
		this.users.clear();
		this.users.addAll(users);
	}
	
	@Override
	public int getCount() {
		return this.users.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		UserItemViewHolder holder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.login_user_item_layout,null);
			holder = new UserItemViewHolder(this);
			holder.nameTextView = (TextView)convertView.findViewById(R.id.login_user_item_name);
			holder.deleteButton = (ImageButton)convertView.findViewById(R.id.login_user_item_del_button);
			holder.deleteButton.setOnClickListener(this.itemClickListener);		
			convertView.setOnClickListener(this.itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (UserItemViewHolder)convertView.getTag();
		}
		
		User user = users.get(position);
		// Both tags are reset on every bind because a recycled row and its button still carry the
		// previous user.
		holder.deleteButton.setTag(R.layout.login_user_item_layout,user);
		convertView.setTag(R.layout.login_user_item_layout,user);
		holder.nameTextView.setText(user.getUsername());
		return convertView;
	}
}
