/*
 * Signs a user in with a phone number or email and a password, and offers remembered accounts in a
 * drop-down on the username field. onCreate builds the adapter over userList and starts
 * LoginUserLoader on its own thread. Picking an account goes through fillUserFields, which keeps
 * the real password in cachedPassword and shows only asterisks. A login tap validates the input
 * and hands it to LoginRequestThread, and callback4 is exposed through getCallback. A successful
 * registration result ends in enterAfterLogin, which starts the push-service mapping and leaves
 * this screen.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.service.PushMessageService;
import com.daltevan.android.threeminuteclassroom.ui.MainActivity;
import com.daltevan.android.threeminuteclassroom.widget.EditTextWithDel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFocusChangeListener;
import unnamed.ClassroomDbHelper;
import unnamed.ImageLoader;
import unnamed.LoginCallback;
import unnamed.LoginPasswordWatcher;
import unnamed.LoginPhoneWatcher;
import unnamed.LoginRequestThread;
import unnamed.LoginUserLoader;
import unnamed.RequestCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserActionCallback;
import unnamed.UserListAdapter;
import unnamed.RemoteApiService;

/**
 * 登录
 */
@SuppressLint("HandlerLeak")
public class LoginAct extends GeneralActivityParent implements
		View.OnClickListener, UserActionCallback {

	/** 输入用户名布局 */
	@ViewInject(value = R.id.login_user_name_ll)
	private LinearLayout userNameLayout;
	/** 输入用户名 */
	@ViewInject(value = R.id.login_user_name)
	private EditTextWithDel userNameEdit;
	/** 下拉箭头 */
	@ViewInject(value = R.id.login_user_list_arrow)
	private ImageButton listArrowButton;

	@ViewInject(value = R.id.login_user_password)
	private EditTextWithDel passwordEdit;// 输入密码

	@ViewInject(value = R.id.login_user_login)
	private Button loginButton;// 登录按钮

	@ViewInject(value = R.id.login_user_image)
	private ImageView userHeadImage;

	/** 找回密码 */
	@ViewInject(value = R.id.login_find_password)
	private TextView findPasswordText;

	/** 免费注册按钮 */
	@ViewInject(value = R.id.login_free_register)
	private TextView registerText;

	private RemoteApiService dataManager;

	private ImageLoader imageLoader;

	private ClassroomDbHelper accountStore;

	private UserListAdapter userListAdapter;

	private List<User> userList = new ArrayList<User>();

	/** 是否输入了密码 */
	private boolean usePasswordField = true;

	private int savedPasswordLength;

	/** 下拉框是否显示着 */
	private boolean dropDownShown = false;

	/**
	 * Password of the remembered account picked last. It is read only while usePasswordField is
	 * false.
	 */
	private String cachedPassword;

	private RequestCallback callback4 = new LoginCallback(this, this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		dataManager = RemoteApiService.getInstance();
		accountStore = ClassroomDbHelper.getDefault();
		imageLoader = ImageLoader.getInstance(this);
		userListAdapter = new UserListAdapter(this, userList, this);
		loginButton.setOnClickListener(this);
		findPasswordText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		// 给用户名输入框设置焦点监听器
		userNameEdit.setOnEditTextFocusChangeListener(BaseFocusChangeListener
				.getInstance());
		// The watchers are field initializers, so they already exist when onCreate attaches them,
		// even though they are declared further down.
		userNameEdit.addTextChangedListener(userNameWatcher);
		// 给密码输入框设置焦点监听器
		passwordEdit.setOnEditTextFocusChangeListener(BaseFocusChangeListener
				.getInstance());
		passwordEdit.addTextChangedListener(passwordWatcher);
		// 下拉箭头点击监听
		listArrowButton.setOnClickListener(this);
		userNameEdit.setAdapter(userListAdapter);
		// 开启数据载入线程
		Thread loadUser = new LoginUserLoader(this);
		// MAX_PRIORITY - 2 gives priority 8 on the 1 to 10 scale.
		loadUser.setPriority(Thread.MAX_PRIORITY - 2);
		loadUser.start();
		// inputMethod
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 如果已经登录，直接进入主界面
		boolean logedin = false;
		User user = null;
		// A stored login user whose status is not 0 skips this screen. A user with status 0, or no
		// user at all, keeps the login form open.
		if (ThreeMinuteClassroomApplication.getInstance().hasLoginUser()) {
			user = ThreeMinuteClassroomApplication.getInstance().getLoginUser();
		}
		if (user != null && user.getStatus() != 0) {
			// 已经完成登录入的用户，不需要用户再次登录
			redirectToActivity(MainActivity.class);
			logedin = true;
		}
		if (logedin) {
			// 已经登录 ，销毁
			finish();
		}
	}
	
	//输入用户名的监听器	
	TextWatcher userNameWatcher = new LoginPhoneWatcher(this);
	
  //输入密码的监听器
	TextWatcher passwordWatcher = new LoginPasswordWatcher(this);
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_user_login:
			userNameEdit.clearFocus();
			passwordEdit.clearFocus();
			String uname = userNameEdit.getText().toString().trim();
			String pwd = null;
			if (usePasswordField) {
				pwd = passwordEdit.getText().toString().trim();
			} else {
				pwd = cachedPassword;
			}
			// Both values were trimmed, so input made only of spaces is rejected here.
			if (StringUtils.anyBlank(uname, pwd)) {
				// 用户名或者密码为空
				ToastUtils.show(this, R.string.name_or_password_isempty,
						Toast.LENGTH_SHORT);
				break;
			}
			// The mode is used only to reject input that is neither a phone number nor an email.
			// It is not passed to the request thread.
			int registerModel = 0;
			if (StringUtils.isPhoneNumber(uname)) {
				registerModel = 1;
			} else if (StringUtils.isEmail(uname)) {
				registerModel = 2;
			}
			if (registerModel == 0) {
				// 注册类型错误
				ToastUtils.show(this, R.string.username_style_is_wrong_text,
						Toast.LENGTH_SHORT);
				break;
			}
			showProgressDialog2(R.string.loading_login_text);
			//登录
			new LoginRequestThread(this, uname, pwd).start();
			break;
		case R.id.login_find_password:
			// 找回密码
			Intent f = new Intent(this, FindUserPasswordAct.class);
			startActivity(f);
			break;
		case R.id.login_free_register:
			Intent p = new Intent(this, RegisterStep1Act.class);
			// Request code 1 is the one onActivityResult checks.
			startActivityForResult(p, 1);
			break;
		case R.id.login_user_list_arrow:
			if (dropDownShown) {
				listArrowButton.setImageResource(R.drawable.arrow_down);
				userNameEdit.dismissDropDown();
			} else {
				listArrowButton.setImageResource(R.drawable.arrow_up);
				userNameEdit.setDropDownWidth(userNameLayout.getWidth());
				// The drop-down takes the width of the whole username row and sits 30 pixels
				// lower. dropDownShown is flipped last, so it always matches the arrow image.
				userNameEdit.setDropDownVerticalOffset(30);
				userNameEdit.showDropDown();
			}
			dropDownShown = !dropDownShown;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// Only request code 1 with RESULT_OK and a true "regist_success_status" extra moves
			// on. Any other result leaves the login screen open.
			if (data.getBooleanExtra("regist_success_status", false)) {
				enterAfterLogin(RegisterCompleteAct.class);
			}
		}
	}
	
	/**
	 * 登录之后应该要做的操作
	 */
	private void enterAfterLogin(Class<? extends Activity> n) {
		// 登陆之后，匹配cid
		Intent match = new Intent(this, PushMessageService.class);
		// Asks PushMessageService, through the event extra, to add the mapping between the push
		// client id and the user before the redirect. finish() then takes the login screen off the
		// back stack.
		match.putExtra("event", "match_or_release_cid_and_user_id");
		match.putExtra("add_cid_uid_mapping", true);
		this.startService(match);
		// 跳转到目标页面
		redirectToActivity(n);
		// 销毁当前Activity
		finish();
	}
	
	private void redirectToActivity(Class<? extends Activity> act) {
		// Reuses the intent that launched this activity and only swaps its target class, so any
		// extras it carried go on to the next screen.
		Intent reIntent = getIntent();
		reIntent.setClass(this, act);
		startActivity(reIntent);
	}
	
	@Override
	public final void onUserAction(View v, User u) {
		// A tap on an item's delete button removes that account from the local store and from the
		// list. Any other tap selects the account.
		if (v.getId() == R.id.login_user_item_del_button) {
			// 删除数据
			accountStore.deleteUser(u.getUserId());
			if (userNameEdit.getText().toString().equals(u.getUsername())) {
				// 如果是删除的当前用户，则清空文本框
				userNameEdit.setText("");
			}
			// When the first account is deleted and another remains, the second one is filled in
			// before the removal, so the form shows the next account.
			if (userList.get(0).getUserId() == u
					.getUserId() && userList.size() > 1) {
				// 如果删除的是列表第一个用户，则以用户list的第二个数据替换当前用户
				fillUserFields(userList.get(1));
			}
			// 重新设置数据源，并刷新Adapter
			userList.remove(u);
			// List.remove(Object) matches by equals. The adapter is given the list again before it
			// is told to redraw.
			userListAdapter.setUsers(userList);
			userListAdapter.notifyDataSetChanged();
		} else {
			// 点击，修改当前用户为点击用户
			fillUserFields(u);
		}
	}

	/**
	 * Fills the form from a remembered account and closes the drop-down. The password field gets
	 * one asterisk per stored length, so length 6 gives ******, and it never holds the real
	 * password. usePasswordField is cleared only after the asterisks are written, so text watchers
	 * that fire during setText and append still see the earlier value.
	 */
	private void fillUserFields(User user) {
		listArrowButton.setImageResource(R.drawable.arrow_down);
		userNameEdit.dismissDropDown();
		dropDownShown = false;
		// 用户名
		userNameEdit.setText(user.getUsername());
		// 缓存密码
		cachedPassword = user.getPassword();
		savedPasswordLength = user.getPasswordLength();
		passwordEdit.setText("");
		for (int k = 0; k < user.getPasswordLength(); k++) {
			passwordEdit.append("*");
		}
		usePasswordField = false;
		// 用户头像
		loadUserHead(user, imageLoader, userHeadImage);
	}

	public static void loadUserHead(User user, ImageLoader loader,
			ImageView header) {
		// Prefers the thumbnail path and falls back to the full picture when it is blank. The same
		// default drawable is passed for both fallback image arguments.
		String path = user.getThumbnailPicPath();// 缩略图路径
		if (StringUtils.isBlank(path)) {
			path = user.getHeadPortraitPath();// 原图路径
		}
		// 头像图片
		loader.setDisplayType(header, 2);
		loader.displayImage(header, path,
				R.drawable.deafult_user_head_small, R.drawable.deafult_user_head_small);
	}

	
	/**
	 * 输入法管理器
	 */
	private InputMethodManager inputMethodManager;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			// Unlike the plain keyboard hiding, a touch on empty area here also closes an open
			// drop-down and resets the arrow.
			if (dropDownShown) {
				listArrowButton.setImageResource(R.drawable.arrow_down);
				userNameEdit.dismissDropDown();
				dropDownShown = !dropDownShown;
			}
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Static accessors for the private fields and methods of a given instance. setUserList
	 * replaces only the field, and enablePasswordInput makes login use the typed password again.
	 */
	public static EditTextWithDel getPasswordEdit(LoginAct act) {
		return act.passwordEdit;
	}

	public static List setUserList(LoginAct act, List list) {
		act.userList = list;
		return list;
	}
	
	public static void selectUser(LoginAct act, User user) {
		act.fillUserFields(user);
	}
	
	public static void navigateAfterLogin(LoginAct act, Class activityClass) {
		act.enterAfterLogin(activityClass);
	}

	public static ImageView getUserHeadImage(LoginAct act) {
		return act.userHeadImage;
	}
	
	public static Button getLoginButton(LoginAct act) {
		return act.loginButton;
	}
	
	public static EditTextWithDel getUserNameEdit(LoginAct act) {
		return act.userNameEdit;
	}
	
	public static boolean enablePasswordInput(LoginAct act) {
		act.usePasswordField = true;
		return true;
	}
	
	public static ClassroomDbHelper getAccountStore(LoginAct act) {
		return act.accountStore;
	}
	
	public static List getUserList(LoginAct act) {
		return act.userList;
	}
	
	public static ImageButton getListArrowButton(LoginAct act) {
		return act.listArrowButton;
	}
	
	public static UserListAdapter getUserListAdapter(LoginAct act) {
		return act.userListAdapter;
	}
	
	public static RequestCallback getCallback(LoginAct act) {
		return act.callback4;
	}
	
	public static boolean isPasswordTyped(LoginAct act) {
		return act.usePasswordField;
	}
	
	public static int getSavedPasswordLength(LoginAct act) {
		return act.savedPasswordLength;
	}
	
	public static RemoteApiService getDataManager(LoginAct act) {
		return act.dataManager;
	}

}
