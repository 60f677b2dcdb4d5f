/*
 * Shows the logged-in user's profile and balance, and routes each tappable row to another screen.
 * initContent sets the layout, obtains the remote API service and image loader, and registers this
 * activity as click listener for ten views. It then fills the views from the application-wide
 * User, shows a progress dialog and starts a background refresh thread. onStart and onRestart
 * re-read that same shared User, so values changed on other screens appear when the user comes
 * back. onClick turns a view id into an Intent that is started at the end, while back, the hotline
 * dialog and logout act at once.
 */
package com.daltevan.android.threeminuteclassroom.ui.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.ui.TextInformationEditAct;

import unnamed.ImageLoader;
import unnamed.RemoteApiService;
import unnamed.RequestCallback;
import unnamed.UserCenterCallClickListener;
import unnamed.UserCenterCallback;
import unnamed.UserCenterNoOpClickListener;
import unnamed.UserCenterRefreshThread;

public class UserCenterAct extends CheckUserLoginStatusAct implements View.OnClickListener {
	/** 个人中心用户名 Text */
	@ViewInject(R.id.user_center_name)
	private TextView											nameText;
	/** 个人中心用户学号 Text */
	@ViewInject(R.id.user_center_student_id)
	private TextView											studentIdText;
	/** 个人中心用户邮箱 Text */
	@ViewInject(R.id.user_center_email)
	private TextView											emailText;
	/** 个人中心用户头像ImageView */
	@ViewInject(R.id.user_center_user_head_portrait)
	private ImageView											headPortrait;
	/** 个人中心我的龙币Layout */
	@ViewInject(R.id.user_center_my_dragon_money)
	private RelativeLayout										myDragonMoneyLayout;
	/** 个人中心用户信息Layout */
	@ViewInject(R.id.user_center_user_information)
	private RelativeLayout										userInformationLayout;
	/** 个人中心修改密码Layout */
	@ViewInject(R.id.user_center_update_password)
	private LinearLayout										updatePasswordLayout;
	/** 个人中心分享App给好友Layout */
	@ViewInject(R.id.user_center_share)
	private LinearLayout										shareLayout;
	/** 个人中心回退按钮 */
	@ViewInject(R.id.title_back_layer)
	private LinearLayout										titleBackLayout;
	/** 个人中心接收消息Layout */
	@ViewInject(R.id.all_messages)
	private LinearLayout										allMessagesLayout;

	/** 个人中心选择充值按钮 */
	@ViewInject(R.id.user_center_recharge)
	private TextView											rechargeText;
	/** 个人中心标题左边文本 */
	@ViewInject(R.id.title_left_textview)
	private TextView											titleLeftText;
	/** 个人中心我的龙币文本 */
	@ViewInject(R.id.user_center_dragon_money)
	private TextView											dragonMoneyText;
	/** 设置按钮 */
	@ViewInject(R.id.title_right_first_image_button)
	private ImageButton											titleRightImageButton;
	/** 热线电话服务文本 */
	@ViewInject(R.id.hot_call_text)
	private TextView											hotCallText;
	/** 用户退出登录Button */
	@ViewInject(R.id.user_exit_login)
	private Button												exitLoginButton;

	/** 远程Web Api Service */
	private RemoteApiService									userManager;
	/** 图片加载器 */
	private ImageLoader											imageLoader;

	/** 请求回调 */
	public RequestCallback										loginStatusHelper	= new UserCenterCallback(this, this);

	@Override
	public final void initContent(Bundle savedInstanceState) {
		// The layout is set before any of the view fields below is touched.
		setContentView(R.layout.user_center_layout);

		// Both helpers are kept in fields: updateUserInfo needs imageLoader for the portrait, and
		// getUserManager hands userManager to other classes.
		userManager = RemoteApiService.getInstance();
		imageLoader = ImageLoader.create(this);

		// One listener serves all ten views; onClick tells them apart by view id.
		titleBackLayout.setOnClickListener(this);
		titleRightImageButton.setOnClickListener(this);
		userInformationLayout.setOnClickListener(this);
		myDragonMoneyLayout.setOnClickListener(this);
		allMessagesLayout.setOnClickListener(this);
		rechargeText.setOnClickListener(this);
		updatePasswordLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		exitLoginButton.setOnClickListener(this);
		hotCallText.setOnClickListener(this);

		titleLeftText.setVisibility(View.VISIBLE);
		titleLeftText.setText(R.string.user_center_text);
		titleRightImageButton.setVisibility(View.VISIBLE);
		titleRightImageButton.setImageResource(R.drawable.user_center_setting);

		// The cached User fills the screen at once, before the background refresh ends; it must
		// not be null, since updateUserInfo dereferences it.
		User userInfo = ThreeMinuteClassroomApplication.getInstance().getUser();
		updateUserInfo(userInfo);
		showProgressDialog2(R.string.loading_user_info_data_text);

		// 后台加载用户信息
		new UserCenterRefreshThread(this).start();
	}

	@Override
	public void onStart() {
		// Only the balance is redrawn here, turned to text with Integer.toString, so a balance of
		// 150 shows as "150".
		dragonMoneyText.setText(Integer.toString(ThreeMinuteClassroomApplication.getInstance().getUser().getBalance()));
		super.onStart();
	}

	@Override
	protected void onRestart() {
		// onRestart runs when the activity comes back from being stopped, so the full profile,
		// portrait included, is redrawn from whatever the shared User holds now.
		updateUserInfo(ThreeMinuteClassroomApplication.getInstance().getUser());
		super.onRestart();
	}

	/**
	 * Public so code outside this activity can put a newer User on screen; userInfo must be
	 * non-null and imageLoader must already be set by initContent.
	 */
	public final void updateUserInfo(User userInfo) {
		LoginAct.loadUserHead(userInfo, imageLoader, headPortrait);
		nameText.setText(userInfo.getRealName());
		studentIdText.setText(userInfo.getStudentId());
		// The email field shows the account's username.
		emailText.setText(userInfo.getUsername());
		dragonMoneyText.setText(Integer.toString(userInfo.getBalance()));
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		// intent stays null for back, the hotline dialog, logout and unknown ids, so the check at
		// the end starts nothing for them.
		Intent intent = null;
		switch (v.getId()) {
			// 返回
			case R.id.title_back_layer:
				onBackPressed();
				break;
			case R.id.title_right_first_image_button:
				intent = new Intent(this, UserSettingActivity.class);
				break;
			case R.id.user_center_user_information:
				intent = new Intent(this, UserInformationAct.class);
				// The target screen reads this extra, so the key and value must stay in step with
				// what it expects; the password case below passes edit_mode the same way.
				intent.putExtra("act_mode", 1);
				break;
			case R.id.user_center_my_dragon_money:
				intent = new Intent(this, ConsumedRechargedRecorderListAct.class);
				break;
			case R.id.user_center_recharge:
				intent = new Intent(this, SelectPayAmountAct.class);
				break;
			case R.id.all_messages:
				intent = new Intent(this, ReceiveMessagesAct.class);
				break;
			case R.id.user_center_update_password:
				intent = new Intent(this, TextInformationEditAct.class);
				intent.putExtra("edit_mode", 2);
				break;
			case R.id.hot_call_text:
				// The dialog body is inflated without a parent because the AlertDialog attaches it
				// through setView, which is why the InflateParams lint warning is suppressed.
				View view = getLayoutInflater().inflate(R.layout.error_question_detail_act_dialog_view_layout, null);
				TextView messageFirstTv = (TextView) view.findViewById(R.id.error_question_detail_act_dialog_view_message_first_tv);
				messageFirstTv.setText(R.string.user_center_hot_call_text);
				// The theme wrapper applies dialogTheme to the dialog.
				AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, dialogTheme)).setTitle(R.string.warm_prompt_text).setView(view)
						.setPositiveButton(R.string.call_text, new UserCenterCallClickListener(this)).setNegativeButton(R.string.cancel_text, new UserCenterNoOpClickListener(this)).create();
				alertDialog.show();
				break;
			case R.id.user_center_share:
				intent = new Intent(this, ShareAct.class);
				break;
			case R.id.user_exit_login:
				// Logout is an inherited method and starts no screen from here.
				this.logout();
				break;
			default:
				break;
		}

		if (intent != null) {
			this.startActivity(intent);
		}
	}

	/**
	 * Static accessor that lets other classes reach this activity's private service; it returns
	 * null if called before initContent has run.
	 */
	public static RemoteApiService getUserManager(UserCenterAct userCenterAct) {
		return userCenterAct.userManager;
	}

}
