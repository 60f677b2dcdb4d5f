package unnamed;

import android.view.View;

import com.daltevan.android.common.model.User;

/**
 * 类说明:用户操作回调接口
 * 
 */
public interface UserActionCallback {

	/**
	 * 用户操作回调方法
	 * 
	 * @param view
	 * @param user
	 */
	void onUserAction(View view,User user);
}
